/*
 * Shows a pull-to-refresh, load-more list of short videos for one section; each row has an inline
 * player, comment and share buttons and up to three tags. initView creates the presenter and asks
 * for page 1. The presenter and model then call back into the show methods, which stop the refresh
 * indicators and switch the loading mask. The page field is shared between the listeners and the
 * callbacks: refresh and reload reset it to 1, load-more requests its current value, and each
 * successful list increments it. Playback pauses when the fragment is hidden or paused, and all
 * videos are released on destroy.
 */
package com.elledor.webtv.module_news.news.smallvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.commonlib.utils.view.video.smallvideo.QYSVideoPlayer;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoFragment extends ViewPageFragment implements  SmallVideoFragmentContract.SVFragmentView{
    public static final String TAG = "SV";
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.activity_list_video)
    RelativeLayout activityListVideo;
    private List<NewsBean> newsList;
    private SmallVideoFragmentPresenter presenter;
    private CommonAdapter<NewsBean> adapter;
    private String sectionId;
    /**
     * Next page to request. It advances only in showNewsList, so a failed load-more requests the
     * same page again on the next try.
     */
    private int page = 1;

    // 如果一行文字挤不下一个标签，然后又不能两行。。。。。就当长度为0
    private void fitTagText(TextView beside, TextView aimTv, String text) {
        //右侧剩余的宽度必须不小于文字实际宽度
        int width = ((LinearLayout) beside.getParent()).getWidth() - beside.getRight() - StringUtils.dp2px(getContext(), 18);
        // The width is the space left to the right of beside inside its parent, minus an 18dp
        // margin; the cast requires beside's parent to be a LinearLayout. Example: a 300px parent,
        // a beside right edge at 220px and a 36px margin at 2x density leave 44px, so text
        // measuring 50px stays hidden. When the text does not fit nothing changes, so aimTv keeps
        // the GONE state set during binding.
        if (width >= aimTv.getPaint().measureText(text)) {
            aimTv.setText(text);
            aimTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds all state each time it runs: a fresh presenter, an empty list and page 1, then a
     * request for the first page. sectionId is read from the arguments only when the field is
     * null, which covers an instance whose field was not set by newInstance.
     */
    private void initView() {
        if (sectionId == null && getArguments() != null) {
            sectionId = getArguments().getString("sectionId");
        }
        // The mask stays in Loading until showNewsList or one of the error or empty callbacks
        // changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SmallVideoFragmentPresenter(this);
        newsList = new ArrayList<>();
        page = 1;
        // refresh.setEnableLoadMore(true) is called before the header and footer are set.
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds newsList itself, so changing that list in showNewsList and calling
        // notifyDataSetChanged is what updates the rows.
        adapter = new CommonAdapter<NewsBean>(getContext(), R.layout.news_item_small_video, newsList) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean item, final int position) {
                //分享
                final TextView shareTV = holder.getView(R.id.item_share);
                shareTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        MShareBoard shareBoard = new MShareBoard(getActivity(),item.getID(),item.getTitle(),item.getLogo(),"",4,true);
                        shareBoard.showPopupWindow();
                    }
                });
                //评论
                final TextView commentsTV = holder.getView(R.id.item_comment);
                // An empty comment count or "0" shows the plain label instead of a number.
                if (StringUtils.isNotEmpty(item.getComment()) && !"0".equals(item.getComment())) {
                    commentsTV.setText(item.getComment());
                } else {
                    commentsTV.setText("评论");
                }
                commentsTV.setOnClickListener(v -> onCommentClicked(item,v));
                //视频预览
                final QYSVideoPlayer player = holder.getView(R.id.video_player);
                // A new thumbnail ImageView is made on every bind, and the default cover shows
                // while the image loads and if it fails.
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(item.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_video_default).error(R.drawable.cover_video_default).centerCrop())
                        .into(imageView);
                //视频预览图
                player.setThumbImageView(imageView);
                //旋转
                player.setRotateViewAuto(false);
                //全屏时锁定横屏
                player.setLockLand(true);
                //播放时长
                player.setPlayTime(newsList.get(position).getDuration());
                //设置播放的视频信息
                player.setUp(item.getLink(), true, item.getTitle());
                //设置播放次数
                player.setPlayNum(item.getClickCount());
                //全屏时显示返回按钮
                if (player.isIfCurrentIsFullscreen()) {
                    player.getBackButton().setVisibility(View.VISIBLE);
                } else {
                    player.getBackButton().setVisibility(View.GONE);
                }
                //设置全屏按键功能
                player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        player.startWindowFullscreen(getContext(), true, true);
                    }
                });
                final TextView tagOne = holder.getView(R.id.tag_one);
                final TextView tagTwo = holder.getView(R.id.tag_two);
                final TextView tagThree = holder.getView(R.id.tag_three);
                // All three tags are hidden and tagThree's tag is cleared first because holders
                // are reused. Clearing the tag also cancels any layout wait still pending from an
                // earlier bind of this holder; see waitLayoutThenFitTag.
                tagOne.setVisibility(View.GONE);
                tagTwo.setVisibility(View.GONE);
                tagThree.setVisibility(View.GONE);
                tagThree.setTag(null);
                List<NewsBean.Tag> tagList = item.getTags();
                if (tagList != null && tagList.size() > 0) {
                    //最多三个标签，多余忽略
                    int tagNum = tagList.size() > 3 ? 3 : tagList.size();
                    for (int i = 0; i < tagNum; i++) {
                        String tagName = tagList.get(i).getTagName();
                        switch (i) {
                            case 0:
                                tagOne.setText(tagName);
                                tagOne.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tagTwo.setText(tagName);
                                tagTwo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                //如果右侧剩余宽度放不下第三个标签，直接不显示
                                if (tagTwo.getWidth() != 0) {
                                    // A non-zero width means tagTwo is already laid out, so the
                                    // fit can be measured now instead of after layout.
                                    fitTagText(tagTwo, tagThree, tagName);
                                } else {
                                    //由于时间差问题，tagTwo获取宽度可能是个0
                                    waitLayoutThenFitTag(tagTwo, tagThree, tagName);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    tagOne.setVisibility(View.GONE);
                    tagTwo.setVisibility(View.GONE);
                    tagThree.setVisibility(View.GONE);
                }
            }



            // Tapping the comment count opens the detail screen rather than an inline comment box;
            // the click is reported to the tracker first.
            private void onCommentClicked(NewsBean item, View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                openVideoDetail(item,view);
            }

            // Routes to "/rec/video" and passes only the news ID, under the "newsId" key.
            private void openVideoDetail(final NewsBean news, View view) {
                Bundle bun = new Bundle();
                bun.putString("newsId", news.getID());
                RouterManager.navigateToPathWithBundle("/rec/video",bun);
            }
        };
        recyclerView.setAdapter(adapter);
        presenter.requestNews(sectionId, "" + page);
    }

    /**
     * Defers the fit until the next global layout of beside. aimTv's tag is set to this text and
     * compared by reference (==) when the listener fires. If the holder was rebound in the
     * meantime, the tag is null or a different string object, so the stale request does nothing.
     * The listener removes itself on its first call, so each wait runs at most once.
     */
    private void waitLayoutThenFitTag(final TextView beside, final TextView aimTv, final String text) {
        //监听全局的layout，但只执行一次就释放
        aimTv.setTag(text);
        beside.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                beside.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (aimTv.getTag() == text) {
                    fitTagText(beside, aimTv, text);
                }
            }
        });
    }

    /**
     * Stores sectionId both in the arguments and in the field. The field serves this instance
     * directly, and the arguments are kept when the system re-creates the fragment.
     */
    public static SmallVideoFragment newInstance(String sectionId) {
        SmallVideoFragment f = new SmallVideoFragment();
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        f.setArguments(args);
        f.setSectionId(sectionId);
        return f;
    }

    private void bindListeners() {
        this.loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button restarts from page 1, just like a pull-to-refresh.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.requestNews(sectionId, "" + page);
            }
        });
        this.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.requestNews(sectionId, "" + page);
            }
        });

        this.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the current page, which showNewsList has already advanced; for example,
                // after page 1 loads, page is 2 here.
                presenter.requestNews(sectionId, "" + page);
            }
        });
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * 在切换到其他页面时停止视频播放
     */
    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // Only becoming hidden is handled; becoming visible again does not resume playback here.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void showError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    public boolean isFullscreenPlaying() {
        // Reports true when GSYVideoManager.backFromWindowFull handled a full-screen window for
        // this activity, otherwise false.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void showToast(String msg) {
        // Reached for both status 1 and status 5 from the presenter; the rows and the mask stay as
        // they are, and only the indicators stop.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNewsList(List<NewsBean> newslists, boolean isLoadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Incremented after every successful list, the first page included: a refresh sets page to
        // 1, and its result makes it 2.
        page++;
        // isLoadMore is false only for page 1, so the first page clears old rows and later pages
        // add to them.
        if (isLoadMore) {
            newsList.addAll(newslists);
        } else {
            newsList.clear();
            newsList.addAll(newslists);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view re-creation and bound with ButterKnife only once.
        // initView and bindListeners still run every time, so the list restarts from page 1
        // whenever the view is created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.news_fragment_smallvideo, container, false);
            ButterKnife.bind(SmallVideoFragment.this, rootView);
        }
        initView();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GSYVideoManager.releaseAllVideos() is called here in onDestroy so the player is released when the
        // fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void showNoMore(String msg) {
        // Reached for an empty later page. It only stops the indicators and leaves the rows shown
        // and the page number as they were.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
