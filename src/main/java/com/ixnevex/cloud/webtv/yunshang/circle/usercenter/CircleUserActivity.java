/*
 * Shows a circle user's profile page: a collapsing header with avatar, nickname and follow and fan
 * counts, a paged list of that user's posts, and actions to follow, block, complain or start a
 * chat. User actions go to CircleUserPresenter, and results come back through the
 * CircleUserContract.CircleUserView callbacks below, which update the views. The callbacks share
 * several fields: lastId as the paging cursor, mDataList as the list the adapter renders, mBean as
 * the latest profile, and followEnable and shieldEnable to stop repeat taps while a request is
 * pending. onCreate must bind views, create the presenter and read the target username before
 * initView, setListener and the first load run.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserPicture;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserTxt;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView.ItemCircleUserVideo;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Router opens this screen by the route name. Callers must pass the "dstusername" extra, because
 * initView and onCreateOptionsMenu call equals on it.
 */
@Route("circle_user")
public class CircleUserActivity extends BaseActivity implements CircleUserContract.CircleUserView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.follow_num)
    TextView followNum;
    @BindView(R.id.fans_num)
    TextView fansNum;
    @BindView(R.id.tochat)
    TextView tochat;
    @BindView(R.id.toolbar)
    Toolbar mUsertoolbar;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.follow_btn)
    TextView followBtn;
    @BindView(R.id.tag_follow)
    TextView tagFollow;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Set to false when a follow or unfollow attempt starts. It is set back to true on every
     * outcome (success, error, not logged in, login check error), so taps made while a request is
     * pending are ignored.
     */
    private boolean followEnable = true;
    /**
     * Works the same way as followEnable, but for the block menu item: it is cleared when a block
     * attempt starts and restored by every block, unblock or login outcome.
     */
    private boolean shieldEnable = true;

    /**
     * Username of the profile owner, taken from the intent. It is compared with the logged-in
     * username to decide whether the follow and chat bar and the options menu appear.
     */
    private String dstUsername;
    /**
     * Latest profile delivered to getSuccess. The collapse listener, checkPass and the complain
     * action read it, and it stays null until the first successful load.
     */
    private CircleUCenterBean mBean;
    /**
     * Wraps mAdapter and shows the empty layout when there are no items. Because the wrapper is
     * the adapter attached to the RecyclerView, every data change is announced through it.
     */
    private EmptyWrapper emptyWrapper;

    /**
     * The adapter and all three item delegates get this same list instance. That is why it is
     * always changed in place with clear and addAll and never reassigned.
     */
    private List<CircleHomeBean> mDataList;
    private MultiItemTypeAdapter mAdapter;
    private CircleUserPresenter mPresenter;
    /**
     * Paging cursor: the id of the last loaded post, as a string. "0" asks for the first page.
     * Refresh and reload reset it, and getSuccess and setMoreInfo advance it.
     */
    private String lastId = "0";

    /**
     * Assigned only in onCreateOptionsMenu when viewing another user, so it stays null on the
     * user's own profile. Every use of it is tied to that same case.
     */
    private Menu mMenu;

    /**
     * 记录CollapsingToolbarLayout的状态(展开,折叠,中间)
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE;
    }

    /**
     * Starts as null, so the first offset callback always matches one of the state branches and
     * applies its styling.
     */
    private CollapsingToolbarLayoutState state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_ucenter);
        // Sets the dark status bar colour used for the expanded header. The offset listener
        // switches it between this colour and white as the header collapses and expands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#393E3F"));
        }
        // Must run after setContentView and before any bound view field is used by initView or
        // setListener.
        ButterKnife.bind(this);
        mPresenter = new CircleUserPresenter(this);
        // Read before initView, which compares it with the logged-in username.
        dstUsername = getIntent().getStringExtra("dstusername");
        initView();
        setListener();
        String myUsername = (String) AppContext.getApp().getConValue("userName");
        // The first load passes lastId "0", so the result arrives in getSuccess, which fills the
        // header and replaces the list.
        mPresenter.getCenterInfo(myUsername, dstUsername, lastId);


    }

    private void initView() {
        mDataList = new ArrayList<>();
        // The loading mask stays up until getSuccess, getError or getNetError changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        // Each delegate receives the shared list. The adapter uses the delegates to choose how
        // each post is rendered, as a picture, video or text post.
        mAdapter.addItemViewDelegate(new ItemCircleUserPicture(this, mDataList));
        mAdapter.addItemViewDelegate(new ItemCircleUserVideo(this, mDataList));
        mAdapter.addItemViewDelegate(new ItemCircleUserTxt(this, mDataList));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        title.setText("");
        setSupportActionBar(mUsertoolbar);
        toolbarLayout.setFocusable(false);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyWrapper = new EmptyWrapper(mAdapter);
        // The empty layout appears whenever mDataList is empty after a notify, for example when
        // the user has no posts.
        emptyWrapper.setEmptyView(R.layout.layout_circle_content_emptyview);
        recyclerView.setAdapter(emptyWrapper);
        String myUsername = (String) AppContext.getApp().getConValue("userName");
        // On the user's own profile the bottom bar with the follow and chat buttons is hidden.
        if (dstUsername.equals(myUsername)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }


    }

    private void setListener() {
        // The username is read once here. The reload, refresh and load-more listeners capture it
        // and keep sending this value.
        final String myUsername = (String) AppContext.getApp().getConValue("userName");
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button label is changed while the request runs. getSuccess, getError
                // and getNetError set it back.
                loadMask.setReloadButtonText("加载中...");
                // Resetting the cursor makes the presenter return the first page, and getSuccess
                // then replaces the whole list rather than appending to it.
                lastId = "0";
                mPresenter.getCenterInfo(myUsername, dstUsername, lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastId = "0";
                mPresenter.getCenterInfo(myUsername, dstUsername, lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends the current cursor. The next page arrives in setMoreInfo, which appends it
                // and moves lastId forward.
                mPresenter.getMoreInfo(myUsername, dstUsername, lastId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position indexes mDataList directly. The post id is passed as a string
                // extra to the "circle_detail" route.
                Router.build("circle_detail").with("id", "" + mDataList.get(position).getId()).go(CircleUserActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap if a previous follow attempt has not finished yet.
                if (followEnable) {
                    followEnable = false;
                    LoginUtils.checkLogin(CircleUserActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The button's current text decides between unfollowing and
                                // following. getSuccess, followSuccess and unFollowSuccess keep
                                // that text in step with the real follow state.
                                if ("已关注".equals(followBtn.getText().toString())) {
                                    //取消关注
                                    mPresenter.undoFollow(dstUsername);
                                } else {
                                    //添加关注
                                    mPresenter.doFollow(dstUsername);
                                }
                            } else {
                                RouterManager.routerLogin(CircleUserActivity.this, 0);
                                Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                                // No request was sent, so the button is re-enabled at once.
                                followEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            followEnable = true;
                        }
                    });
                }
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, and a magnitude at or beyond the total
                // scroll range means fully collapsed. For example, with a range of 300 px, -300
                // counts as collapsed and -120 as intermediate.
                if (verticalOffset == 0) {
                    // Each branch checks state, so its styling runs once per transition and not on
                    // every scroll frame.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        title.setText("");
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                        mUsertoolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        mUsertoolbar.setOverflowIcon(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.icon_user_more));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Color.parseColor("#393E3F"));
                            // setSystemUiVisibility replaces the whole flag set. This call
                            // therefore drops the light-status-bar flag set on collapse, and the
                            // status bar icons turn light again on the dark bar.
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // The collapsed toolbar title shows the nickname from the last loaded
                        // profile.
                        title.setText(mBean != null ? mBean.getUser().getNickName() : "");
                        toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_black_lv1));
                        mUsertoolbar.setNavigationIcon(R.drawable.btn_back_default);
                        mUsertoolbar.setOverflowIcon(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.icon_user_more_pre));
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            // A white status bar with the light-status-bar flag gives dark icons,
                            // so they stay visible over the white collapsed toolbar.
                            window.setStatusBarColor(Color.WHITE);
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        //中间状态就不用显示title了
                        toolbarLayout.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        tochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.checkLogin(CircleUserActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // Chat opens only after the shield check. The presenter answers with
                            // checkPass, which opens the chat, or checkUnPass, which shows a
                            // message.
                            mPresenter.checkShield(dstUsername);
                        } else {
                            Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.routerLogin(CircleUserActivity.this, 0);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });

            }
        });

    }

    @Override
    public void getSuccess(final CircleUCenterBean mBean) {
        // Both indicators are finished here, because this callback answers the initial load,
        // pull-to-refresh and reload alike.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        this.mBean = mBean;
        nickName.setText(mBean.getUser().getNickName());
        //关注
        if (mBean.isFollow()) {
            followBtn.setText("已关注");
            followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.circle_user_follow_on),
                    null, null, null);
        } else {
            followBtn.setText("关注");
            followBtn.setTextColor(getResources().getColor(R.color.global_base));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.circle_user_follow_off),
                    null, null, null);
        }
        RequestOptions options = new RequestOptions()
                .error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this));
        Glide.with(this).load(this.mBean.getUser().getLogo()).apply(options).into(headIcon);
        followNum.setText("" + this.mBean.getFollowCount());
        fansNum.setText("" + this.mBean.getFansCount());


        // Takes the id of the last topic as the next cursor. For ids ending in 57 it becomes "57".
        // An empty list throws on get(-1), and a null list throws on size(); both are caught and
        // set the cursor to "0".
        try {
            lastId = "" + mBean.getTopicList().get(mBean.getTopicList().size() - 1).getId();
        } catch (Exception e) {
            lastId = "0";
        }
        String myUsername = (String) AppContext.getApp().getConValue("userName");
        // The menu exists only for other users, which matches the inflate condition in
        // onCreateOptionsMenu. The shield item's title set here is later read by the shield
        // handler.
        if (!dstUsername.equals(myUsername)) {
            if (mBean.isShield()) {
                mMenu.findItem(R.id.shield).setTitle("取消屏蔽");
            } else {
                mMenu.findItem(R.id.shield).setTitle("屏蔽");
            }
        }
        // The list is replaced in place, which keeps the adapter and delegates pointing at the
        // same instance.
        mDataList.clear();
        if (mBean.getTopicList() != null) {
            mDataList.addAll(mBean.getTopicList());
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> dataList) {

        refresh.finishLoadMore();
        // Reads get(size - 1) before appending, so it expects a page with at least one item. The
        // cursor moves to the last id of this page.
        lastId = "" + dataList.get(dataList.size() - 1).getId();
        mDataList.addAll(dataList);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void getError(String error) {
        // Ends both indicators and shows the error state, with a retry button that goes through
        // the reload listener.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
    }

    @Override
    public void getNetError(String error) {
        // Shows the no-network state of the mask with the given text. Retrying also goes through
        // the reload listener, which resets the cursor.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(error);
    }

    @Override
    public void showMessage(String msg) {
        // Ends any pending load-more before showing the toast.
        refresh.finishLoadMore();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        Log.i("info", msg);
    }

    @Override
    public void followSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // The button now shows the followed state, so the next tap takes the unfollow branch. The
        // flag is restored so the button is accepted again.
        followBtn.setText("已关注");
        followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.circle_user_follow_on),
                null, null, null);
        followEnable = true;
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this, msg).show();
        followEnable = true;
    }

    @Override
    @SuppressLint("NewApi")
    public void unFollowSuccess(String msg) {

        Toasty.normal(this, msg).show();
        // The button returns to the unfollowed state, so the next tap takes the follow branch.
        followBtn.setText("关注");
        followBtn.setTextColor(ContextCompat.getColor(this, R.color.global_base));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.circle_user_follow_off),
                null, null, null);
        followEnable = true;
    }

    @Override
    public void unFollowError(String msg) {
        Toasty.normal(this, msg).show();
        followEnable = true;
    }

    @Override
    public void blockSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // The shield handler blocks only when the title equals "屏蔽" exactly. Both this title and
        // the one getSuccess sets for blocked users therefore lead to unblocking.
        mMenu.findItem(R.id.shield).setTitle("解除屏蔽");
        shieldEnable = true;
    }

    @Override
    public void blockError(String msg) {
        Toasty.normal(this, msg).show();
        shieldEnable = true;
    }

    @Override
    public void unBlockSuceess(String msg) {
        Toasty.normal(this, msg).show();
        // Restores the title that makes the next shield tap block the user again.
        mMenu.findItem(R.id.shield).setTitle("屏蔽");
        shieldEnable = true;
    }

    @Override
    public void unBlockError(String msg) {
        Toasty.normal(this, msg).show();
        shieldEnable = true;
    }

    @Override
    public void checkPass() {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        // The chat peer is the profile owner's username, taken from the loaded profile.
        intent.putExtra(LCIMConstants.PEER_ID, mBean != null ? mBean.getUser().getUsername() : dstUsername);
        startActivity(intent);
    }

    @Override
    public void checkUnPass(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度
        StatService.onResume(this);
        // The same page name is sent to both analytics services. onPause ends the page under that
        // same name.
        StatService.onPageStart(this, "圈子个人主页");
        //友盟
        MobclickAgent.onPageStart("圈子个人主页");
        MobclickAgent.onResume(this);

        ActionLogUtils.getInstance().onResume(this, "circleUser");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度
        StatService.onPause(this);
        // Closes the page timing opened in onResume. The start and end calls must stay paired and
        // use matching names.
        StatService.onPageEnd(this, "圈子个人主页");

        //友盟
        MobclickAgent.onPageEnd("圈子个人主页");
        MobclickAgent.onPause(this);

        ActionLogUtils.getInstance().onPause(this, "circleUser");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String myUserName = (String) AppContext.getApp().getConValue("userName");
        // The menu is inflated only for other users, and mMenu is kept for the block callbacks.
        // Returning true on the user's own profile still shows an empty menu.
        if (!dstUsername.equals(myUserName)) {
            getMenuInflater().inflate(R.menu.circle_user_menu, menu);
            mMenu = menu;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complain:
                LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {
                        if (isLogin) {
                            // The complaint screen gets the profile owner's username from mBean,
                            // together with the fixed type "10".
                            Router.build("circle_complain")
                                    .with("type", "10")
                                    .with("username", mBean != null ? mBean.getUser().getUsername() : dstUsername).go(CircleUserActivity.this);
                        } else {
                            Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                            RouterManager.routerLogin(CircleUserActivity.this, 0);
                        }
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
                break;
            case R.id.shield:
                // Ignores the selection while a block or unblock attempt is still pending.
                if (shieldEnable) {
                    shieldEnable = false;
                    LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The item title chosen by getSuccess or the block callbacks
                                // decides the action: an exact "屏蔽" blocks, and any other title
                                // unblocks.
                                if ("屏蔽".equals(item.getTitle().toString())) {
                                    //屏蔽
                                    mPresenter.doBlock(dstUsername);
                                } else {
                                    //取消屏蔽
                                    mPresenter.undoBlock(dstUsername);
                                }
                            } else {
                                Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                                RouterManager.routerLogin(CircleUserActivity.this, 0);
                                shieldEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            shieldEnable = true;
                        }
                    });

                }
                break;
            case android.R.id.home:
                // The toolbar's navigation icon closes the profile screen.
                finish();
                break;
        }
        // Every item, handled or not, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
