/*
 * Shows one short-video theme: a header with the theme's name, scrollable summary and blurred
 * cover, a three-column grid of its videos, and a bottom bar that slides away while scrolling. The
 * screen asks ShortVideoThemeDetailPresenter for the theme first, and it requests page 1 of the
 * videos only after showThemeInfo succeeds. Each successful page advances currentPage, which
 * drives pull-to-refresh and load-more. loadMask covers the whole screen for theme failures, while
 * contentMask covers only the list. Tapping a video hands the whole loaded list, the index and the
 * next page number to the player route.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Opened through the /micro/themeDetail route, whose id and actId values map to tagId and
 * activityId.
 */
@Route(path = "/micro/themeDetail")
public class ShortVideoThemeDetailActivity extends BaseActivity implements ShortVideoThemeDetailContract.ShortVideoThemeDetailView {

    @BindView(R2.id.loading_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.content_mask)
    LoadingLayout contentMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R2.id.error_back_btn)
    ImageView errorBackBtn;
    /**
     * Next page to request, starting at 1. A refresh or list retry resets it to 1, and every
     * successful page increments it, so after page 1 loads it holds 2.
     */
    private int currentPage = 1;
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter by reference. It is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged sees the changes.
     */
    private List<ShortVideoBean> videoList = new ArrayList();
    /**
     * Theme id sent with both the theme detail request and every video list request.
     */
    @Autowired(name = "id")
    String tagId;
    /**
     * Only forwarded to the player and shoot pages; no request here uses it.
     */
    @Autowired(name = "actId")
    String activityId;
    private ShortVideoThemeDetailPresenter presenter;

    private enum BottomBarStatus {
        EXPAND, COLLAPSED
    }

    /**
     * Records where the bottom bar is heading. It is switched before the animation starts, so
     * repeated scrolls in one direction trigger only one slide.
     */
    private BottomBarStatus barStatus = BottomBarStatus.EXPAND;
    /**
     * Set by the listener callback c and cleared by b; while it is true, animateBottomBar ignores
     * scroll events.
     */
    private boolean animating = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_theme_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter is created and kept here, so it exists before initListeners sends the
        // first theme request.
        presenter = new ShortVideoThemeDetailPresenter(this);
        setUpViews();
    }

    private void setUpViews() {
        // Both masks start in the loading state. The error back button stays hidden until a theme
        // error shows it.
        errorBackBtn.setVisibility(View.GONE);
        // 4: loading status
        loadMask.setStatus(LoadingLayout.Loading);
        contentMask.setStatus(LoadingLayout.Loading);

        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        refresh.setRefreshFooter(footer);
        refresh.setEnableLoadMore(true);

        // Three columns separated by 4-unit dividers drawn in the page background colour.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.addItemDecoration(new GridDividerItemDecoration(4, getResources().getColor(R.color.micro_short_video_bg)));
        // Each cell shows the video logo as its cover, plus the uploader's avatar and nickname,
        // with default images as placeholders.
        adapter = new CommonAdapter<ShortVideoBean>(this, R.layout.micro_item_short_video_theme_detail, videoList) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean bean, int position) {
                ImageView view = holder.getView(R.id.item_cover);
                Glide.with(ShortVideoThemeDetailActivity.this).load(bean.getLogo()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(view);
                RoundedImageView userIcon = holder.getView(R.id.user_avatar);
                Glide.with(ShortVideoThemeDetailActivity.this).load(bean.getUserLogo()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(userIcon);
                holder.setText(R.id.user_nickname, bean.getUserNickName());
            }
        };
        recycleView.setAdapter(adapter);
    }

    private void setListeners() {
        // Retrying the whole-screen mask reloads the theme, and a successful theme then reloads
        // page 1 of the videos.
        loadMask.setOnReloadListener((View v) -> {
            retryLoadTheme(v);
        });

        // Retrying the list mask restarts paging from page 1 without fetching the theme again.
        contentMask.setOnReloadListener((View v) -> {
            retryLoadContent(v);
        });

        //刷新
        refresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            onRefreshLoad(refreshLayout);
        });
        //加载
        refresh.setOnLoadMoreListener((final RefreshLayout refreshLayout) -> {
            onLoadMoreLoad(refreshLayout);
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The player receives the full loaded list, the tapped index and currentPage,
                // which already points at the next unloaded page, so it can keep paging from
                // there. The type 1 and actId values go along unchanged.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) videoList);
                bundle.putInt("position", i);
                bundle.putInt("page", currentPage);
                bundle.putInt("type", 1);
                bundle.putString("actId", ShortVideoThemeDetailActivity.this.activityId);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Every vertical scroll delta is forwarded so the bottom bar can hide or reappear.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                animateBottomBar(dy);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showThemeInfo(ShortVideoThemeBean bean) {
        errorBackBtn.setVisibility(View.GONE);
        // 0: success status
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // The name is wrapped as a hashtag, so Cats becomes #Cats#.
        title.setText("#" + bean.getName() + "#");
        summary.setText(bean.getInformation());
        // Lets a long summary scroll inside its own TextView.
        summary.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The cover is the theme logo blurred with radius 25 and sampling 3.
        Glide.with(this)
                .load(bean.getLogo())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(cover);
        // Videos load only once the theme has arrived; on the first load currentPage is 1, so "1"
        // is sent.
        presenter.getVideoList(tagId, currentPage + "", false);
    }

    @Override
    public void showError(String message) {
        // A theme failure covers the whole page, so the error back button is shown as the way out.
        errorBackBtn.setVisibility(View.VISIBLE);
        // 2: error status
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(message);
    }

    /**
     * isLoadMore is true for any page other than 1. A failed load-more only closes the footer
     * and keeps the loaded items, while a failed page 1 closes the refresh and covers the list
     * with the message.
     */
    @Override
    public void showContentError(String message, boolean isLoadMore) {
        contentMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            // An empty page past the end (code 202 or no items) ends paging until a refresh.
            if (message.contains("暂无")) {
                refresh.setNoMoreData(true);
            }
        } else {
            refresh.finishRefresh();
            contentMask.setStatus(LoadingLayout.Error);
            contentMask.setErrorText(message);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @OnClick({R2.id.back_btn, R2.id.shoot_btn, R2.id.error_back_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.shoot_btn) {
            // Shooting depends on the global short-video state. END and BEGINNING are handled, and
            // any other value is treated as not started.
            switch (CommonUtils.getInstance().getShortVideoState()) {
                case "END":
                    showToastWithDuration("活动已结束！", 4);
                    break;
                case "BEGINNING":
                    // 先请求权限，获得权限后检查登录
                    MPermissionUtils.requestPermissions(this, 1, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}
                            , new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // Login is checked only after storage, camera and audio
                                    // permissions are granted; a denial opens the settings dialog
                                    // instead.
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String message) {
                                            Toasty.normal(ShortVideoThemeDetailActivity.this, message).show();
                                        }

                                        @Override
                                        public void onLoginResult(boolean result) {
                                            // A logged-in user goes to the new or old shoot page
                                            // depending on useNewShootPage, and both receive
                                            // activityId as id. Otherwise a toast is shown and the
                                            // login page opens.
                                            if (result) {
                                                //进入拍摄页面
                                                if (StringUtils.useShoot2()) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("id", activityId);
                                                    RouterManager.navigateToPathWithBundle("/micro/short_video_shoot2", bundle);
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("id", activityId);
                                                    RouterManager.navigateToPathWithBundle("/micro/short_video_shoot", bundle);
                                                }
                                            } else {
                                                Toasty.normal(ShortVideoThemeDetailActivity.this, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(ShortVideoThemeDetailActivity.this, 0);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(ShortVideoThemeDetailActivity.this);
                                }
                            });
                    break;
                default:
                    showToastWithDuration("活动未开始！", 4);
            }
        } else if (id == R.id.error_back_btn) {
            finish();
        }
    }

    @Override
    protected void initListeners() {
        setListeners();
        presenter.getThemeDetail(tagId);
    }

    @Override
    public void showVideoList(List<ShortVideoBean> list, boolean isLoadMore) {
        errorBackBtn.setVisibility(View.GONE);
        contentMask.setReloadButtonText("点击重试~");
        contentMask.setStatus(LoadingLayout.Success);
        // This runs on every success, including a refresh. Loading page 1 leaves currentPage at 2,
        // and the following load-more then sends "2" and leaves 3.
        ++currentPage;
        // Later pages are appended; page 1 replaces the list, so a refresh clears the old items
        // before adding the new ones.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            refresh.setNoMoreData(false);
            videoList.clear();
        }
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Slides bottomBar away by 70dp converted to pixels, or back to zero offset. Scroll steps of 10
     * pixels or less in either direction are ignored, and no new animation starts while one is
     * running.
     */
    public void animateBottomBar(int dy) {
        if (!animating) {
            // Positive dy means the content moved up; the bar collapses only if it is currently
            // expanded.
            if (dy > 10) {
                //上滑
                if (barStatus == BottomBarStatus.EXPAND) {
                    barStatus = BottomBarStatus.COLLAPSED;
                    ViewCompat.animate(bottomBar).translationY(StringUtils.dp2px(ShortVideoThemeDetailActivity.this, 70)).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }
                    });
                }
            } else if (dy < -10) {
                //下滑
                if (barStatus == BottomBarStatus.COLLAPSED) {
                    // The return to expanded restores the original zero offset.
                    barStatus = BottomBarStatus.EXPAND;
                    ViewCompat.animate(bottomBar).translationY(0).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }
                    });
                }
            }
        }
    }

    private void retryLoadTheme(View v) {
        // Shows the loading text in the mask before the theme request is sent again.
        loadMask.setReloadButtonText("加载中...");
        presenter.getThemeDetail(tagId);
    }

    private void retryLoadContent(View v) {
        contentMask.setReloadButtonText("加载中...");
        // Starts again from page 1, so the response replaces videoList instead of appending to it.
        currentPage = 1;
        presenter.getVideoList(tagId, currentPage + "", false);
    }

    private void onRefreshLoad(RefreshLayout refreshLayout) {
        // The reset makes the request send "1", which yields isLoadMore false, so the old
        // items are cleared when the new page arrives.
        currentPage = 1;
        presenter.getVideoList(tagId, currentPage + "", false);
    }

    private void onLoadMoreLoad(RefreshLayout refreshLayout) {
        // Requests currentPage as it stands, since the last success already advanced it. isNew is
        // always false here, so the list is fetched by tag.
        presenter.getVideoList(tagId, currentPage + "", false);
    }

}
