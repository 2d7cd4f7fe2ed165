/*
 * Shows a two-column grid of ranked short videos for one activity, either the weekly or the
 * all-time rank depending on the routed type. It also offers pull-to-refresh, paging, a bottom bar
 * that slides away on scroll, and a shoot button. initViews builds the adapter over videoList and
 * creates a ShortVideoRankPresenter; initListeners wires the listeners and asks the presenter for
 * page 1. Results come back through showVideos or showError, which share the page counter and
 * videoList with the listeners: refresh and retry reset page to 1, load-more sends the current
 * page, and each success advances it. Taps open the player with the loaded list, or the search and
 * shoot screens.
 */
package com.elledor.webtv.module_microvideo.shortvideo.rank;

import android.Manifest;
import android.os.Bundle;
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

@Route(path = "/micro/short_video_rank")
public class ShortVideoRankActivity extends BaseActivity implements ShortVideoRankContract.ShortVideoRankView {

    /**
     * Route extras "id" and "type". Both are passed unchanged to the presenter and to the player
     * route; 7 and 6 are the values the rank buttons in ShortVideoRankFragment send.
     */
    @Autowired(name = "id")
    String activityId;
    @Autowired(name = "type")
    int type;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R2.id.title)
    TextView title;

    /**
     * Raw-typed adapter kept as a field so setupListeners can attach the item click handler and
     * showVideos can tell it the data changed.
     */
    private CommonAdapter adapter;
    /**
     * Next page to request, 1-based and sent as a string. It is 1 before the first load and after
     * a refresh or retry, and showVideos adds one after each successful page. For example, after a
     * first page arrives it holds 2, which is what the next load-more asks for.
     */
    private int page = 1;
    /**
     * Backing list shared by reference with the adapter. showVideos clears it on a first-page
     * result and appends otherwise, and item clicks hand it whole to the player.
     */
    private List<ShortVideoBean> videoList = new ArrayList<>();
    private ShortVideoRankPresenter presenter;
    /**
     * The bar starts expanded. The state flips as soon as an animation is started, so later scroll
     * events in the same direction find nothing to do.
     */
    private BottomBarStatus bottomBarStatus = BottomBarStatus.EXPAND;
    /**
     * Set true in onAnimationStart and false in onAnimationEnd; while it is true, animateBottomBar
     * ignores all scrolls.
     */
    private boolean barAnimating = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_rank;
    }

    @Override
    protected void initViews() {
        // Type 7 gets the all-time title; every other type, including 6, gets the weekly title.
        if (type == 7) {
            title.setText("总榜");
        } else {
            title.setText("周榜");
        }

        //初始化presenter
        presenter = new ShortVideoRankPresenter(this);

        // The mask stays in its loading state until showVideos sets success or showError sets
        // error.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.addItemDecoration(new GridDividerItemDecoration(4, getResources().getColor(R.color.micro_short_video_bg)));
        // The adapter holds videoList itself, so later clear, addAll and notifyDataSetChanged
        // calls are enough to update the grid.
        recycleView.setAdapter(adapter = new CommonAdapter<ShortVideoBean>(this, R.layout.micro_item_short_video_home, videoList) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean item, int position) {
                holder.setText(R.id.summary, item.getTitle());
                holder.setText(R.id.user_nickname, item.getUserNickName());
                // The score is concatenated with an empty string so setText receives text rather
                // than a number.
                holder.setText(R.id.hot_value, item.getScore() + "");
                holder.setText(R.id.tagName, item.getTagName());

                ImageView rank_tag = (ImageView) holder.getView(R.id.rank_tag);

                // Only the top three get a badge; other ranks clear the image, so a recycled
                // holder does not keep the badge of an earlier row.
                if (type == 6){
                    switch (item.getwRanking()){
                        case 1:
                            rank_tag.setImageResource(R.drawable.short_video_week_rank_top1);
                            break;
                        case 2:
                            rank_tag.setImageResource(R.drawable.short_video_week_rank_top2);
                            break;
                        case 3:
                            rank_tag.setImageResource(R.drawable.short_video_week_rank_top3);
                            break;
                        default:
                            rank_tag.setImageDrawable(null);
                            break;
                    }
                } else {
                    switch (item.getmRanking()){
                        case 1:
                            rank_tag.setImageResource(R.drawable.short_video_total_rank_top1);
                            break;
                        case 2:
                            rank_tag.setImageResource(R.drawable.short_video_total_rank_top2);
                            break;
                        case 3:
                            rank_tag.setImageResource(R.drawable.short_video_total_rank_top3);
                            break;
                        default:
                            rank_tag.setImageDrawable(null);
                            break;
                    }
                }

                ImageView cover = (ImageView) holder.getView(R.id.cover);
                // Glide shows the default cover while loading and when the logo cannot be loaded,
                // so a recycled cell never shows a stale picture in the meantime.
                Glide.with(ShortVideoRankActivity.this).load(item.getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);

                RoundedImageView user_avatar = (RoundedImageView) holder.getView(R.id.user_avatar);
                Glide.with(ShortVideoRankActivity.this).load(item.getUserLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(user_avatar);
            }
        });


    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        // The passed bar is not used; setup goes through initImmersionBar instead.
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // Listeners are attached first because setupListeners needs the adapter built in
        // initViews; then the first page is requested with page 1.
        setupListeners();
        presenter.loadRank(type, activityId, page + "");
    }

    /**
     * Refresh restarts at page 1. The model reports a page-1 result as not load-more, so
     * showVideos replaces the list instead of appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadRank(type, activityId, page + "");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the current page without changing it. page only moves when showVideos runs, so a
        // failed or empty load-more asks for the same page again next time.
        presenter.loadRank(type, activityId, page + "");
    }

    private void onRetry(View view) {
        // The reload button shows a loading label until showVideos or showError puts the retry
        // label back.
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadRank(type, activityId, page + "");
    }

    private void setupListeners() {
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
        loadMask.setOnReloadListener(this::onRetry);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll delta is forwarded; animateBottomBar applies its own threshold.
                animateBottomBar(dy);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 跳转视频播放页
                Bundle bundle = new Bundle();
                // Passes the whole loaded list with the tapped position, plus page (the next page
                // to fetch), type and the activity id, so the player can continue paging the same
                // rank.
                bundle.putSerializable("bean", (Serializable) videoList);
                bundle.putString("actId", activityId);
                bundle.putInt("position", position);
                bundle.putInt("page", page);
                bundle.putInt("type", type);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R2.id.back_btn, R2.id.search_btn, R2.id.shoot_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.search_btn) {
            Bundle bundle = new Bundle();
            // Search opens with scope "all" for this activity id.
            bundle.putString("type","all");
            bundle.putString("id",activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_search", bundle);
        } else if (id == R.id.shoot_btn) {
            // Only the state "BEGINNING" allows shooting; "END" and any other value show a toast
            // instead.
            String activityStatus = CommonUtils.getInstance().getShortVideoState();
            switch (activityStatus) {
                case "BEGINNING":
                    // Storage, camera and microphone are requested together with request code 1.
                    // The login check runs only from onPermissionGranted.
                    MPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    if (isLogin) {
                                        // StringUtils.useShoot2 decides which of the two shoot
                                        // routes opens; both receive the activity id.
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
                                        Toasty.normal(ShortVideoRankActivity.this, "尚未登录或登录已失效！").show();
                                        // A user who is not logged in gets a toast and is sent to
                                        // login with a delay of 0.
                                        RouterManager.navigateToLoginDelayed(ShortVideoRankActivity.this, 0);
                                    }
                                }

                                // A failed login check shows its message as a toast.
                                @Override
                                public void onError(String msg) {
                                    Toasty.normal(ShortVideoRankActivity.this, msg).show();
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied() {
                            // On denial a tips dialog is shown and no shoot screen opens.
                            MPermissionUtils.showTipsDialog(ShortVideoRankActivity.this);
                        }
                    });
                    break;
                case "END":
                    showToastWithDuration("活动已结束！", 4);
                    break;
                default:
                    showToastWithDuration("活动未开始！", 4);
                    break;
            }
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is supplied; this screen keeps its own ShortVideoRankPresenter in the
        // presenter field, created in initViews.
        return null;
    }

    /**
     * 请求变量刷新底部tab展开/隐藏动画
     *
     * @param dy 垂直方向上偏移量
     */
    public void animateBottomBar(int dy) {
        // Example: dy 15 with the bar expanded starts a collapse, and a second dy 15 does nothing
        // because the state is already COLLAPSED. A dy of 5 is ignored. A dy of -12 then starts an
        // expand. Any delta arriving while an animation runs is dropped.
        if (!barAnimating) {
            // Scrolls of 10 px or less in either direction never change the bar.
            if (dy > 10) {
                if (bottomBarStatus == BottomBarStatus.EXPAND) {
                    bottomBarStatus = BottomBarStatus.COLLAPSED;
                    // Translation is absolute: collapse moves the bar to 70 dp and expand moves it
                    // back to 0, its first position.
                    ViewCompat.animate(bottomBar).translationY(StringUtils.dp2px(this, 70)).setDuration(300).setListener(new
                            ViewPropertyAnimatorListener() {
                                @Override
                                public void onAnimationCancel(View view) {

                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    barAnimating = false;
                                }

                                @Override
                                public void onAnimationStart(View view) {
                                    barAnimating = true;
                                }
                            });
                }
            } else if (dy < -10) {
                if (bottomBarStatus == BottomBarStatus.COLLAPSED) {
                    bottomBarStatus = BottomBarStatus.EXPAND;
                    ViewCompat.animate(bottomBar).translationY(0).setDuration(300).setListener(new
                            ViewPropertyAnimatorListener() {
                                @Override
                                public void onAnimationCancel(View view) {

                                }

                                @Override
                                public void onAnimationEnd(View view) {
                                    barAnimating = false;
                                }

                                @Override
                                public void onAnimationStart(View view) {
                                    barAnimating = true;
                                }
                            });
                }
            }
        }
    }

    /**
     * 底部工具栏的展开状态标识
     */
    private enum BottomBarStatus {
        EXPAND, COLLAPSED
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        // Both outcomes put the reload button back to its retry label.
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only closes the footer; the list and page stay as they are.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(msg);
            // The error image is chosen from the message text: network wording, the empty wording
            // that the model sends for code 202 or an empty list, or anything else.
            if (msg.contains("网络")) {
                loadMask.setErrorImage(R.drawable.error_network);
            } else if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }
        }
    }

    @Override
    public void showVideos(List<ShortVideoBean> videoList, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // page advances for first-page and load-more results alike; a refresh result, for
        // instance, leaves page at 2.
        page++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A first-page result replaces the old rows instead of appending to them.
            this.videoList.clear();
        }
        this.videoList.addAll(videoList);
        adapter.notifyDataSetChanged();
    }
}
