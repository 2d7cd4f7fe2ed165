/*
 * Shows the circle feed as a paged list of posts with pull-to-refresh and load-more, plus a bottom
 * EditBar for commenting on a post or replying to one of its comments. CircleMomentPresenter
 * fetches pages and sends comments, and reports back through setContent, the error and message
 * callbacks, commentSuccess and commentError. EventBus events drive the comment flow:
 * commentMessage stores the target post, its list index and the reply position in fields that
 * onSend and commentSuccess later read, so it must come before a send. Other events patch
 * mDataList in place for likes, deletions, locally added posts, logins and back-to-top requests.
 * After a comment succeeds, a separate encrypted request claims a coin reward.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.orhanobut.hawk.Hawk;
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
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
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
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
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

/***
 * 圈子首页-动态
 */
public class CircleMomentFragment extends BaseFragment implements CircleMomentContract.CircleMomentView, BaseActivity.InputListener {
    /**
     * Overlay that switches between the Loading, Success, No_Network and Error states; its reload
     * button restarts the feed from the first page.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Created in onActivityCreated with this fragment as its view, so every fetch made before that
     * point would find it null.
     */
    private CircleMomentPresenter mPresenter;

    /**
     * mIsPrepared turns true once onCreateView has bound the views, and mIsInited once loadData
     * has run; together they let lazyLoad fetch only once.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;
    /**
     * The same list object is handed to mAdapter, so every change to it must be followed by a
     * notifyDataSetChanged call.
     */
    private List<CircleHomeBean> mDataList;
    private MultiItemTypeAdapter mAdapter;
    @BindView(R.id.editbar)
    EditBar editbar;
    /**
     * Blocks double sends: it goes false on a send tap and comes back true on success, error, a
     * failed or absent login, or empty text.
     */
    private boolean editbarEnable = true;
    /**
     * Copy of the visibility hint, read by the keyboard callbacks so that only the fragment on
     * screen moves focus.
     */
    private boolean isVisibleToUser = false;
    private LoadingDialog.Builder builder;
    /**
     * mBean and postion are the target post and its index in mDataList, both set by
     * commentMessage.
     */
    private CircleHomeBean mBean;
    private int postion;
    /**
     * Captured when a comment is sent and reused by commentSuccess to build the local comment
     * entry.
     */
    private String date, content;
    private CircleHomeFragment homeFragment;
    /**
     * Paging cursor: "0" asks for the first page, and setContent sets it to the id of the last
     * post received, so load-more continues after that post.
     */
    private String lastId = "0";
    /**
     * Index in mBean's post list of the comment being replied to; a negative value means the
     * comment goes to the post itself.
     */
    private int uPos;
    private RefreshHotTopic refreshHotTopic;
    private View view;

    /**
     * Pull-to-refresh calls homeFragment.doRefresh, so this must be set first; newInstance does
     * it.
     */
    public void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Used by the reload button, so it must be set before the fragment can show an error state.
     */
    public void setRefreshHotTopic(RefreshHotTopic refreshHotTopic) {
        this.refreshHotTopic = refreshHotTopic;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root are not applied.
        view = inflater.inflate(R.layout.fragment_circle_moment, null);
        ButterKnife.bind(this, view);
        // Lets lazyLoad go ahead once the activity is created or the fragment becomes visible.
        mIsPrepared = true;
        return view;
    }

    public static CircleMomentFragment newInstance(CircleHomeFragment homeFragment) {
        CircleMomentFragment momentFragment = new CircleMomentFragment();
        momentFragment.setHomeFragment(homeFragment);
        return momentFragment;
    }

    /**
     * Order matters: the presenter must exist before lazyLoad triggers a fetch, and initView
     * creates mAdapter before setListener attaches its click listener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new CircleMomentPresenter(this);
        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // is alive.
        BusFactory.getBus().register(this);
        initView();
        setListener();
        lazyLoad();
    }

    /**
     * Fetches only when all three conditions hold. If the fragment becomes visible before its view
     * exists, nothing happens, and the call at the end of onActivityCreated does the load instead.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * mIsInited is set before the request, so later visibility changes never refetch, even if this
     * request fails; after that only the reload button, pull-to-refresh or a login event fetch
     * again.
     */
    private void loadData() {
        mIsInited = true;
        String user = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getContent(user, lastId);
    }

