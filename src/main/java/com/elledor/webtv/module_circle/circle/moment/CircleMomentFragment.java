/*
 * Shows the circle moments feed in a RecyclerView, with pull-to-refresh, load-more paging and an
 * inline comment bar. CircleMomentPresenter loads the pages, and the view callbacks update the
 * moments list in place, which the adapter renders as picture, text or video items. Paging uses
 * the lastId cursor, which is reset to "0" on refresh, retry and login. EventBus messages open the
 * comment bar for a moment, insert local posts, update likes and remove posts. initView must run
 * before initData, because the listeners need the adapter and presenter it creates.
 */
package com.elledor.webtv.module_circle.circle.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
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
import com.elledor.webtv.module_circle.circle.home.CircleHomeFragment;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMomentFragment extends BaseFragment implements CircleMomentContract.CircleMomentView, BaseActivity.InputListener {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Supplied through newInstance. It registers this fragment for keyboard events and hides the
     * host's bottom bar while the comment bar is open.
     */
    HomeActivityInterface activityInterface;

    private View rootView;
    private CircleMomentPresenter presenter;
    private MultiItemTypeAdapter adapter;
    /**
     * The adapter renders this list object, which is created once in initViews and then only
     * changed in place. Assigning a new list would detach it from the adapter.
     */
    private List<CircleHomeBean> moments;

    private CircleHomeFragment homeFragment;
    /**
     * The moment taken from the last CommentEvent. replyIndex is its position in moments.
     * postIndex is the post being replied to inside it, or negative for a plain comment.
     */
    private CircleHomeBean currentTopic;
    private int replyIndex;
    private int postIndex;
    /**
     * Captured when a comment is sent. onCommentSaved uses them to build the new post locally
     * instead of reloading the feed.
     */
    private String commentTime;
    private String commentContent;

    private LoadingDialog.Builder loadingDialog;

    private RefreshHotTopic hotTopicCallback;

    /**
     * Prevents duplicate sends: cleared on the send click, then restored on every outcome (login
     * error, empty text, not logged in, success, failure).
     */
    private boolean commentEnabled = true;
    /**
     * Mirrors setUserVisibleHint, so keyboard focus is handled only while this page is shown.
     */
    private boolean userVisible = false;

    /**
     * Paging cursor. showMoments sets it to the id of the last item received, and load-more sends
     * it back to fetch the next page.
     */
    private String lastId = "0";

    /**
     * Restarts from the first page and also asks for the hot topics to be refreshed.
     * setHotTopicCallback must have been called before the reload button is used.
     */
    private void retryLoad(View view) {
        loadMask.setReloadButtonText("加载中...");
        this.lastId = "0";
        String userName = CommonUtils.getInstance().getUserName();
        presenter.loadMoments(userName, lastId);

        hotTopicCallback.onRefreshTopic();
    }

    /**
     * Uses the current cursor, which is still "0" on the first call from initData.
     */
    private void loadData() {
        String userName = CommonUtils.getInstance().getUserName();
        presenter.loadMoments(userName, lastId);
    }


    /**
     * Collaborators are passed through setters rather than a Bundle, so they exist only on this
     * instance.
     */
    public static CircleMomentFragment newInstance(CircleHomeFragment homeFragment,
                                                   HomeActivityInterface activityInterface) {
        CircleMomentFragment momentFragment = new CircleMomentFragment();
        momentFragment.setHomeFragment(homeFragment);
        momentFragment.setActivityInterface(activityInterface);
        return momentFragment;
    }

    private void initListeners() {
        if (activityInterface!=null)
            activityInterface.addInputListener(this);

        loadMask.setOnReloadListener(this::retryLoad);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the parent's topics and resets the cursor, so
                // showMoments receives loadMore as false and replaces the list.
                homeFragment.reloadTopics();
                lastId = "0";
                String userName = CommonUtils.getInstance().getUserName();
                presenter.loadMoments(userName, lastId);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                String userName = CommonUtils.getInstance().getUserName();
                // Continues from the lastId that the previous showMoments stored.
                presenter.loadMoments(userName, lastId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Items flagged isLocal do not open the detail page; only server items are routed
                // there by id.
                if (!moments.get(position).isLocal) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + moments.get(position).getId());
                    RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "circleDetail");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onEditBarHide() {
                activityInterface.hideBottomBar();
            }

            @Override
            public void onSendClick() {
                // While a send is in flight, further taps do nothing until commentEnabled is
                // restored.
                if (commentEnabled) {
                    commentEnabled = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String msg) {
                            commentEnabled = true;
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                commentContent = editbar.getContent();
                                if (StringUtils.isNotEmpty(commentContent)) {
                                    // postIndex -1 means a comment on the moment, sent with an
                                    // empty reply name. Otherwise the name is that post author's
                                    // username.
                                    String replyUserName = postIndex == -1 ? "" : currentTopic.getPostList().get(postIndex).getUser().getUsername();
                                    loadingDialog.show();
                                    // The send time is recorded now and later shown as the new
                                    // post's time.
                                    commentTime = DateUtils.getNowDateTime();
                                    presenter.addComment("" + currentTopic.getId(), commentContent, replyUserName);
                                    editbar.hideInput();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    commentEnabled = true;
                                }
                            } else {
                                // Not logged in: show a notice, go straight to login (delay 0) and
                                // allow sending again.
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(getContext(), 0);
                                commentEnabled = true;
                            }
                        }

                    });

                }

            }
        });

        // Starting a drag closes the comment bar, so it does not stay open over content that has
        // scrolled away.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.hideInput();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private void gainCommentCoin() {
        presenter.gainCommentCoin();
    }

    private void initViews() {
        // The mask shows the loading state until the first showMoments or error callback replaces
        // it.
        loadMask.setStatus(LoadingLayout.Loading);

        // One non-cancelable dialog is built here and reused for every comment submission.
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        moments = new ArrayList<>();

        editbar.setActivity(getActivity());
        editbar.setOnlyInput(true);
        editbar.hideCollect(true);
        editbar.hideShare(true);

        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_recycleview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The three delegates choose a layout for each moment; the adapter is bound to the moments
        // list object.
        adapter = new MultiItemTypeAdapter(getContext(), moments);
        adapter.addItemViewDelegate(new ItemPictureView(getActivity(), true));
        adapter.addItemViewDelegate(new ItemTextView(getActivity(), true));
        adapter.addItemViewDelegate(new ItemVideoView(getActivity(), true));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds the confirmed comment to currentTopic's preview posts without reloading the feed. For
     * example, with 4 previews the new post goes to index 0 and the last one is dropped, so the
     * count stays 4; with 3 previews it becomes 4. postCount always rises by one. The moment is
     * written back at replyIndex, and a coin claim follows when the integral switch is "1".
     */
    @Override
    public void onCommentSaved(int reviewId, String msg, int type) {
        Toasty.normal(getContext(), msg).show();
        loadingDialog.dismiss();

        String nickName = CommonUtils.getInstance().getNickName();
        String userName = CommonUtils.getInstance().getUserName();
        String headIcon = CommonUtils.getInstance().getHeadicon();
        CircleHomeBean.PostList postList;
        if (type == 0) {
            // Type 0 builds a post of kind 1 aimed at the moment's author; any other type builds
            // kind 2 aimed at the author of the replied-to post.
            postList = new CircleHomeBean.PostList(commentTime, reviewId, 1, commentContent, new CircleHomeBean.User(nickName, headIcon, userName, false), currentTopic.getUser());
        } else {
            postList = new CircleHomeBean.PostList(commentTime, reviewId, 2, commentContent, new CircleHomeBean.User(nickName, headIcon, userName, false), currentTopic.getPostList().get(postIndex).getUser());
        }
        // Keeps at most 4 preview posts and creates the list when the moment has none yet.
        if (currentTopic.getPostList() == null || currentTopic.getPostList().size() < 4) {
            if (currentTopic.getPostList() == null) {
                List<CircleHomeBean.PostList> postLists = new ArrayList<>();
                postLists.add(postList);
                currentTopic.setPostList(postLists);
            } else {
                currentTopic.getPostList().add(0, postList);
            }
        } else {
            currentTopic.getPostList().add(0, postList);
            currentTopic.getPostList().remove(currentTopic.getPostList().size() - 1);
        }
        currentTopic.setPostCount(currentTopic.getPostCount() + 1);
        moments.set(replyIndex, currentTopic);
        adapter.notifyDataSetChanged();
        editbar.hideInput();
        editbar.setVisibility(View.GONE);
        // Sending is re-enabled only after the local list is updated.
        commentEnabled = true;
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            gainCommentCoin();
        }
    }

    public void setActivityInterface(HomeActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    /**
     * The incoming list must be non-empty, because its last element's id becomes the new cursor.
     */
    @Override
    public void showMoments(List<CircleHomeBean> moments, boolean loadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        lastId = "" + moments.get(moments.size() - 1).getId();
        // Load-more appends the page. A refresh clears the list and rebuilds it from this page.
        if (loadMore) {
            this.moments.addAll(moments);
        } else {
            this.moments.clear();
            // On refresh, moments stored under "circle_local" whose ids are missing from the page
            // are put first. Each one is inserted at index 0 in turn, so stored [A, B] becomes [B,
            // A, ...page]. The incoming list is changed in place before being copied.
            if (Hawk.contains("circle_local")) {
                List<CircleHomeBean> items = Hawk.get("circle_local");
                for (int i = 0; i < items.size(); i++) {
                    boolean isContains = false;
                    for (int j = 0; j < moments.size(); j++) {
                        if (items.get(i).getId() == moments.get(j).getId()) {
                            isContains = true;
                        }
                    }
                    if (!isContains) {
                        moments.add(0, items.get(i));
                    }
                }
                this.moments.addAll(moments);
            } else {
                this.moments.addAll(moments);
            }
        }


        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * Stops both refresh indicators without changing the mask's status.
     */
    @Override
    public void hideLoading(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * Error and empty both use the mask's Error status and differ only in message and image.
     */
    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.error_content);
    }

    @Override
    public void showNetworkError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showEmpty(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.empty_content);
    }

    @Override
    public void showCoinReward(CoinBean coin) {
        Toasty.normal(getContext(), "成功评论，获得" + coin.getCoin() + "金币！").show();
    }


    /**
     * A failed page load keeps the list already shown and only shows a toast.
     */
    @Override
    public void showLoadMoreError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * The presenter and EventBus registration must exist before any view callback or event
     * arrives; onDestroy unregisters the bus.
     */
    @Override
    protected void initView() {
        presenter = new CircleMomentPresenter(this);
        //注册Eventbus
        BusFactory.getBus().register(this);
        initViews();
    }

    public void setHotTopicCallback(RefreshHotTopic hotTopicCallback) {
        this.hotTopicCallback = hotTopicCallback;
    }

    public void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //动态加载布局
        rootView = inflater.inflate(R.layout.circle_fragment_circle_moment, null);
        return rootView;
    }

    @Override
    public void onKeyboardShown() {
        // Focus is changed only while this page is visible, so pages the user cannot see leave
        // focus alone.
        if (userVisible) {
            editbar.getEditText().clearFocus();
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (userVisible) {
            editbar.getEditText().requestFocus();
        }
    }

    @Override
    public void onCommentFailed(String msg) {
        // Closes the dialog and restores sending; the comment text stays in the bar.
        loadingDialog.dismiss();
        Toasty.normal(getContext(), msg).show();
        commentEnabled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event) {
        if (event != null) {
            // Only scroll position 1 scrolls this list back to the top.
            if (event.getScrollPosition() == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {
        // Listeners are attached before the first load, so the first page's refresh and mask
        // callbacks are handled.
        initListeners();
        loadData();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleLocalAdd(Event.circleLocalAdd circleLocalAdd) {
        if (circleLocalAdd != null) {
            // A locally added moment goes on top without changing lastId, so paging continues from
            // the server cursor.
            moments.add(0, circleLocalAdd.getCircle());
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent commentEvent) {
        if (commentEvent != null) {
            activityInterface.hideBottomBar();
            editbar.setVisibility(View.VISIBLE);
            editbar.showInput(getActivity());
            // Stores the target, which onSendClick and onCommentSaved use later. A negative
            // postIndex gives the plain "comment" hint; otherwise the hint names the author of the
            // post being replied to.
            currentTopic = commentEvent.getCircle();
            replyIndex = commentEvent.getCommentIndex();
            postIndex = commentEvent.getReplyIndex();
            if (postIndex < 0) {
                editbar.setHint("评论");
            } else {
                editbar.setHint("回复:" + currentTopic.getPostList().get(postIndex).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent praiseRefreshEvent) {
        if (praiseRefreshEvent != null) {
            // getPosition carries a moment id, not a list index. A praise count of 1 means liked
            // (+1); any other value means unliked (−1). Every moment with that id is updated.
            int id = praiseRefreshEvent.getPosition();
            for (int i = 0; i < moments.size(); i++) {
                if (moments.get(i).getId() == id) {
                    if (praiseRefreshEvent.getPraiseCount() == 1) {
                        moments.get(i).setLove(true);
                        moments.get(i).setLoveCount(moments.get(i).getLoveCount() + 1);
                    } else {
                        moments.get(i).setLove(false);
                        moments.get(i).setLoveCount(moments.get(i).getLoveCount() - 1);
                    }

                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            //登陆以后进行刷新
            lastId = "0";
            String userName = CommonUtils.getInstance().getUserName();
            presenter.loadMoments(userName, lastId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh refresh) {
        if (refresh != null && moments != null) {
            for (int i = 0; i < moments.size(); i++) {
                // Removes the moment whose id matches the event's circle id and refreshes the
                // adapter.
                if (moments.get(i).getId() == refresh.getCircleId()) {
                    moments.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消eventbus注册
        BusFactory.getBus().unregister(this);
        activityInterface.removeInputListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Leaving the page stops all video playback. editbar is null until the view is bound,
        // hence the check before closing the comment bar.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
        if (editbar != null) {
            if (editbar.getVisibility() == View.VISIBLE) {
                editbar.hideInput();
                editbar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Lets the parent refresh its hot topics when the reload button restarts the feed.
     */
    public interface RefreshHotTopic {
        void onRefreshTopic();
    }
}
