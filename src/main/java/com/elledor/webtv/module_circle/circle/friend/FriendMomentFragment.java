/*
 * Shows a feed of moments from followed users, topped by a horizontal strip of recommended users,
 * with pull-to-refresh, paged load-more and an inline comment box. Every load first checks login,
 * then asks the presenter for recommended users. The presenter answers through showUsers or
 * onNoRecommendedUsers, and both chain presenter.loadMoments with the paging cursor, whose result
 * lands in showMoments. The users and moments lists are the backing data of the two adapters and
 * are changed in place. A comment event from the event bus stores the target moment and reply
 * index, which the send handler and onCommentSuccess later read. initViews must run before
 * setListeners, since the listeners attach to adapters that initViews creates.
 */
package com.elledor.webtv.module_circle.circle.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, receiving its results and follow or comment outcomes, and as the
 * host activity's keyboard listener, which moves edit-bar focus only while this fragment is
 * visible.
 */
public class FriendMomentFragment extends BaseFragment implements FriendMomentContract.FriendView, BaseActivity.InputListener {
    @BindView(R2.id.editbar)
    EditBar editbar;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Horizontal list of recommended users, added as the single header of the moments list; the
     * cast requires the inflated layout's root to be a RecyclerView.
     */
    private RecyclerView headView;

    private View rootView;
    /**
     * Renders the moments list by delegating each item to whichever picture, text or video item
     * view accepts it.
     */
    private MultiItemTypeAdapter multiItemAdapter;
    /**
     * Wraps multiItemAdapter to put headView above the moments; it is swapped in and out as the
     * recyclerView adapter depending on whether recommended users exist.
     */
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * Adapter for the header strip, bound to the users list.
     */
    private CommonAdapter commonAdapter;
    /**
     * Dialog shown while a comment is being submitted; dismissed in onCommentSuccess or showError.
     */
    private LoadingDialog.Builder loadingDialog;

    /**
     * Both lists are created once in initViews and only cleared, filled or edited in place
     * afterwards, because the adapters hold these same instances and would stop reflecting changes
     * if the fields were reassigned.
     */
    private List<CircleHomeBean.User> users;
    private List<CircleHomeBean> moments;

    /**
     * Set by commentMessage: the moment being commented on, its index in moments, and the index in
     * its comment list of the comment being replied to, where a negative value means a plain
     * comment on the moment.
     */
    private CircleHomeBean currentMoment;
    private int momentIndex, commentPosition;
    /**
     * Captured when a comment is sent and reused in onCommentSuccess to build the local comment
     * entry without a reload.
     */
    private String content, commentTime;
    /**
     * Set to false when send is tapped and set back to true on every path that ends the attempt:
     * login error, empty text, not logged in, success, or showError.
     */
    private boolean commentReady = true; // 防止多次点击评论

    FriendMomentPresenter presenter;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private boolean userVisible = false; // 标志当前fragment的可见性

    /**
     * Supplied through newInstance; used to subscribe to keyboard events and to hide the host's
     * bottom bar.
     */
    HomeActivityInterface activityInterface; // 当前所在的Activity的接口

