/*
 * Shows a circle user's profile page: a header with avatar, nickname, follow and fan counts, and a
 * paged list of that user's topics. When the page belongs to someone else, it adds follow, shield,
 * complain and chat actions. The activity builds its views, then asks CircleUserPresenter for the
 * first page, and every result comes back through the CircleUserView callbacks, which update the
 * header, list and menu. Paging uses lastTopicId as a cursor: refresh and reload reset it to "0",
 * and each loaded page moves it to the id of its last topic. Follow and shield requests are each
 * guarded by a flag that the matching success or failure callback clears, so at most one of each
 * is pending.
 */
package com.elledor.webtv.module_circle.circle.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.CircleUCenterBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.msg.chat.ChatMessageActivity;
import com.elledor.webtv.module_circle.utils.itemview.ItemCircleUserPicture;
import com.elledor.webtv.module_circle.utils.itemview.ItemCircleUserTxt;
import com.elledor.webtv.module_circle.utils.itemview.ItemCircleUserVideo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/circle/user", extras = 1)
public class CircleUserActivity extends BaseActivity implements CircleUserContract.CircleUserView {
    @BindView(R2.id.mUsertoolbar)
    Toolbar mUsertoolbar;
    @BindView(R2.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.headIcon)
    ImageView headIcon;
    @BindView(R2.id.nickName)
    TextView nickName;
    @BindView(R2.id.followBtn)
    TextView followBtn;
    @BindView(R2.id.followNum)
    TextView followNum;
    @BindView(R2.id.fansNum)
    TextView fansNum;
    @BindView(R2.id.tagFollow)
    TextView tagFollow;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R2.id.bottomLayout)
    LinearLayout bottomLayout;

    @BindView(R2.id.tochat)
    TextView tochat;

    /**
     * Backing list shared by the adapter and all three item delegates. It is only mutated in place
     * (clear, addAll) and never reassigned after setupViews, so every holder of the reference sees
     * the same data.
     */
    private List<CircleHomeBean> topics;
    private MultiItemTypeAdapter adapter;
    private EmptyWrapper emptyWrapper;
    /**
     * Starts as null, so the first offset event always differs from the current state and applies
     * one of the three looks.
     */
    private CollapsingToolbarLayoutState toolbarState;
    private CircleUserPresenter presenter;

    /**
     * Stays null until the first successful load; the collapsed-title code, the complain action
     * and openChat all read it.
     */
    private CircleUCenterBean userCenter;

    /**
     * Injected by the router from the "dstusername" extra. It must be non-null, because equals is
     * called on it in setupViews and onCreateOptionsMenu.
     */
    @Autowired(name = "dstusername")
    String dstUsername;
    private String currentUsername;

    /**
     * Only assigned when viewing another user, because the menu is inflated only then; own-profile
     * code paths never touch it.
     */
    private Menu optionsMenu;
    /**
     * True while no follow or unfollow request is pending. The toggle clears it, and every outcome
     * (not logged in, login error, success, failure) sets it back.
     */
    private boolean followReady = true;
    private boolean shieldReady = true;
    /**
     * Paging cursor: "0" asks for the first page, and any other value is the id of the last topic
     * already shown.
     */
    private String lastTopicId = "0";

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; the presenter is instead built in initViews and kept in its own field.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_ucenter;
    }

    @Override
    protected void initViews() {
        // Read before setupViews runs, because setupViews compares it with dstUsername to decide
        // whether the bottom bar shows.
        currentUsername = CommonUtils.getInstance().getUserName();
        presenter = new CircleUserPresenter(this);
        setupViews();
        // First request always starts from cursor "0".
        presenter.loadUserPage(currentUsername, dstUsername, lastTopicId);
    }

    private void setupViews() {
        topics = new ArrayList<>();
        loadMask.setStatus(LoadingLayout.Loading);
        // Each delegate picks the topics it renders (picture, video or text), so one list can mix
        // the three row types.
        adapter = new MultiItemTypeAdapter<>(this, topics);
        adapter.addItemViewDelegate(new ItemCircleUserPicture(this, topics));
        adapter.addItemViewDelegate(new ItemCircleUserVideo(this, topics));
        adapter.addItemViewDelegate(new ItemCircleUserTxt(this, topics));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        refresh.setNestedScrollingEnabled(true);
        title.setText("");
        setSupportActionBar(mUsertoolbar);
        toolbarLayout.setFocusable(false);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView gets the wrapper, not the adapter, so the empty layout shows when
        // topics is empty; list changes are therefore announced on emptyWrapper.
        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.circle_layout_circle_content_emptyview);
        recyclerView.setAdapter(emptyWrapper);

        // own profile: no chat/follow bar
        if (dstUsername.equals(currentUsername)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initListeners() {
        setupListeners();
    }

    /**
     * Static entry point used by the follow button's click lambda; it passes the view to the
     * tracker agent, then runs the toggle.
     */
    static void onFollowClick(CircleUserActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.toggleFollow(view);
    }

    private void toggleFollow(View view) {
        // Taps made while a follow request is pending fall through and do nothing.
        if (followReady) {
            followReady = false;
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean login) {
                    if (login) {
                        // Chooses the request from the button's label, which onUserInfoLoaded,
                        // onFollowSuccess and onUnfollowSuccess keep in sync. The followed label
                        // sends unfollow; any other label sends follow.
                        if ("已关注".equals(followBtn.getText().toString())) {//已关注
                            presenter.unfollowUser(dstUsername);
                        } else {
                            presenter.followUser(dstUsername);
                        }
                    } else {
                        RouterManager.navigateToLoginDelayed(CircleUserActivity.this, 0);
                        Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                        // No request was sent, so the guard is released here; otherwise the button
                        // would stay dead.
                        followReady = true;
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed login check also releases the guard.
                    followReady = true;
                }
            });
        }
    }


    private void setupListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("加载中...");
                // Reload restarts from the first page, so the cursor is reset before the request.
                lastTopicId = "0";
                presenter.loadUserPage(currentUsername, dstUsername, lastTopicId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh also starts over; onUserInfoLoaded then replaces the list rather
                // than appending.
                lastTopicId = "0";
                presenter.loadUserPage(currentUsername, dstUsername, lastTopicId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Unlike refresh, load more keeps the cursor, and onMoreTopicsLoaded appends the
                // result.
                presenter.loadMoreUserPage(currentUsername, dstUsername, lastTopicId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The topic id is passed as a string under the "id" key to the detail route.
                bundle.putString("id", "" + topics.get(position).getId());
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
            }
        });

        followBtn.setOnClickListener(view -> onFollowClick(this, view));

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int sdk = Build.VERSION.SDK_INT;
                // An offset of 0 means fully expanded. The state checks below make each branch do
                // its work once per transition rather than on every scroll event.
                if (i == 0) {
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                        title.setText("");
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                        mUsertoolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        mUsertoolbar.setOverflowIcon(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.icon_user_more));

                        // On API 23 and up the status bar is set back to the same dark color
                        // onCreate uses, with default (light) icons.
                        if (sdk >= Build.VERSION_CODES.M) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().setStatusBarColor(0xFF393E3F);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Reads the loaded user when onUserInfoLoaded has filled userCenter;
                        // otherwise the title stays empty.
                        title.setText(userCenter != null ? userCenter.getUser().getNickName() : "");
                        toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_black_lv1));
                        mUsertoolbar.setNavigationIcon(R.drawable.btn_back_default);
                        mUsertoolbar.setOverflowIcon(ContextCompat.getDrawable(CircleUserActivity.this, R.drawable.icon_user_more_pre));
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;

                        // The collapsed bar is white, so a white status bar with the
                        // light-status-bar flag is used to draw dark icons.
                        if (sdk >= Build.VERSION_CODES.M) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().setStatusBarColor(Color.WHITE);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                } else {
                    // Between the two ends only the collapsing title is cleared; the icons and
                    // status bar keep the look of the last end state.
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        toolbarLayout.setTitle("");
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        tochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean login) {
                        if (login) {
                            // The presenter decides when chat may start and then calls openChat on
                            // this view.
                            presenter.startChat(dstUsername);
                        } else {
                            Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.navigateToLoginDelayed(CircleUserActivity.this, 0);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        });
    }


    /**
     * Left empty; the status bar is instead handled by hand in onCreate and in the offset
     * listener.
     */
    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the expanded header's status bar color before any offset event arrives.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0xFF393E3F);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shield and complain menu exists only for other users; returning true either way
        // still lets the toolbar build a menu.
        if (!dstUsername.equals(currentUsername)) {
            getMenuInflater().inflate(R.menu.circle_user_menu, menu);

            optionsMenu = menu;
            // the profile may have arrived before the menu was built
            if (userCenter != null && userCenter.isShield()) {
                optionsMenu.findItem(R.id.shield).setTitle("取消屏蔽");
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.shield) {
            if (shieldReady) {
                shieldReady = false;
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean login) {
                        if (login) {
                            // A title equal to "屏蔽" sends shield. Every other title, including
                            // both unshield labels set by onUserInfoLoaded and onShieldSuccess,
                            // sends unshield.
                            if ("屏蔽".equals(item.getTitle().toString())) {
                                presenter.shieldUser(dstUsername);
                            } else {
                                presenter.unshieldUser(dstUsername);
                            }
                        } else {
                            Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                            RouterManager.navigateToLoginDelayed(CircleUserActivity.this, 0);
                            // As with follow, the guard is released because nothing was sent.
                            shieldReady = true;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        shieldReady = true;
                    }
                });
            }
        } else if (itemId == R.id.complain) {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean login) {
                    if (login) {
                        if (userCenter == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "10");
                        // The complaint names the user taken from the loaded profile, not the
                        // router extra.
                        bundle.putString("username", userCenter.getUser().getUsername());
                        RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                    } else {
                        Toasty.normal(CircleUserActivity.this, "尚未登录或登录已失效").show();
                        RouterManager.navigateToLoginDelayed(CircleUserActivity.this, 0);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (itemId == android.R.id.home) {
            finish();
        }

        // Every item, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onPageStart call in onResume under the same page name, so each visit is
        // logged from resume to pause.
        ActionLogUtils.getInstance().logPageVisit(this, "circleUser");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "circleUser");
    }

    @Override
    public void showToast(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onLoadMoreFail(String msg) {
        refresh.finishLoadMore();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onLoadCompleted(String msg) {
        refresh.finishLoadMore();
    }

    @Override
    public void showRefreshError(String msg) {
        refresh.finishRefresh();
        // Both error views reuse the "click to retry" hint, because tapping the mask triggers
        // onReload, which refetches from cursor "0".
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void showEmptyError(String msg) {
        // Unlike showRefreshError, this path calls both refresh-layout methods before switching
        // the mask status.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
    }

    @Override
    public void onUserInfoLoaded(CircleUCenterBean userCenter) {
        // Replaces the whole page in one pass: mask, header, follow label, cursor, shield title
        // and list.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);

        this.userCenter = userCenter;
        nickName.setText(userCenter.getUser().getNickName());

        // The follow label set here is the one toggleFollow reads, so it must match the strings
        // compared there.
        if (userCenter.isFollow()) {
            followBtn.setText("已关注");
            followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_user_follow_on), null, null, null);
        } else {
            followBtn.setText("关注");
            followBtn.setTextColor(getResources().getColor(R.color.global_base));
            followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_user_follow_off), null, null, null);
        }

        Glide.with(this)
                .load(this.userCenter.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(headIcon);
        followNum.setText("" + this.userCenter.getFollowCount());
        fansNum.setText("" + this.userCenter.getFansCount());

        try {
            // Cursor is the id of the last topic. With topics whose last id is 57, it becomes
            // "57". An empty or null list throws inside the try and leaves "0".
            lastTopicId = "" + userCenter.getTopicList().get(userCenter.getTopicList().size() - 1).getId();
        } catch (Exception e) {
            lastTopicId = "0";
        }

        // Guarded because optionsMenu exists only for other users, once the toolbar has built it.
        if (optionsMenu != null) {
            if (this.userCenter.isShield()) {
                optionsMenu.findItem(R.id.shield).setTitle("取消屏蔽");
            } else {
                optionsMenu.findItem(R.id.shield).setTitle("屏蔽");
            }
        }

        // Cleared and refilled in place so the adapter and delegates keep the same list object.
        topics.clear();
        if (userCenter.getTopicList() != null) {
            topics.addAll(userCenter.getTopicList());
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onMoreTopicsLoaded(List<CircleHomeBean> topics) {
        refresh.finishLoadMore();
        // Expects a non-empty page, since the cursor is read from its last element.
        lastTopicId = "" + topics.get(topics.size() - 1).getId();
        // The parameter shadows the field; this.topics is the shared backing list.
        this.topics.addAll(topics);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onFollowSuccess(String msg) {
        Toasty.normal(this, msg).show();
        followBtn.setText("已关注");
        followBtn.setTextColor(getResources().getColor(R.color.cirlce_black));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_user_follow_on), null, null, null);
        // Releases the guard only after the label shows the new state, so the next tap reads the
        // right direction.
        followReady = true;
    }

    @Override
    public void openChat() {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        // The peer id comes from the loaded profile, so userCenter must be set before startChat
        // succeeds.
        intent.putExtra(LCIMConstants.PEER_ID, userCenter.getUser().getUsername());
        startActivity(intent);
    }

    @Override
    public void onFollowFail(String msg) {
        Toasty.normal(this, msg).show();
        followReady = true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onUnfollowSuccess(String msg) {
        Toasty.normal(this, msg).show();
        followBtn.setText("关注");
        // Same color resource as the unfollowed label in onUserInfoLoaded, fetched through
        // ContextCompat.
        followBtn.setTextColor(ContextCompat.getColor(this, R.color.global_base));
        followBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.circle_user_follow_off), null, null, null);
        followReady = true;
    }

    @Override
    public void onUnfollowFail(String msg) {
        Toasty.normal(this, msg).show();
        followReady = true;
    }

    @Override
    public void onShieldSuccess(String msg) {
        Toasty.normal(this, msg).show();
        // Any non-"屏蔽" title makes the next menu tap send unshield.
        optionsMenu.findItem(R.id.shield).setTitle("解除屏蔽");
        shieldReady = true;
    }

    @Override
    public void onShieldFail(String msg) {
        Toasty.normal(this, msg).show();
        shieldReady = true;
    }

    @Override
    public void onUnshieldSuccess(String msg) {
        Toasty.normal(this, msg).show();
        optionsMenu.findItem(R.id.shield).setTitle("屏蔽");
        shieldReady = true;
    }

    @Override
    public void onUnshieldFail(String msg) {
        Toasty.normal(this, msg).show();
        shieldReady = true;
    }

    /**
     * Tracks the app bar's last applied look so the offset listener only re-styles on a change.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
