/*
 * Shows one school's detail page: the int extra schoolId goes to the presenter's loadDetail, and
 * the result comes back through showDetail or showError, the view methods of the contract.
 * showDetail fills the header, either a video player or a cover image, and four optional sections
 * (news, live, info, courses). Each section's adapter wraps a list field that showDetail clears
 * and refills in place. Pull-to-refresh and the error-mask reload button both call loadDetail
 * again. Item and "more" clicks open other screens through ARouter or RouterManager, and the
 * pause, resume, destroy and back-key hooks are passed on to the video player.
 */
package com.elledor.school.school.column.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseListBean;
import com.elledor.webtv.commonlib.entity.school.SchoolDetailBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path; the caller puts the school id in the int extra
 * "schoolId".
 */
@Route(path = "/school/column_detail")
public class SchoolColumnDetailActivity extends BaseActivity implements SchoolColumnDetailContract.SchoolColumnDetailView {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    // 控制封面区域
    @BindView(R2.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R2.id.title_name)
    TextView titleName;
    @BindView(R2.id.motto)
    TextView motto;
    @BindView(R2.id.summary)
    ExpandableTextView summary;
    // 校园新闻
    @BindView(R2.id.news_layout)
    RelativeLayout newsLayout;
    @BindView(R2.id.news_recycler)
    RecyclerView newsRecycler;
    // 校园直播
    @BindView(R2.id.live_layout)
    RelativeLayout liveLayout;
    @BindView(R2.id.live_recycler)
    RecyclerView liveRecycler;
    // 校园资讯
    @BindView(R2.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R2.id.info_recycler)
    RecyclerView infoRecycler;
    // 校园课堂
    @BindView(R2.id.course_layout)
    RelativeLayout courseLayout;
    @BindView(R2.id.course_recycler)
    RecyclerView courseRecycler;
    /**
     * Shown in place of coverLayout when the detail carries a non-empty video URL.
     */
    @BindView(R2.id.video_layout)
    CardView videoLayout;
    @BindView(R2.id.video_player)
    QYVideoPlayer videoPlayer;
    /**
     * Built directly in initViews rather than through createPresenter.
     */
    private SchoolColumnDetailPresenter presenter;
    private CommonAdapter<NewsBean> newsAdapter;
    /**
     * The same list object that newsAdapter wraps; showDetail clears and refills it in place, so
     * replacing this reference would leave the adapter showing a stale list. liveList, infoList
     * and courseList follow the same rule with their adapters.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private CommonAdapter<TeleTextBean> liveAdapter;
    private List<TeleTextBean> liveList = new ArrayList<>();
    private CommonAdapter<NewsBean> infoAdapter;
    private List<NewsBean> infoList = new ArrayList<>();
    private CommonAdapter<SchoolCourseListBean> courseAdapter;
    private List<SchoolCourseListBean> courseList = new ArrayList<>();
    /**
     * 0 when the intent has no "schoolId" extra; it is passed to every loadDetail call and used
     * as-is by the live and course "more" links.
     */
    private int schoolId;
    /**
     * Null until the first showDetail; the news and info "more" links read their catalog ids from
     * it.
     */
    private SchoolDetailBean schoolDetail;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_column_detail_new;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Light status-bar icons, and titleBar lets ImmersionBar offset titleLayout so it sits
        // below the status bar.
        immersionBar
                .statusBarDarkFont(false)
                .titleBar(titleLayout)
                .init();
    }

    @Override
    protected void initViews() {
        // The mask covers the content until the first showDetail or showError switches it to
        // Success or Error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolColumnDetailPresenter(this);
        schoolId = getIntent().getIntExtra("schoolId", 0);
        refresh.setRefreshHeader(new MaterialHeader(this));//下拉刷新样式
        refresh.setRefreshFooter(new ClassicsFooter(this));//上拉加载样式
        // Only pull-down refresh is used; a footer is set but load-more stays off, so the lists
        // are never paged here.
        refresh.setEnableLoadMore(false);

        // News items are laid out two per row; the other three sections use single-column lists.
        newsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        newsAdapter = new CommonAdapter<NewsBean>(this, R.layout.item_school_column_detail_news_list, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                holder.setText(R.id.title, newsBean.getTitle());
                holder.setText(R.id.date, DateUtils.formatNewsTime(newsBean.getPublishDate()));
                final RoundedImageView imageView = holder.getView(R.id.cover);

                // The same default cover is used as placeholder and error image, so a missing or
                // failed logo URL still fills the slot.
                Glide.with(SchoolColumnDetailActivity.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(imageView);
            }
        };
        newsRecycler.setAdapter(newsAdapter);


        liveRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new CommonAdapter<TeleTextBean>(this, R.layout.item_school_column_detail_live, liveList) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean teleTextBean, int position) {
                holder.setText(R.id.title, teleTextBean.getTitle());
                final RoundedImageView imageView = holder.getView(R.id.cover);

                Glide.with(SchoolColumnDetailActivity.this)
                        .load(teleTextBean.getCoverPic())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(imageView);
            }
        };
        liveRecycler.setAdapter(liveAdapter);

        infoRecycler.setLayoutManager(new LinearLayoutManager(this));
        infoAdapter = new CommonAdapter<NewsBean>(this, R.layout.item_school_column_detail_info, infoList) {
            // The info list uses NewsBean items, binding title, formatted publish date and logo
            // the same way as news.
            @Override
            protected void convert(ViewHolder holder, NewsBean teleTextBean, int position) {
                holder.setText(R.id.title, teleTextBean.getTitle());
                holder.setText(R.id.date, DateUtils.formatNewsTime(teleTextBean.getPublishDate()));
                final RoundedImageView imageView = holder.getView(R.id.cover);

                Glide.with(SchoolColumnDetailActivity.this)
                        .load(teleTextBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(imageView);
            }
        };
        infoRecycler.setAdapter(infoAdapter);

        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CommonAdapter<SchoolCourseListBean>(this, R.layout.item_school_column_course, courseList) {
            @Override
            protected void convert(ViewHolder holder, SchoolCourseListBean schoolCourseListBean, int position) {
                final RoundedImageView imageView = holder.getView(R.id.cover);

                Glide.with(SchoolColumnDetailActivity.this)
                        .load(schoolCourseListBean.getCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(imageView);

                holder.setText(R.id.title, schoolCourseListBean.getTitle());
                // The course row's summary text comes from the bean's info field.
                holder.setText(R.id.summary, schoolCourseListBean.getInfo());
            }
        };
        courseRecycler.setAdapter(courseAdapter);

        // The first load runs last, after all four adapters exist, because showDetail calls
        // notifyDataSetChanged on them.
        presenter.loadDetail(schoolId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The retry button reads as a loading label until the next callback resets it to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadDetail(schoolId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both showDetail and showError call finishRefresh, so the pull spinner stops
                // whichever way the load ends.
                presenter.loadDetail(schoolId);
            }
        });


        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes newsList directly because the adapter displays that same list.
                openNewsDetail(newsList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The numeric id is turned into a String by concatenation, e.g. 42 becomes "42",
                // since the live screen takes a string "id".
                ARouter.getInstance().build("/live/teletextVideo")
                        .withString("id", "" + liveList.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        courseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike the live link, the course id is passed as an int under "albumId".
                ARouter.getInstance().build("/school/column_course_detail")
                        .withInt("albumId", courseList.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        infoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openNewsDetail(infoList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Chooses the target screen from the string type code, and each route gets its own bundle
     * keys: "2" adds the catalog id as "section", "3" uses "newsId" and "liveType", and "4" passes
     * title and redirect URL. A type outside these six, e.g. "6", matches no case and the click
     * does nothing.
     */
    private void openNewsDetail(NewsBean news) {
        switch (news.getType()) {
            case "1"://普通
                Bundle normalBundle = new Bundle();
                normalBundle.putString("id", news.getID());
                RouterManager.navigateToPathWithBundle("/news/normal", normalBundle);
                break;
            case "2"://图集
                Bundle pictureBundle = new Bundle();
                pictureBundle.putString("id", news.getID());
                pictureBundle.putString("section", news.getCatalogID());
                RouterManager.navigateToPathWithBundle("/news/picture", pictureBundle);
                break;
            case "3"://直播
                Bundle liveBundle = new Bundle();
                liveBundle.putString("newsId", news.getID());
                liveBundle.putString("liveType", news.getLivetype());

                RouterManager.navigateToPathWithBundle("/news/live", liveBundle);

                break;
            case "4"://网页
                Bundle advBundle = new Bundle();
                advBundle.putString("id", news.getID());
                advBundle.putString("title", news.getTitle());
                advBundle.putString("url", news.getRedirectURL());
                RouterManager.navigateToPathWithBundle("/adv/advDetail", advBundle);
                break;
            case "5"://视频
                Bundle videoBundle = new Bundle();
                videoBundle.putString("id", news.getID());
                RouterManager.navigateToPathWithBundle("/news/video", videoBundle);
                break;
            // Type "101" goes to the catch screen with only the id.
            case "101":
                Bundle catchBundle = new Bundle();
                catchBundle.putString("id", news.getID());
                RouterManager.navigateToPathWithBundle("/news/catch", catchBundle);
                break;
        }
    }


    /**
     * A single handler for the back button and the four "more" links. The annotation uses R2 ids
     * while the comparisons below use R ids.
     */
    @OnClick({R2.id.finish_btn, R2.id.news_more, R2.id.live_more, R2.id.info_more, R2.id.course_more})
    public void onClick(View view) {
        // The clicked view is handed to AutoTrackerAgent before the id is checked.
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.finish_btn) {
            finish();
        } else if (i == R.id.news_more) {
            // The news list is opened on the school's news catalog id, taken from the last loaded
            // detail, with a fixed section title.
            ARouter.getInstance().build("/school/column_news")
                    .withString("id", "" + schoolDetail.getNewsCatalogId())
                    .withString("title", "校园新闻")
                    .navigation();
        } else if (i == R.id.live_more) {
            ARouter.getInstance().build("/live/teletextList")
                    .withString("title", "校园直播")
                    .withString("type", "" + schoolId)
                    .navigation();
        } else if (i == R.id.info_more) {
            ARouter.getInstance().build("/news/newsList")
                    .withString("title", "校园资讯")
                    .withString("id", "" + schoolDetail.getInfoCatalogId())
                    .navigation();
        } else if (i == R.id.course_more) {
            ARouter.getInstance().build("/school/column_course")
                    .withInt("schoolId", schoolId)
                    .navigation();
        }
    }

    /**
     * Puts the mask in its Error state and picks the image and text. Having no network takes
     * precedence over the message, so an offline load shows the network image whatever msg says.
     * Otherwise a message containing "暂无" gets the empty-content image, and any other message gets
     * the error image. msg is dereferenced only when the network is available.
     */
    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        refresh.finishRefresh();

        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(msg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(msg);
        }
    }

    /**
     * Switches the mask to Success, stops the refresh spinner and stores the detail for the "more"
     * links. It then chooses video or cover, fills the header text and logo, and refreshes each
     * section from its list in the detail.
     */
    @Override
    public void showDetail(SchoolDetailBean detail) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        schoolDetail = detail;

        if (StringUtils.isNotEmpty(detail.getVideoUrl())) {
            videoLayout.setVisibility(View.VISIBLE);
            coverLayout.setVisibility(View.GONE);
            // A new thumbnail view, loaded with the school logo, is made on every showDetail and
            // handed to the player as its cover image.
            ImageView ivThumb = new ImageView(this);
            Glide.with(this)
                    .load(schoolDetail.getLogo())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_large_default)
                            .placeholder(R.drawable.cover_large_default))
                    .into(ivThumb);
            // 封面图片
            videoPlayer.setThumbImageView(ivThumb);
            // The player does not rotate with the device, stays locked to landscape in full
            // screen, plays in normal mode and opens full screen without animation.
            videoPlayer.setRotateViewAuto(false);
            videoPlayer.setLockLand(true);
            videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
            videoPlayer.setShowFullAnimation(false);


            // The video URL is set with caching-while-playing off and an empty title.
            videoPlayer.setUp(schoolDetail.getVideoUrl(), false, "");

            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    // Full screen runs in a window over this activity; onKeyDown relies on
                    // GSYVideoManager to leave it on back.
                    videoPlayer.startWindowFullscreen(SchoolColumnDetailActivity.this, true, true);
                }
            });

            videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    // The player's own back button closes the whole screen.
                    finish();
                }
            });
        } else {
            videoLayout.setVisibility(View.GONE);
            coverLayout.setVisibility(View.VISIBLE);
        }
        titleName.setText(detail.getName());
        motto.setText(detail.getMotto());

        // The header logo is loaded even when the video branch hides the cover area.
        Glide.with(this)
                .load(detail.getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default)
                        .error(R.drawable.cover_large_default))
                .into(cover);
        summary.setText(detail.getDetail());
        // A section is shown only when its list is non-null and non-empty; in that case the
        // backing list is replaced and the adapter notified. When it is hidden, the backing list
        // keeps its earlier items: a refresh that returns no news hides the section but leaves the
        // old news in newsList.
        if (detail.getNewsList() != null && detail.getNewsList().size() > 0) {
            newsLayout.setVisibility(View.VISIBLE);
            newsList.clear();
            newsList.addAll(detail.getNewsList());
            newsAdapter.notifyDataSetChanged();
        } else {
            newsLayout.setVisibility(View.GONE);
        }

        if (detail.getLiveList() != null && detail.getLiveList().size() > 0) {
            liveLayout.setVisibility(View.VISIBLE);
            liveList.clear();
            liveList.addAll(detail.getLiveList());
            liveAdapter.notifyDataSetChanged();
        } else {
            liveLayout.setVisibility(View.GONE);
        }

        if (detail.getInfoList() != null && detail.getInfoList().size() > 0) {
            infoLayout.setVisibility(View.VISIBLE);
            infoList.clear();
            infoList.addAll(detail.getInfoList());
            infoAdapter.notifyDataSetChanged();
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        if (detail.getAlbumList() != null && detail.getAlbumList().size() > 0) {
            courseLayout.setVisibility(View.VISIBLE);
            courseList.clear();
            courseList.addAll(detail.getAlbumList());
            courseAdapter.notifyDataSetChanged();

        } else {
            courseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base-class presenter hook is not used; this activity builds its presenter itself in
        // initViews.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown so it does not keep playing once the
        // screen is gone.
        videoPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, backFromWindowFull returns true if it closed a full-screen window, and the key
        // is consumed. Otherwise the activity finishes and the key still goes on to the base
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused while the activity is in the background and resumed in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

}