    private void initViews() {
        // The mask stays in the loading state until the first result switches it to success,
        // empty, error or no-network.
        loadMask.setStatus(LoadingLayout.Loading);
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        users = new ArrayList<>();
        moments = new ArrayList<>();
        // Only the send action of the edit bar is used here, so collect, share and praise are
        // hidden.
        editbar.hideCollect(true);
        editbar.hideShare(true);
        editbar.hidePraise(true);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        headView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.circle_friend_moment_headview, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        headView.setLayoutManager(layoutManager);                                                             //重新定义adapter
        // The adapter is assigned to commonAdapter inside the call, so later code can refresh the
        // header and attach a click listener to it.
        headView.setAdapter(commonAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.circle_item_circle_rec_friend, users) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.User user, int position) {
                ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
                TextView nickName = (TextView) holder.getView(R.id.nickName);
                ImageView follow_btn = (ImageView) holder.getView(R.id.follow_btn);

                // Glide is given the application context rather than the fragment's; the default
                // head image covers both loading and failure, and the image is cropped to a
                // circle.
                Glide.with(getActivity().getApplicationContext()).load(user.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext()))
                        ).into(headIcon);
                nickName.setText(user.getNickName());

                if (user.isFollow())
                    follow_btn.setImageResource(R.drawable.circle_home_follow_on);
                else
                    follow_btn.setImageResource(R.drawable.circle_home_follow_off);

                // Rows are recycled, so a view left disabled by a pending request on another row
                // is re-enabled each time it is bound.
                follow_btn.setEnabled(true);
                follow_btn.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClickAgent(view);
                    // Disabled until the presenter calls onFollowSuccess, onFollowFailed,
                    // onUnfollowSuccess or onUnfollowFailed, so the button cannot fire twice
                    // while a request is pending.
                    follow_btn.setEnabled(false);
                    // The action is chosen from the icon currently shown, not from user.isFollow:
                    // the "off" icon sends a follow request, any other icon sends an unfollow. The
                    // button and row position are passed along so the presenter's callback can
                    // update that exact row.
                    if (follow_btn.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(getContext(), R.drawable.circle_home_follow_off).getConstantState()))
                        presenter.followUser(user.getUsername(), follow_btn, position);
                    else
                        presenter.unfollowUser(user.getUsername(), follow_btn, position);
                });
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_recycleview_divider));
        recyclerView.addItemDecoration(divider);                                                                     //添加分割线
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));                                      //添加布局管理器
        multiItemAdapter = new MultiItemTypeAdapter(getContext(), moments);                                                         //添加数据
        // Registers the three moment layouts; the trailing true is passed to each item view's
        // constructor as-is.
        multiItemAdapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));                                             //添加条目类型
        multiItemAdapter.addItemViewDelegate(new ItemTextView(getActivity(), true));                                                //添加条目类型
        multiItemAdapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));                                               //添加条目类型

        // Keep a reference to the wrapper. showUsers and onNoRecommendedUsers switch the list
        // between the wrapper (with the header) and the bare adapter (without it).
        headerWrapper = new HeaderAndFooterWrapper(multiItemAdapter);                                                //添加Header工具
        headerWrapper.addHeaderView(headView);                                       //添加Header

        // The list starts with the header attached; showUsers and onNoRecommendedUsers change this
        // later.
        recyclerView.setAdapter(headerWrapper);
    }

    private void refreshMoments(RefreshLayout refreshLayout) {
        // Resetting the cursor to "0" makes the next moments request start from the first page
        // again; showMoments later moves it to the id of the last item received.
        lastMomentId = "0";
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText(msg);
                refresh.finishRefresh();
            }

            @Override
            public void onLoginResult(boolean status) {
                // 登录后初始化数据
                if (status) {
                    // Loads users first; moments follow through the presenter callbacks, and the
                    // refresh indicator is stopped there by showMoments or one of the show* error
                    // methods.
                    presenter.loadRecommendedUsers();
                } else {
                    loadMask.setStatus(LoadingLayout.Empty);
                    loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                    loadMask.setEmptyText("尚未登录，快去登录吧！");
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Used for the first load when the fragment first becomes visible. Unlike refreshMoments it
     * leaves the cursor as it is, and on logout it also removes the header by showing the bare
     * moments adapter and empties users.
     */
    private void checkLoginAndLoad() {
        // 检测是否登录
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText(msg);
                refresh.finishRefresh();
            }

            @Override
            public void onLoginResult(boolean status) {
                // 登录后初始化数据
                if (status) {
                    presenter.loadRecommendedUsers();
                } else {
                    loadMask.setStatus(LoadingLayout.Empty);
                    loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                    loadMask.setEmptyText("尚未登录，快去登录吧！");
                    refresh.finishRefresh();
                    recyclerView.setAdapter(multiItemAdapter);
                    users.clear();
                }
            }
        });
    }

    /**
     * Creates the fragment with its host interface set directly on the instance rather than passed
     * through arguments.
     */
    public static FriendMomentFragment newInstance(HomeActivityInterface activityInterface) {
        FriendMomentFragment friendMomentFragment = new FriendMomentFragment();
        friendMomentFragment.setActivityInterface(activityInterface);
        return friendMomentFragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a light background, with the content laid out to fit the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }

    /**
     * Attaches all click, refresh, load-more, reload, send and scroll handlers; it relies on
     * commonAdapter, multiItemAdapter and the bound views already existing.
     */
    private void setListeners() {
        if (activityInterface != null) {
            activityInterface.addInputListener(this);
        }

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Here position indexes users directly, because this is the header's own adapter
                // and has no header offset.
                bundle.putString("dstusername", users.get(position).getUsername());
                RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "circleOtherUser");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        multiItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {                                                                   //条目点击事件
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When users is non-empty the list is treated as carrying the header row at
                // position 0, so one is subtracted. For example, tapping the first moment under
                // the header gives 1, which becomes index 0; without users the position is used
                // directly.
                if (users != null && users.size() > 0)
                    position -= 1;
                Bundle bundle = new Bundle();
                bundle.putString("id", moments.get(position).getId() + "");
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "circleDetail");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        refresh.setOnRefreshListener(refreshLayout -> refreshMoments(refreshLayout));

        // Load-more keeps the current cursor and asks only for moments, skipping recommended
        // users; a failed login check stops the footer and shows the empty mask.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String msg) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(msg);
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onLoginResult(boolean status) {
                        // 登录后加载更多
                        if (status) {
                            presenter.loadMoments(lastMomentId);
                        } else {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishLoadMore();
                        }
                    }
                });
            }
        }); // 滑动到了底部

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The retry button reads as loading until one of the show* methods sets it back to
                // the retry text.
                loadMask.setReloadButtonText("加载中...");
                // A reload starts paging over from the first page, just as a pull-to-refresh does.
                lastMomentId = "0";
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String msg) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(msg);
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onLoginResult(boolean status) {
                        // 登录后初始化数据
                        if (status) {
                            presenter.loadRecommendedUsers();
                        } else {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishRefresh();
                        }
                    }
                });
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                if (commentReady) {
                    commentReady = false;
                    // 检测是否登录
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String msg) {
                            Toasty.normal(getActivity(), msg).show();
                            commentReady = true;
                        }

                        @Override
                        public void onLoginResult(boolean status) {
                            // 登录后提交评论
                            if (status) {
                                // The text is read only after login is confirmed and stored in
                                // content so onCommentSuccess can show it without a reload.
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    String rUserName = "";
                                    // An empty reply username means a comment on the moment
                                    // itself; otherwise the reply goes to the author of the
                                    // comment at commentPosition in the current moment.
                                    if (commentPosition == -1) {
                                        rUserName = "";
                                    } else {
                                        rUserName = currentMoment.getPostList().get(commentPosition).getUser().getUsername();
                                    }
                                    loadingDialog.show();
                                    // The local timestamp is what the new comment shows once it is
                                    // inserted on success.
                                    commentTime = DateUtils.getNowDateTime();

                                    presenter.submitComment(currentMoment.getId() + "", content, rUserName);

                                    editbar.hideInput();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    commentReady = true;
                                }
                            } else {
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                // Sends the user to the login screen with a zero delay and
                                // releases the send guard so another try is possible afterwards.
                                RouterManager.navigateToLoginDelayed(getContext(), 0);
                                commentReady = true;
                            }
                        }
                    });
                }
            }

            @Override
            public void onEditBarHide() {
                activityInterface.hideBottomBar();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView's dragging state, so the comment box closes as soon as
                // the user starts dragging the list.
                if (1 == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.hideInput();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void gainCommentCoin() {
        // Passes the activity to the presenter, which handles the coin request after a successful
        // comment.
        presenter.gainCommentCoin(getActivity());
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> usersList) {
        // Puts the header back, since onNoRecommendedUsers or a logout during checkLoginAndLoad
        // may have replaced the wrapper with the bare adapter.
        recyclerView.setAdapter(headerWrapper);

        users.clear();
        users.addAll(usersList);
        commonAdapter.notifyDataSetChanged();
        // Users are always loaded first, then moments. Loading moments is chained from here and
        // from onNoRecommendedUsers.
        presenter.loadMoments(lastMomentId);
    }

    @Override
    public void showMessage(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showNetworkError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showLoadError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showMoments(List<CircleHomeBean> data, boolean fromLoadMore) {
        // Ends any running refresh or load-more and reveals the list before the data is applied.
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);

        // The cursor for the next page is the id of the last item in this batch. This assumes data
        // is non-empty; empty pages are meant to arrive through showStatus
        // instead.
        lastMomentId = data.get(data.size() - 1).getId() + "";

        // A load-more page is appended after the existing moments, while a first page replaces
        // them all, which clears moments left over from before a refresh.
        if (fromLoadMore) {
            moments.addAll(data);
        } else {
            moments.clear();
            moments.addAll(data);
        }

        multiItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNotice(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void showWarning(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void onFollowFailed(String msg, ImageView imageView) {
        // Re-enables the button without changing its icon, so it keeps showing the state from
        // before the failed request.
        imageView.setEnabled(true);
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void onCommentSuccess(int id, String msg, int type) {
        Toasty.normal(getContext(), msg).show();
        loadingDialog.dismiss();

        String nickName = CommonUtils.getInstance().getNickName();
        String uName = CommonUtils.getInstance().getUserName();
        String logo = CommonUtils.getInstance().getHeadicon();

        CircleHomeBean.PostList postList;
        if (type == 0) {
            postList = new CircleHomeBean.PostList(commentTime, id, 1, content,
                    new CircleHomeBean.User(nickName, logo, uName, false),
                    currentMoment.getUser());
        } else {
            postList = new CircleHomeBean.PostList(commentTime, id, 2, content,
                    new CircleHomeBean.User(nickName, logo, uName, false),
                    currentMoment.getPostList().get(commentPosition).getUser());
        }

        // The newest comment goes first. Once the list has four or more entries, the last (oldest)
        // one is removed after inserting, so the length stays the same. For example, a list of
        // 5 grows to 6, then drops back to 5.
        if (currentMoment.getPostList() != null && currentMoment.getPostList().size() >= 4) {
            currentMoment.getPostList().add(0, postList);
            currentMoment.getPostList().remove(currentMoment.getPostList().size() - 1);
        } else if (currentMoment.getPostList() == null) {
            List<CircleHomeBean.PostList> list = new ArrayList<>();
            list.add(postList);
            currentMoment.setPostList(list);
        } else {
            currentMoment.getPostList().add(0, postList);
        }

        // Raises the moment's comment count by one and writes the moment back at momentIndex
        // before the list is redrawn.
        currentMoment.setPostCount(currentMoment.getPostCount() + 1);
        moments.set(momentIndex, currentMoment);
        multiItemAdapter.notifyDataSetChanged();
        editbar.hideInput();
        editbar.setVisibility(View.GONE);
        commentReady = true;

        // A comment coin is requested only when the integral switch reads "1".
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            gainCommentCoin();
        }
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        Toasty.normal(getContext(), msg).show();
        commentReady = true;
    }

    @Override
    public void onUnfollowSuccess(ImageView imageView, int position) {
        // Updates both the icon and the user model, so rebinding this row later still shows the
        // new follow state; position is the row index captured at bind time.
        imageView.setEnabled(true);
        imageView.setImageResource(R.drawable.circle_home_follow_off);
        users.get(position).setFollow(false);
    }

    @Override
    public void onFollowSuccess(ImageView imageView, int position) {
        // Mirror of onUnfollowSuccess, marking the user as followed.
        imageView.setEnabled(true);
        imageView.setImageResource(R.drawable.circle_home_follow_on);
        users.get(position).setFollow(true);
    }

    @Override
    public void onUnfollowFailed(String msg, ImageView imageView) {
        // Re-enables the button and leaves the icon unchanged.
        imageView.setEnabled(true);

        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void onNoRecommendedUsers() {
        // Without recommended users the header is dropped by showing the bare moments adapter, and
        // moments are then loaded as usual.
        recyclerView.setAdapter(multiItemAdapter);
        users.clear();
        commonAdapter.notifyDataSetChanged();
        presenter.loadMoments(lastMomentId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stops all video playback whenever the fragment is hidden, and closes an open comment box
        // whenever visibility changes in either direction.
        super.setUserVisibleHint(isVisibleToUser);

        this.userVisible = isVisibleToUser;
        if (userVisible == false) {
            GSYVideoManager.releaseAllVideos();
        }
        if(editbar!=null && editbar.getVisibility()==View.VISIBLE){
            editbar.hideInput();
            editbar.setVisibility(View.GONE);
        }
    }

    public void setActivityInterface(HomeActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    // 可见时让输入框获得焦点
    @Override
    public void onKeyboardHidden() {
        if (userVisible) {
            // The keyboard events only act on the edit text while this fragment is visible.
            editbar.getEditText().requestFocus();
        }
    }

    // 可见时让输入框失去焦点
    @Override
    public void onKeyboardShown() {
        if (userVisible) {
            editbar.getEditText().clearFocus();
        }

    }

    /****************************** MVP框架相关方法 *******************************/
    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // Creates the presenter with this fragment as its view and registers for bus events, which
        // onDestroy unregisters; initViews runs last, so the views are built after both exist.
        presenter = new FriendMomentPresenter(this);
        BusFactory.getBus().register(this);
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is the fragment's root.
        rootView = inflater.inflate(R.layout.circle_fragment_friend_moment, null);
        return rootView;
    }

    @Override
    protected void onFirstVisible() {
        // The first login check and load are deferred until the fragment is first shown.
        checkLoginAndLoad();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Listener setup runs here, after initView has created the adapters it needs.
        setListeners();
    }

    /****************************************** 网络请求及接口回调 ******************************************/

    private String lastMomentId = "0";

    /**************************************** 接受消息 ***********************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration from initView and the input listener added in setListeners.
        BusFactory.getBus().unregister(this);
        if (activityInterface != null) {
            activityInterface.removeInputListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            // A login reloads from recommended users with the mask set to loading; a logout resets
            // the cursor and shows the not-logged-in empty state.
            if (event.getLoggedIn()) {
                loadMask.setStatus(LoadingLayout.Loading);
                presenter.loadRecommendedUsers();
            } else {
                lastMomentId = "0";
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText("尚未登录，快去登录吧！");
            }
        }
    }

    /**
     * Opens the comment box for the moment named in the event and stores the targets that the send
     * handler and onCommentSuccess use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            activityInterface.hideBottomBar();
            editbar.setVisibility(View.VISIBLE);
            editbar.showInput(getActivity());
            currentMoment = event.getCircle();
            momentIndex = event.getCommentIndex();
            commentPosition = event.getReplyIndex();
            // A negative reply index gives the plain comment hint; otherwise the hint names the
            // nickname of the comment's author.
            if (commentPosition < 0) {
                editbar.setHint("评论");
            } else {
                editbar.setHint("回复:" + currentMoment.getPostList().get(commentPosition).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            // The event's position value is compared against moment ids, not list indexes.
            int momentId = event.getPosition();
            for (int i = 0; i < moments.size(); i++) {
                if (moments.get(i).getId() == momentId) {
                    // A praise count of 1 marks the moment as liked and adds one to its like
                    // count; any other value unlikes it and subtracts one. The loop does not stop
                    // early, so every moment with that id is updated.
                    if (event.getPraiseCount() == 1) {
                        moments.get(i).setLove(true);
                        moments.get(i).setLoveCount(moments.get(i).getLoveCount() + 1);
                    } else {
                        moments.get(i).setLove(false);
                        moments.get(i).setLoveCount(moments.get(i).getLoveCount() - 1);
                    }
                }
            }
            multiItemAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        if (event != null && moments != null) {
            for (int i = 0; i < moments.size(); i++) {
                // Removes the moment whose id matches the event and redraws the list.
                if (moments.get(i).getId() == event.getCircleId()) {
                    moments.remove(i);
                    multiItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event) {
        if (event != null) {
            // 返回首页顶部
            if (event.getScrollPosition() == 2) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
