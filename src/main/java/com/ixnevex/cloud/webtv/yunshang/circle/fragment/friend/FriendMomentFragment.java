/*
 * Shows a signed-in user's friend feed: a horizontal row of recommended users sits as a header
 * above a vertical list of picture, text and video posts, with pull-to-refresh and load-more.
 * Every load path first runs LoginUtils.checkLogin; when the user cannot speak, the mask switches
 * to its empty state instead of loading. FriendMomentPresenter is asked for recommended friends
 * first, and its setRecFriends or setRecError callback then requests posts after lastId, which
 * setContent moves to the id of the last post received. Event-bus messages from other screens open
 * the comment bar for a post, change like counts, remove posts, react to login changes and scroll
 * to the top. A sent comment is inserted into the cached post locally on success, and a coin
 * reward is then requested.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemPictureView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemTextView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemVideoView;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view callbacks and the host's input listener; onActivityCreated and
 * onDestroy cast getActivity() to HomeActivity, so the fragment must be hosted there.
 */
public class FriendMomentFragment extends BaseFragment implements FriendMomentContract.FriendView, BaseActivity.InputListener {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.editbar)
    EditBar editbar;

    private View view;
    /**
     * Header row inflated in initView and added as the wrapper's header view, so it shows as row 0
     * of the main list.
     */
    private RecyclerView recRecycleview;
    /**
     * Backing list of recAdapter; it is refilled in place by setRecFriends, and its follow flags
     * are updated by position in followSuccess and unFollowSuccess.
     */
    private List<CircleHomeBean.User> recList;
    /**
     * Backing list shared with mAdapter; setContent replaces or extends it, and the event handlers
     * edit its items in place.
     */
    private List<CircleHomeBean> mDataList;

    /**
     * Set once the view is inflated; lazyLoad needs it because the visible hint can arrive before
     * onCreateView.
     */
    private boolean mIsPrepared;
    /**
     * Set when loadData first runs, so lazyLoad triggers at most one initial load.
     */
    private boolean mIsInited;
    /**
     * Guards the event-bus and input-listener registration so a repeated onActivityCreated does
     * not register twice.
     */
    private boolean mIsRegistered;
    private CommonAdapter recAdapter;
    private MultiItemTypeAdapter mAdapter;
    /**
     * The recycler holds either this wrapper (with the recommendations header) or the bare
     * mAdapter, and the post click handler offsets positions only while the wrapper is attached.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private FriendMomentPresenter mPresenter;
    /**
     * Target post of the open comment bar, set by commentMessage and read by onSend and
     * commentSuccess.
     */
    private CircleHomeBean mBean;
    /**
     * Index in mDataList where commentSuccess writes the updated post back.
     */
    private int postion;

    /**
     * Prevents double sends: onSend clears it before the async login check, and every ending path
     * (success, error, empty text, not logged in) sets it back to true.
     */
    private boolean editbarEnable = true;
    /**
     * Index into the target post's post list of the entry being replied to; a negative value means
     * a top-level comment.
     */
    private int uPos;
    private LoadingDialog.Builder builder;
    /**
     * Text and time of the pending comment, kept from onSend until commentSuccess builds the local
     * copy.
     */
    private String content;
    private String date;
    /**
     * Mirrors the visible hint so the keyboard callbacks act only for the tab on screen.
     */
    private boolean isVisibleToUser = false;

    public FriendMomentFragment() {
    }

    /**
     * Paging cursor passed to getContent; "0" requests from the top, and it is reset on refresh,
     * reload and logout.
     */
    private String lastId = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_friend_moment, null);
        ButterKnife.bind(this, view);
        // Makes lazyLoad possible from now on; if the fragment is already visible,
        // onActivityCreated calls lazyLoad afterwards.
        mIsPrepared = true;
        return view;
    }

    public static FriendMomentFragment newInstance() {
        FriendMomentFragment fm = new FriendMomentFragment();
        return fm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before setListener and lazyLoad, since both lead to presenter
        // calls.
        mPresenter = new FriendMomentPresenter(this);
        // Unregistered again in onDestroy.
        if (!mIsRegistered) {
            mIsRegistered = true;
            BusFactory.getBus().register(this);
            ((HomeActivity) getActivity()).addInputListener(this);
        }
        // Order matters: initView creates recAdapter and mAdapter, setListener attaches click
        // handlers to them, and only then may lazyLoad start filling them.
        initView();
        setListener();
        lazyLoad();
    }

    /**
     * Loads only when visible, prepared and not yet loaded; it is called from both
     * onActivityCreated and setUserVisibleHint(true), so whichever comes last with both conditions
     * met starts the load.
     */
    public void lazyLoad() {
        if (getUserVisibleHint()) {
            if (mIsPrepared && !mIsInited) {
                loadData();
            }
        }
    }

    private void loadData() {
        // Marked before the async login check, so later visibility changes never reload; further
        // loads come from refresh, reload or the login event.
        mIsInited = true;
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean canSpeak) {
                // A successful check starts the chain getRecFriends, then setRecFriends or
                // setRecError, which then calls getContent.
                if (canSpeak) {
                    mPresenter.getRecFriends();
                } else {
                    loadMask.setStatus(LoadingLayout.Empty);
                    loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                    loadMask.setEmptyText("尚未登录，快去登录吧！");
                    refresh.finishRefresh();
                    // Logged-out state attaches the bare adapter, so the recommendations header is
                    // not shown.
                    recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void error(String error) {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText(error);
                refresh.finishRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible may trigger the first load; becoming hidden stops all GSY video
        // playback so videos in this tab do not keep playing.
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            GSYVideoPlayer.releaseAllVideos();
        }
        // The null check is needed because the hint can arrive before ButterKnife has bound the
        // views.
        if (editbar != null && editbar.getVisibility() == View.VISIBLE) {
            editbar.clearContent();
            editbar.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The mask stays in Loading until a presenter callback or the login check sets another
        // status.
        loadMask.setStatus(LoadingLayout.Loading);
        builder = new LoadingDialog.Builder(getActivity());//定义加载条样式，可使用默认
        builder.setTitle("提交中...");//标题内容
        builder.setCanceledOnTouchOutside(false);//点击屏幕之外是否可以取消加载条
        builder.setCancelable(true);
        // Both lists are created once and handed to their adapters, so later updates must mutate
        // them in place (clear/addAll/set/remove) rather than replace them.
        recList = new ArrayList<>();
        mDataList = new ArrayList<>();

        // The edit bar is used here only as a comment input, so its share, comment and collect
        // actions are hidden.
        editbar.hideShare(true);
        editbar.hideComment(true);
        editbar.hideCollect(true);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        // The header layout's root must be a RecyclerView for this cast; it scrolls horizontally
        // inside the first row of the vertical list.
        recRecycleview = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.friend_moment_headview, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());//创建布局管理
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向布局
        recRecycleview.setLayoutManager(linearLayoutManager);
        recRecycleview.setAdapter(recAdapter = new CommonAdapter<CircleHomeBean.User>(getContext(), R.layout.item_circle_rec_friend, recList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.User user, final int position) {
                ImageView ivHeadIcon = holder.getView(R.id.head_icon);
                TextView nickName = holder.getView(R.id.nickName);
                final ImageView followBtn = holder.getView(R.id.follow_btn);
                // Loads with the application context, so the image request is not tied to this
                // fragment's lifecycle.
                Glide.with(getActivity().getApplicationContext())
                        .load(user.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(getContext())))
                        .into(ivHeadIcon);
                nickName.setText(user.getNickName());
                //判断是否关注
                if (user.isFollow()) {
                    followBtn.setImageResource(R.drawable.circle_home_follow_on);
                } else {
                    followBtn.setImageResource(R.drawable.circle_home_follow_off);
                }
                // Re-enabled on every bind because a recycled holder may carry a button disabled
                // while an earlier follow request was pending.
                followBtn.setEnabled(true);
                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先将图片点击事件设置为false
                        followBtn.setEnabled(false);
                        //判断是否点击了对用户的关注
                        Drawable.ConstantState constantStateOff = ContextCompat.getDrawable(getContext(), R.drawable.circle_home_follow_off).getConstantState();
                        Drawable.ConstantState constantStateCur = followBtn.getDrawable().getCurrent().getConstantState();
                        // Equal constant states mean the off icon is showing, so the tap follows;
                        // any other icon unfollows. The button and adapter position are passed
                        // along so the presenter's callbacks can re-enable it and update recList.
                        if (constantStateCur.equals(constantStateOff)) {
                            mPresenter.doFollow(user.getUsername(), followBtn, position);
                        } else {
                            mPresenter.undoFollow(user.getUsername(), followBtn, position);
                        }
                    }
                });
            }
        });
        //创建分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider is added only to the main post list, not to the horizontal header row.
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // For each post, MultiItemTypeAdapter uses the registered delegate that accepts that
        // item's type: picture, text or video.
        mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        //添加载体
        mAdapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemTextView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        // From here on, wrapper position 0 is the header and post i appears at position i + 1.
        mHeaderAndFooterWrapper.addHeaderView(recRecycleview);
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void setListener() {
        recAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // recAdapter has no header, so the position indexes recList directly.
                Router.build("circle_user").with("dstusername", recList.get(position).getUsername()).go(getContext());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleOtherUser");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int realPos = position;
                // While the wrapper is attached it shows the recommended-friends list as header
                // row 0, so a click at position 3 maps to mDataList index 2; with the bare adapter
                // no offset is applied.
                if (recyclerView.getAdapter() == mHeaderAndFooterWrapper) {
                    realPos = position - 1;
                }
                // The post id is sent to the detail route as a string.
                Router.build("circle_detail").with("id", mDataList.get(realPos).getId() + "").go(getContext());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleDetail");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the cursor so the getContent call that follows the recommendations starts
                // from the top.
                lastId = "0";
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean canSpeak) {
                        if (canSpeak) {
                            // A refresh reloads the recommendations too, and posts are requested
                            // again only after they return.
                            mPresenter.getRecFriends();
                        } else {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String error) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(error);
                        refresh.finishRefresh();
                    }
                });
            }
        });
        //上拉加载数据
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean canSpeak) {
                        if (canSpeak) {
                            // Load-more skips the recommendations and asks only for posts after
                            // the current cursor.
                            mPresenter.getContent(lastId);
                        } else {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            // Each failure path ends the indicator matching its gesture:
                            // finishLoadMore here, finishRefresh in the refresh and reload paths.
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void error(String error) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(error);
                        refresh.finishLoadMore();
                    }
                });
            }
        });
        //刷新
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows progress until setContent or an error handler puts back the
                // retry text.
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean canSpeak) {
                        if (canSpeak) {
                            mPresenter.getRecFriends();
                        } else {
                            loadMask.setStatus(LoadingLayout.Empty);
                            loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                            loadMask.setEmptyText("尚未登录，快去登录吧！");
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void error(String error) {
                        loadMask.setStatus(LoadingLayout.Empty);
                        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                        loadMask.setEmptyText(error);
                        refresh.finishRefresh();
                    }
                });
            }
        });
        //评论点击
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void editClick() {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }

            @Override
            public void onSend() {
                // Ignores taps while an earlier send is still being handled.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean canSpeak) {
                            if (canSpeak) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    // uPos of -1 sends an empty reply-to username, which makes it
                                    // a comment on the post itself; otherwise the reply goes to
                                    // the author of the entry at uPos.
                                    String username = uPos == -1 ? "" : mBean.getPostList().get(uPos).getUser().getUsername();
                                    builder.show();
                                    // Captured at send time so the locally inserted comment
                                    // carries the moment it was written.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId() + "", content, username);
                                    // The input is cleared at once; the text survives in content
                                    // for commentSuccess.
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            } else {
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(getContext(), 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            Toasty.normal(getActivity(), error).show();
                            editbarEnable = true;
                        }
                    });
                }
            }
        });
        //关闭输入框
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag closes the comment bar and discards any typed text.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void setRecFriends(List<CircleHomeBean.User> rectResult) {
        //展示推荐的关注
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        // The wrapper is attached again so the header row shows, and recList is refilled in place
        // so recAdapter sees the new users.
        recList.clear();
        recList.addAll(rectResult);
        // Posts are requested only after the recommendations arrive, with the current cursor,
        // which is "0" after a refresh or reload.
        recAdapter.notifyDataSetChanged();
        //添加关注后再请求获取数据
        mPresenter.getContent(lastId);
    }

    @Override
    public void setContent(List<CircleHomeBean> content, boolean withFooter) {
        loadMask.setReloadButtonText("点击重试~~");

        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // content must hold at least one post, since its last element supplies the cursor; for
        // posts with ids 30, 25, 21 the next load-more asks for posts after "21".
        lastId = content.get(content.size() - 1).getId() + "";
        // withFooter set by the presenter appends the page (load-more); otherwise the list is
        // replaced (first page).
        if (withFooter) {
            mDataList.addAll(content);
        } else {
            mDataList.clear();
            mDataList.addAll(content);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRecError() {
        //请求推荐用户发生异常
        recyclerView.setAdapter(mAdapter);
        // Without recommendations the bare adapter is attached and posts are still requested, so
        // the feed loads even when the header fails.
        mPresenter.getContent(lastId);
    }

    @Override
    public void setNetError(String error) {
        // Ends both indicators because the failed request may have come from either a refresh or a
        // load-more.
        loadMask.setReloadButtonText("点击重试~~");

        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(error);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void setError(String error) {
        loadMask.setReloadButtonText("点击重试~~");

        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String empty) {
        loadMask.setReloadButtonText("点击重试~~");

        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyImage(R.drawable.circle_friend_empty);
        loadMask.setEmptyText(empty);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Only ends the indicators and logs; the mask status and list stay as they were.
        Log.i("info", msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * 用户关注成功
     */
    @Override
    public void followSuccess(ImageView ivFollow, int pos) {
        // The icon and the recList flag are both updated, so a rebind shows the same state the
        // click handler will read.
        ivFollow.setEnabled(true);
        ivFollow.setImageResource(R.drawable.circle_home_follow_on);
        recList.get(pos).setFollow(true);
    }

    /**
     * 用户关注失败
     */
    @Override
    public void followError(String msg, ImageView ivFollow) {
        // The icon is left unchanged, so the next tap repeats the same follow attempt.
        ivFollow.setEnabled(true);
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * 取消关注
     */
    @Override
    public void unFollowSuccess(ImageView ivFollow, int pos) {
        ivFollow.setEnabled(true);
        ivFollow.setImageResource(R.drawable.circle_home_follow_off);
        recList.get(pos).setFollow(false);
    }

    /**
     * 取消关注失败
     */
    @Override
    public void unFollowError(String msg, ImageView ivFollow) {
        ivFollow.setEnabled(true);
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void commentSuccess(int id, String msg, int type) {
        Toasty.normal(getContext(), msg).show();
        builder.dismiss();
        // The signed-in user's profile values build the author of the locally inserted comment.
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        String userName = (String) AppContext.getApp().getConValue("userName");
        String logo = (String) AppContext.getApp().getConValue("headicon");
        CircleHomeBean.PostList back;
        // Type 0 builds the entry with 1 and the post's author as its target; any other type uses
        // 2 and the user of the replied entry at uPos, so uPos must still be valid here.
        if (type == 0) {
            back = new CircleHomeBean.PostList(date, id, 1, content, new CircleHomeBean.User(nickName, logo, userName, false), mBean.getUser());
        } else {
            back = new CircleHomeBean.PostList(date, id, 2, content, new CircleHomeBean.User(nickName, logo, userName, false), mBean.getPostList().get(uPos).getUser());
        }
        // The post preview keeps a bounded list: with 4 or more entries the new comment goes to
        // index 0 and the last (oldest) entry is removed, so a list of 4 stays at 4.
        if (mBean.getPostList() != null && mBean.getPostList().size() >= 4) {
            mBean.getPostList().add(0, back);
            mBean.getPostList().remove(mBean.getPostList().size() - 1);
        } else if (mBean.getPostList() == null) {
            List<CircleHomeBean.PostList> lists = new ArrayList<>();
            lists.add(back);
            mBean.setPostList(lists);
        } else {
            mBean.getPostList().add(0, back);
        }
        //评论数+1
        mBean.setPostCount(mBean.getPostCount() + 1);
        // Writes the updated post back at the index recorded when the comment bar was opened, then
        // redraws the list.
        mDataList.set(postion, mBean);
        mAdapter.notifyDataSetChanged();
        //清空评论输入框内容，隐藏输入框
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        // Re-enables sending only after the local update and the bar reset are done.
        editbarEnable = true;
        // Runs after every successful comment; its outcome is only toasted or logged and does not
        // affect the feed.
        getCommentCoin();
    }

    @Override
    public void commentError(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(), msg).show();
        editbarEnable = true;
    }

    /**
     * 获取评论金币
     */
    private void getCommentCoin() {
        // The returned map supplies the "url" to post to and the "codeKey" that encrypts the body
        // and decodes the reply.
        Map map = DESedeUtil.encodeMapUrl("http://coin-api.example/api");
        JSONObject json = new JSONObject();
        String username = (String) AppContext.getApp().getConValue("userName");
        // A JSONException is only printed; the request is still sent with whatever fields were
        // set.
        try {
            json.put("siteId", 189);
            json.put("version", MyConfig.version);
            json.put("name", "gainCoin");
            json.put("username", username);
            json.put("type", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is encrypted with codeKey and sent as raw bytes, and
        // DeCodeGenericsCallback decodes the reply with the same key into a JsonCoin.
        OkHttpUtils.postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), json.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("coin_error", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin response, int i) {
                        // Code 200 toasts the coins earned; any other code is turned into a
                        // message by LoginUtils and only logged.
                        if (response.getCode() == 200) {
                            Toasty.normal(getContext(), "成功评论，获得" + response.getData().getCoin() + "金币！").show();
                        } else {
                            String msg = LoginUtils.getScoreMessage(response.getCode());
                            Log.i("coin_error", msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onActivityCreated.
        BusFactory.getBus().unregister(this);
        ((HomeActivity) getActivity()).removeInputListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage msg) {
        if (msg != null) {
            // Login shows the loading mask and restarts the recommendations-then-posts chain;
            // logout resets the cursor and shows the empty mask, while the old posts stay in
            // mDataList.
            if (msg.isLogin()) {
                loadMask.setStatus(LoadingLayout.Loading);
                mPresenter.getRecFriends();
            } else {
                lastId = "0";
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyImage(R.drawable.circle_friend_empty);
                loadMask.setEmptyText("尚未登录，快去登录吧！");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            int id = event.getTopicId();
            // Every post with the event's topic id is changed: type 1 marks it liked and adds one
            // like, and any other type unmarks it and subtracts one.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId() == id) {
                    if (event.getType() == 1) {
                        mDataList.get(i).setLove(true);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() + 1);
                    } else {
                        mDataList.get(i).setLove(false);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() - 1);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            //打开键盘
            ((HomeActivity) getActivity()).setTabbarVisibility();
            // Opens the bar in send mode and stores the target post, its list index and the reply
            // index for onSend and commentSuccess.
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(getActivity());
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            // A negative uPos shows the plain comment hint; otherwise the hint names the user
            // being replied to.
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event) {
        if (event != null) {
            // Other back-to-top event types are ignored by this tab.
            if (event.getType() == 2) {
                // The list is moved to its first position through the layout manager; only event
                // type 2 reaches this branch.
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh refresh) {
        if (refresh != null) {
            if (mDataList != null) {
                // Removes posts whose id matches the event's topic id and redraws after each
                // removal.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == refresh.getTopicId()) {
                        mDataList.remove(i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void showkeyboard() {
        // Keyboard focus changes apply only to the tab currently visible.
        if (isVisibleToUser) {
            editbar.getEditText().requestFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        if (isVisibleToUser) {
            editbar.getEditText().clearFocus();
        }
    }
}