    /**
     * Hiding releases every GSY player, not only the ones in this list. On either change an open
     * EditBar loses its text and is hidden; the null check covers calls made before the views are
     * bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            //释放视频
            GSYVideoPlayer.releaseAllVideos();
        }
        if (editbar != null && editbar.getVisibility() == View.VISIBLE) {
            editbar.clearContent();
            editbar.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Stays in Loading until the presenter reports back.
        loadMask.setStatus(LoadingLayout.Loading);
        // Progress dialog shown while a comment is submitted; a touch outside cannot close it, but
        // the back key can.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        //数据源
        mDataList = new ArrayList<>();
        //底部操作栏相关设置
        editbar.setActivity(getActivity());
        // Only the text input of the bar is used here.
        editbar.hideShare(true);
        editbar.hideCollect(true);
        editbar.hideComment(true);
        //下拉刷新
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(true);
        //设置列表布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        //实例化适配器
        mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemTextView(getActivity(), true));
        mAdapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));
        //设置适配器
        recyclerView.setAdapter(mAdapter);
    }


    private void setListener() {
        //键盘状态监听
        ((HomeActivity) getActivity()).addInputListener(this);
        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload resets the cursor to the first page and also asks the host to refresh
                // the hot topics.
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                String user = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getContent(user, lastId);
                refreshHotTopic.refresh();
            }
        });
        //下拉刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Besides refetching the first page, refreshing tells the home fragment to refresh
                // its own content.
                homeFragment.doRefresh();
                lastId = "0";
                String user = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getContent(user, lastId);
            }
        });
        //上拉加载监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Unlike refresh and reload, load-more keeps the current lastId so the next page
                // follows the last post shown.
                String user = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getContent(user, lastId);
            }
        });
        //列表item点击事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Local posts (isLocal) do not open the detail page when tapped.
                if (!mDataList.get(position).isLocal) {
                    Router.build("circle_detail").with("id", mDataList.get(position).getId() + "").go(getContext());
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //底部输入框监听
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void editClick() {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }

            @Override
            public void onSend() {
                // The guard is cleared before the asynchronous login check, so taps made while it
                // runs are ignored.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean status) {
                            if (status) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    // With uPos 2, for example, the reply goes to the username of
                                    // the author of the third comment; -1 means no target user.
                                    String targetUser = uPos == -1 ? "" : mBean.getPostList().get(uPos).getUser().getUsername();
                                    builder.show();
                                    // The time is taken before the request so that commentSuccess
                                    // stamps the local entry with the moment of sending.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId() + "", content, targetUser);
                                    // The bar is cleared at once, while the text is kept in
                                    // content for commentSuccess.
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
                            // Login check failed: only the send guard is restored; no message is
                            // shown.
                            editbarEnable = true;
                        }
                    });
                }
            }
        });
        //recyclerView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //editbbar隐藏状态
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Both refresh indicators are stopped whatever started the request. If loadType is true the
     * page is appended; otherwise the list is replaced and merged with locally cached posts.
     */
    @Override
    public void setContent(List<CircleHomeBean> beans, boolean loadType) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Reads the last element, so beans must hold at least one entry.
        lastId = beans.get(beans.size() - 1).getId() + "";
        if (loadType) {
            mDataList.addAll(beans);
        } else {
            mDataList.clear();
            // Each cached local post whose id matches none in beans is inserted at the front of
            // beans. With cached ids [7, 9] and beans [9, 5, 3], 7 matches nothing and gives [7,
            // 9, 5, 3], while 9 is skipped; the caller's list is changed in place.
            if (Hawk.contains("circle_local")) {
                List<CircleHomeBean> localList = (List<CircleHomeBean>) Hawk.get("circle_local");
                for (int i = 0; i < localList.size(); i++) {
                    boolean isAdd = false;
                    for (int j = 0; j < beans.size(); j++) {
                        if (localList.get(i).getId() == beans.get(j).getId()) {
                            isAdd = true;
                        }
                    }
                    if (!isAdd) {
                        beans.add(0, localList.get(i));
                    }
                }
                mDataList.addAll(beans);
            } else {
                mDataList.addAll(beans);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNetError(String message) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * Shows the error state with the error image; setEmpty below uses the same state and differs
     * only in its image.
     */
    @Override
    public void setError(String message) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.error_content);
    }

