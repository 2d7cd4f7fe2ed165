/*
 * Shows one circle topic: a collapsing header with the tag's name, cover and description over a
 * paged post list, plus a bar for commenting. initViews asks for the tag. onTagLoaded then
 * requests the first page with id "0", and onPostsLoaded fills postList and keeps the last post id
 * for load-more requests. A comment starts from a bus event naming the post and reply target,
 * passes a login check and the presenter, and ends in onCommentSuccess or onCommentError; both
 * reopen the canComment guard. Like, login and delete events from the bus patch postList in place.
 */
package com.elledor.webtv.module_circle.circle.topicdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.DoubleClickBackToContentTopListener;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.utils.itemview.ItemPictureView;
import com.elledor.webtv.module_circle.utils.itemview.ItemTextView;
import com.elledor.webtv.module_circle.utils.itemview.ItemVideoView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router at "/circle/topic"; the tag id comes in as the "id" extra.
 */
@Route(path = "/circle/topic")
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.joinNum)
    TextView joinNum;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;

    /**
     * Tag id from the "id" route extra, sent unchanged with every tag, page and publish request.
     */
    @Autowired(name = "id")
    String tagId;

    /**
     * Wraps adapter so that an empty-view layout shows when postList has no items; most updates
     * notify this wrapper rather than the inner adapter.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Renders postList through the picture, text and video item views registered in setupViews.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * List shared with adapter. A first page replaces it, load more appends to it, and bus events
     * and new comments edit it in place.
     */
    private List<CircleHomeBean> postList;
    //当前的动态
    private CircleHomeBean currentPost;
    //当前要回复的评论
    private int replyPosition, currentPosition;
    /**
     * Built by hand in initViews, because createPresenter returns null.
     */
    private TopicDetailPresenter presenter;
    /**
     * Guards against sending twice. It is cleared when a send starts and set again on every path
     * that ends the attempt: login error, empty text, not logged in, comment success or comment
     * failure.
     */
    private boolean canComment = true;
    //当前的标签信息
    private CircleHomeBean.TagList tagInfo;
    /**
     * Text of the comment in flight, saved at send so that onCommentSuccess can build the local
     * comment entry from it.
     */
    private String commentContent;
    /**
     * Time taken at send and used as the time of the local comment entry.
     */
    private String commentTime;
    private boolean hasNotch;//是否具备刘海
    /**
     * Id of the last post shown. "0" asks for the first page, and it is reset to "0" whenever tag
     * info reloads.
     */
    private String lastPostId = "0";//标签动态分页Id
    /**
     * Last header state seen, so the offset listener restyles only on a change. It starts null, so
     * the first callback always applies a style.
     */
    private CollapsingToolbarLayoutState collapseState;
    /**
     * Read by onPrepareOptionsMenu to choose which add-post icon is visible.
     */
    private int toolbarMode = 0; // 0为白字，1为黑字
    //定义状态
    private enum CollapsingToolbarLayoutState {
        EXPANDED,       //完全展开
        COLLAPSED,      //完全合并
        INTERNEDIATE    //中间状态
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_topic;
    }

    private void gainCommentCoin(){
        presenter.gainCommentCoin();
    }

    /**
     * Builds the view state once. adapter is created here and setupListeners attaches a click
     * listener to it, so this must run first.
     */
    private void setupViews() {
        //动态检测刘海屏位置，进行高度增高
        hasNotch = NotchSizeUtil.hasNotch(this);
        // On notched screens the toolbar and title both get a 40dp top margin so they sit below
        // the cutout.
        if (hasNotch) {
            FrameLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, StringUtils.dp2px(this, 40), 0, 0);
            toolbar.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams1.setMargins(0, StringUtils.dp2px(this, 40), 0, 0);
            title.setLayoutParams(layoutParams1);
        }

        loadMask.setStatus(LoadingLayout.Loading);
        //注册EventBus
        BusFactory.getBus().register(this);
        //编辑按钮样式
        editbar.hideCollect(true);
        editbar.hideShare(true);
        editbar.hidePraise(true);
        postList = new ArrayList<>();

        //上拉加载下拉刷新
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        //toolbar
        toolbar.setTitle("");
        // Installed as the action bar so that the options menu and the home button live on this
        // toolbar.
        setSupportActionBar(toolbar);

        toolbarLayout.setFocusable(false);
        //collapsingtoolbarlayout的title居中显示
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);

        //recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.circle_recycleview_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new MultiItemTypeAdapter<>(this, postList);
        adapter.addItemViewDelegate(new ItemPictureView(this, true));
        adapter.addItemViewDelegate(new ItemTextView(this, true));
        adapter.addItemViewDelegate(new ItemVideoView(this, true));
        emptyWrapper = new EmptyWrapper<>(adapter);

        emptyWrapper.setEmptyView(R.layout.circle_layout_circle_content_emptyview);
        // The wrapper, not the inner adapter, goes to the RecyclerView, so the empty layout shows
        // when postList is empty.
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    protected void initViews() {
        // The presenter must exist before the tag request below and before any listener can fire.
        presenter = new TopicDetailPresenter(this);
        setupViews();
        //请求标签信息
        presenter.loadTagDetail(tagId);
    }

    @Override
    protected void initListeners() {
        setupListeners();
    }

    private void setupListeners() {
        //网络错误重载数据
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            // Retry restarts the whole chain from the tag request, which then reloads page one.
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("加载中...");
                //请求标签信息
                presenter.loadTagDetail(tagId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh refetches the tag rather than the posts directly. onTagLoaded then
            // resets lastPostId and requests the first page.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新标签信息
                 presenter.loadTagDetail(tagId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more continues after the last post id stored by onPostsLoaded.
                presenter.loadPostPage(tagId, lastPostId);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转到动态详情
                Bundle bundle = new Bundle();
                // position indexes postList directly, and the post id is sent as a string under
                // "id".
                bundle.putString("id", postList.get(position).getId() + "");
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and falls to minus the
                // total scroll range when fully collapsed. For example, with a range of 300,
                // offsets 0, -120 and -300 give EXPANDED, INTERNEDIATE and COLLAPSED.
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                //偏移量为0
                if (verticalOffset == 0) {
                    //偏移量为0且目前不是展开状态时，切换为展开状态
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                        // Expanded: the cover shows behind the bar, so the title is blank, the
                        // back icon is the light one and the status bar is transparent over the
                        // layout.
                        toolbarMode = 0;
                        toolbarLayout.setTitle("");
                        toolbarLayout.setExpandedTitleTextColor( ContextCompat.getColorStateList(TopicDetailActivity.this, R.color.white));
                        toolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        if (currentApiVersion >= 23) {
                            Window window = getWindow();
                            window.setStatusBarColor(Color.TRANSPARENT);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        // Re-runs onPrepareOptionsMenu so the add icon follows the new
                        // toolbarMode.
                        TopicDetailActivity.this.invalidateOptionsMenu();
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //偏移量为绝对值总共变化量时，处于收起状态
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Relies on tagInfo having been set by onTagLoaded. The collapsed bar
                        // shows the tag name between # marks.
                        toolbarLayout.setTitle("#" + tagInfo.getName() + "#");
                        toolbarMode = 1;
                        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(TopicDetailActivity.this, R.color.global_black_lv1));
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar.setNavigationIcon(R.drawable.btn_back_default);
                        if (currentApiVersion >= 23) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(android.graphics.Color.WHITE);
                            // The light status bar flag gives dark status icons on the white bar
                            // from API 23.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    // Unlike the expanded branch, this runs on every collapsed callback, not only
                    // when the state changes.
                    TopicDetailActivity.this.invalidateOptionsMenu();
                } else {
                    // Between the two ends only the title is cleared. toolbarMode and the icons
                    // keep whatever the last end state set.
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        toolbarLayout.setTitle("");
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        //EditBar回复点击事件
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                if (canComment) {
                    canComment = false;
                    //判断用户是否登录
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {
                            canComment = true;
                        }

                        @Override
                        public void onLoginResult(boolean success) {
                            if (success) {
                                commentContent = editbar.getContent();
                                // Only non-empty text is sent. The reply target comes from
                                // replyPosition, which commentMessage set.
                                if (StringUtils.isNotEmpty(commentContent)) { //判断评论内容不为空，再判断是回复别人的评论还是本条信息的评论
                                    String replyName;
                                    // -1 means a comment on the post itself, so an empty reply
                                    // name is sent. Otherwise the username of the comment at
                                    // replyPosition in currentPost's comment list is used.
                                    if (replyPosition == -1) {
                                        replyName = "";
                                    } else {
                                        replyName = currentPost.getPostList()
                                                .get(replyPosition).getUser().getUsername();
                                    }
                                    // Saved now because onCommentSuccess uses it as the time of
                                    // the local comment entry.
                                    commentTime = DateUtils.getNowDateTime();
                                    presenter.submitComment(currentPost.getId() + "", commentContent, replyName);
                                    editbar.hideInput();
                                } else {
                                    Toasty.normal(TopicDetailActivity.this, "评论不能为空！").show();
                                    canComment = true;
                                }
                            } else {
                                Toasty.normal(TopicDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(TopicDetailActivity.this, 0);
                                canComment = true;
                            }
                        }
                    });
                }

            }
        });
        // 用来解决滑动地方编辑栏还在的问题
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView
             * @param newState     当前停止状态
             * @des 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
             * 由于用户的操作，屏幕产生惯性滑动时为2
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the list hides the open editor and the bar. The next comment event
                // shows the bar again.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && editbar.getVisibility() == View.VISIBLE) {
                    editbar.hideInput();
                    editbar.setVisibility(View.GONE);
                }
            }
        });
        toolbar.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {
            @Override
            public void scrollToTop() {
                recyclerView.scrollToPosition(0);
            }
        }));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 the window draws a transparent status bar with content laid out beneath it,
        // so the header cover reaches the top. Older versions use the translucent status flag
        // instead.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));

            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void showTip(String content) {

    }

    @Override
    public void showLoadError(String errorMsg) {
        // Reached when a load fails. The mask's reload listener restarts from the tag request.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(errorMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    // EventBus 接收点赞消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        // Matches the event's position value against each post id. A praise count of 1 marks the
        // post liked and adds one; any other value unlikes it and subtracts one. For example, a
        // post with 5 likes becomes 6 on 1 and 4 otherwise.
        if (event != null) {
            int position = event.getPosition();
            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i).getId() == position) {
                    if (event.getPraiseCount() == 1) {
                        postList.get(i).setLove(true);
                        postList.get(i).setLoveCount(postList.get(i).getLoveCount() + 1);

                    } else {
                        postList.get(i).setLove(false);
                        postList.get(i).setLoveCount(postList.get(i).getLoveCount() - 1);
                    }


                }
            }
            // The wrapper is notified once, after the whole scan.
            emptyWrapper.notifyDataSetChanged();
        }


    }

    // EventBus接收评论消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            // Stores the target post, its index in postList and the reply index for the later
            // send. A negative reply index means a comment on the post itself.
            currentPost = event.getCircle();
            currentPosition = event.getCommentIndex();
            replyPosition = event.getReplyIndex();
            editbar.setVisibility(View.VISIBLE);
            editbar.showInput(this);
            if (replyPosition < 0) {
                editbar.setHint("评论");
            } else {
                // The hint shows the nickname, while the reply name that is sent uses the username
                // of the same comment.
                editbar.setHint("回复:" + currentPost.getPostList().get(replyPosition).getUser().getNickName());
            }
        }
    }

    // EventBus 登录消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            // After login the tag and the first page reload, so the page is rebuilt for the
            // logged-in user.
            presenter.loadTagDetail(tagId);
        }
    }

    // EventBus 动态刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        // Removes each post whose id matches the event's circle id and refreshes the wrapper
        // attached to the list.
        if (event != null && postList != null) {
            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i).getId() == (event.getCircleId())) {
                    postList.remove(i);
                    emptyWrapper.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCommentSuccess(int commentId, String message, int replyType) {
        Toasty.normal(this, message).show();
        String commentNickname = CommonUtils.getInstance().getNickName();
        String commentUsername = CommonUtils.getInstance().getUserName();
        String commentHeadIcon = CommonUtils.getInstance().getHeadicon();
        CircleHomeBean.PostList post;
        if (replyType == 0) {
            post = new CircleHomeBean.PostList(commentTime, commentId, 1, commentContent,
                    new CircleHomeBean.User(commentNickname, commentHeadIcon, commentUsername, false), currentPost.getUser());
        } else {
            post = new CircleHomeBean.PostList(commentTime, commentId, 2, commentContent,
                    new CircleHomeBean.User(commentNickname, commentHeadIcon, commentUsername, false),
                    currentPost.getPostList().get(replyPosition).getUser());
        }
        // Keeps the comment list from growing once it holds four or more items: the new comment
        // goes first and the last (oldest) one is removed, so 4 items become 5 and then 4 again.
        // A null list becomes a one-item list, and a shorter list just gains the new entry at the
        // front.
        if (currentPost.getPostList() != null && currentPost.getPostList().size() >= 4) {
            currentPost.getPostList().add(0, post);
            currentPost.getPostList().remove(currentPost.getPostList().size() - 1);
        } else if (currentPost.getPostList() == null) {
            List<CircleHomeBean.PostList> list = new ArrayList<>();
            list.add(post);
            currentPost.setPostList(list);
        } else {
            currentPost.getPostList().add(0, post);
        }
        //添加评论后改变悦吧评论数量
        currentPost.setPostCount(currentPost.getPostCount() + 1);
        // After the post count rises by one, the edited post replaces the entry at
        // currentPosition, the index that came with the comment event.
        postList.set(currentPosition, currentPost);
        emptyWrapper.notifyDataSetChanged();
        editbar.hideInput();
        editbar.setVisibility(View.GONE);
        canComment = true;
        //发表评论后积分规则
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            // When the integral switch is "1", a comment earns coins.
            gainCommentCoin();
        }

    }

    @Override
    public void onCommentError(String errorMsg) {
        Toasty.normal(this, errorMsg).show();
        canComment = true;
    }

    @Override
    public void onCommentCoinReward(CoinBean coinBean) {
        Toasty.normal(this, "成功评论，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void onRefreshError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void onLoadMoreError(String errorMsg) {
        refresh.finishLoadMore();
        Toasty.normal(this, errorMsg).show();
    }

    @Override
    public void showNetworkError(String networkError) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(networkError);
    }

    @Override
    public void showNoDataState(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void onLoadMoreEnd(String msg) {
        refresh.finishLoadMore();
    }

    @Override
    public void onTagLoaded(CircleHomeBean.TagList tagInfo) {
        // tagInfo is kept for the collapsed title, and the summary is hidden when the description
        // is empty.
        this.tagInfo = tagInfo;
        title.setText("#" + this.tagInfo.getName() + "#");
        Glide.with(this).load(this.tagInfo.getPic()).into(cover);
        if (StringUtils.isNotEmpty(tagInfo.getDesc())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(this.tagInfo.getDesc());
        } else {
            summary.setVisibility(View.GONE);
        }
        // A new tag load always restarts paging: lastPostId goes back to "0" and the first page is
        // requested.
        lastPostId = "0";
        //请求标签动态
        presenter.loadPostPage(tagId, "0");
    }


    @Override
    public void onPostsLoaded(List<CircleHomeBean> list, boolean loadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The last item's id becomes the cursor for the next load more. An empty or null page
        // leaves the previous cursor in place.
        if (list != null && list.size() > 0) {
            //记录最后一条悦吧Id
            lastPostId = list.get(list.size() - 1).getId() + "";
        }

        // loadMore appends to postList. Otherwise the list is replaced, and refresh.setEnableLoadMore gets true
        // when the page has items and false when it is empty or null.
        if (loadMore) {
            refresh.finishLoadMore();
            postList.addAll(list);
        } else {
            if (list != null && list.size() > 0) {
                refresh.setEnableLoadMore(true);
            } else {
                //没有更多数据
                refresh.setEnableLoadMore(false);
            }
            refresh.finishRefresh();
            postList.clear();
            if (list != null) {
                postList.addAll(list);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; the page works through the TopicDetailPresenter made in initViews.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus joined in setupViews, so no event reaches the destroyed page.
        super.onDestroy();
        //取消注册EventBus
        BusFactory.getBus().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // Page start is logged under "circleTopic", paired with the visit logged in onPause under
        // the same name.
        ActionLogUtils.getInstance().onPageStart(this, "circleTopic");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // toolbarMode 0 (expanded) shows add_circle_white and 1 (collapsed) shows add_circle. The
        // offset listener invalidates the menu to rerun this.
        switch (toolbarMode) {
            case 0:
                menu.findItem(R.id.add_circle).setVisible(false);
                menu.findItem(R.id.add_circle_white).setVisible(true);
                break;
            case 1:
                menu.findItem(R.id.add_circle).setVisible(true);
                menu.findItem(R.id.add_circle_white).setVisible(false);
                break;
            default:
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle_topic_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both add icons open the same type dialog, and the home button finishes the page.
        if (itemId == R.id.add_circle || itemId == R.id.add_circle_white) {
            new SingleChoiceDialog.Builder(this)
                    .setTitleWithColor("类型", R.color.global_gray_lv2)
                    .addItemsArray(new String[]{"图文", "视频"})
                    .setTextColor(R.color.global_base)
                    .setItemClickListener((s, i) -> {
                        openPublishPage(s, i);
                    })
                    .show();
        } else if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openPublishPage(String s, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("id", tagId);
        // Dialog index 0 sends type 3 and index 1 sends type 4; any other index sends no type.
        switch (i) {
            case 0:
                bundle.putInt("type", 3);
                break;
            case 1:
                bundle.putInt("type", 4);
                break;
            default:
                break;
        }
        openAddPost(bundle);
    }

    private void openAddPost(Bundle bundle) {
        // Publishing needs login. An error or a failed check both route to login, while success
        // opens "/circle/add" with the tag id and type.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String error) {
                RouterManager.navigateToLoginDelayed(TopicDetailActivity.this, 0);
            }

            @Override
            public void onLoginResult(boolean success) {
                if (success) {
                    RouterManager.navigateToPathWithBundle("/circle/add", bundle);
                } else {
                    RouterManager.navigateToLoginDelayed(TopicDetailActivity.this, 0);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when GSYVideoManager.backFromWindowFull(this) returns true. Otherwise the page
            // finishes before the default handling runs.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "circleTopic");
    }
}