    @Override
    public void setEmpty(String message) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.empty_content);
    }

    /**
     * Only stops the indicators and logs the text; the loading mask keeps whatever state it had.
     */
    @Override
    public void setLog(String log) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Log.i("info", log);
    }

    @Override
    public void showMessage(String message) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), message).show();
    }

    /**
     * The parameter uPos hides the field of the same name: the branch tests the parameter, while
     * the reply target is read through this.uPos. Type 1 entries point at the post's author, and
     * type 2 entries at the author of the comment being replied to.
     */
    @Override
    public void commentSuccess(int commentId, String msg, int uPos) {
        Toasty.normal(getContext(), msg).show();
        builder.dismiss();
        String nikeName = (String) AppContext.getApp().getConValue("nickName");
        String userName = (String) AppContext.getApp().getConValue("userName");
        String icon = (String) AppContext.getApp().getConValue("headicon");
        CircleHomeBean.PostList list;
        if (uPos == 0) {
            list = new CircleHomeBean.PostList(date, commentId, 1, content, new CircleHomeBean.User(nikeName, icon, userName, false), mBean.getUser());
        } else {
            list = new CircleHomeBean.PostList(date, commentId, 2, content, new CircleHomeBean.User(nikeName, icon, userName, false), mBean.getPostList().get(this.uPos).getUser());
        }
        // Keeps the preview list short: with fewer than 4 entries the new comment is simply
        // prepended (2 become 3), and a missing list is created with just this comment.
        if (mBean.getPostList() == null || mBean.getPostList().size() < 4) {
            if (mBean.getPostList() == null) {
                List<CircleHomeBean.PostList> postList = new ArrayList<>();
                postList.add(list);
                mBean.setPostList(postList);
            } else {
                mBean.getPostList().add(0, list);
            }
        } else {
            // At 4 or more entries, the new one is prepended and the last (oldest) one is
            // dropped, so a list of 4 stays at 4.
            mBean.getPostList().add(0, list);
            mBean.getPostList().remove(mBean.getPostList().size() - 1);
        }
        // The total count is raised on its own because the preview list is capped and cannot be
        // used to count comments.
        mBean.setPostCount(mBean.getPostCount() + 1);
        // Puts mBean back at the index stored by commentMessage, so the list still refers to that
        // object.
        mDataList.set(postion, mBean);
        mAdapter.notifyDataSetChanged();

        // Closes the bar and allows the next send.
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        editbarEnable = true;

        //获取评论奖励金币
        getCommentCoin();
    }

    @Override
    public void commentError(String message) {
        builder.dismiss();
        Toasty.normal(getContext(), message).show();
        editbarEnable = true;
    }

    //获取评论奖励金币
    private void getCommentCoin() {
        Map maps = DESedeUtil.encodeMapUrl("http://service.example/api");
        JSONObject object = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        // If a put throws, the exception is only printed and the request is still sent with
        // whatever fields were added.
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "gainCoin");
            object.put("username", userName);
            object.put("type", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte()
                .url((String) maps.get("url"))
                .content(DESedeUtil.encryptMode((String) maps.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) maps.get("codeKey")) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("coin_error", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        // 200 means the coins were granted and the amount is shown; any other code
                        // is turned into a message by LoginUtils.getScoreMessage and only logged.
                        if (response.getCode() == 200) {
                            Toasty.normal(getContext(), "成功评论，获得" + response.getData().getCoin() + "金币！").show();
                        } else {
                            Log.i("coin_error", LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }


    /**
     * Sets the shared target state (mBean, postion, uPos) that onSend and commentSuccess read, and
     * opens the bar. The hint names the nickname of the comment's author when uPos points into the
     * post list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(final Event.CommentEvent msg) {
        if (msg != null) {
            ((HomeActivity) getActivity()).setTabbarVisibility();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(getActivity());
            mBean = msg.getBean();
            postion = msg.getPostion();
            uPos = msg.getuPos();
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

    /**
     * Type 1 marks the post as liked and adds one to its count; any other type unlikes it and
     * subtracts one. Every entry with the matching id is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(final Event.praiseRefreshEvent msg) {
        if (msg != null) {
            int postId = msg.getTopicId();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId() == postId) {
                    if (msg.getType() == 1) {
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

    /**
     * After a login the first page is fetched again with the current userName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(final Event.LoginMessage msg) {
        if (msg != null) {
            lastId = "0";
            String user = (String) AppContext.getApp().getConValue("userName");
            mPresenter.getContent(user, lastId);
        }
    }

    /**
     * Only type 1 scrolls; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(final Event.backToTopEvent msg) {
        if (msg != null) {
            int type = msg.getType();
            if (type == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Removes entries whose id matches the topic id in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(final Event.circleRefresh msg) {
        if (msg != null) {
            if (mDataList != null) {
                int postId = msg.getTopicId();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == postId) {
                        mDataList.remove(i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The new post goes to the top of the list without any request to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleLocalAdd(final Event.circleLocalAdd msg) {
        if (msg != null) {
            mDataList.add(0, msg.getBean());
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Undoes the registrations made in onActivityCreated and setListener; the cast needs the host
     * to still be a HomeActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        ((HomeActivity) getActivity()).removeInputListener(this);
    }

    /**
     * The visibility check keeps a hidden fragment from taking focus when the keyboard opens.
     */
    @Override
    public void showkeyboard() {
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

    /**
     * Implemented by the host so the reload button can refresh the hot topics too.
     */
    public interface RefreshHotTopic {
        void refresh();
    }
}
