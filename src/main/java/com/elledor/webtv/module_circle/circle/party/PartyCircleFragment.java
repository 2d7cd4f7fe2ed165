/*
 * Shows a paged feed of posts for one topic, lets the user comment on a post or reply to one of
 * its comments, and keeps the list in step with bus events. The fragment is the view of a
 * TopicDetailPresenter: it asks for pages with loadPostPage and gets them back through
 * onPostsLoaded or the error and empty callbacks, which drive the refresh layout and the loading
 * mask. A comment starts when a CommentEvent stores the target post, its position and the reply
 * index; onSendClick submits it, and onCommentSuccess writes a local preview into that same post.
 * postList is shared with the adapter, so each change to it is followed by a notify on the empty
 * wrapper.
 */
package com.elledor.webtv.module_circle.circle.party;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.topicdetail.TopicDetailContract;
import com.elledor.webtv.module_circle.circle.topicdetail.TopicDetailPresenter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyCircleFragment extends BaseFragment implements TopicDetailContract.TopicDetailView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.edit_bar)
    EditBar editBar;

    /**
     * Topic whose posts are loaded; it is set by newInstance before the view exists and is passed
     * to every presenter call.
     */
    private String topicId;
    /**
     * Paging cursor: "0" asks for the first page, and after each non-empty page it holds the id of
     * that page's last post, so load-more continues from there.
     */
    private String lastId = "0";
    private TopicDetailPresenter presenter;
    /**
     * The same list object is handed to the adapter in initView, so changes made here show up
     * after a notify without giving the adapter a new list.
     */
    private List<CircleHomeBean> postList;
    private EmptyWrapper emptyWrapper;
    private MultiItemTypeAdapter<CircleHomeBean> adapter;
    /**
     * Post being commented on. It is set by commentMessage and read by onSendClick and
     * onCommentSuccess, so a CommentEvent must arrive before a comment can be sent.
     */
    private CircleHomeBean circleHome;
    /**
     * Index of circleHome in postList, which onCommentSuccess uses to write the updated post back.
     */
    private int targetPosition;
    /**
     * Index of the comment being answered within circleHome's comment previews; a negative value
     * means the comment targets the post itself.
     */
    private int replyIndex;
    /**
     * Guards against sending twice: onSendClick clears it before the login check, and every
     * outcome (success, error, empty text, not logged in, login check error) sets it back to true.
     */
    private boolean submitEnabled = true;
    /**
     * commentTime and commentContent are captured at send time so onCommentSuccess can build the
     * preview entry locally without reloading the page.
     */
    private String commentTime;
    private String commentContent;

    public static PartyCircleFragment newInstance(String topicId) {
        PartyCircleFragment fragment = new PartyCircleFragment();
        fragment.setTopicId(topicId);
        return fragment;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void showLoadError(String error) {
        // Switches the mask to its error state with the message and a retry label; the reload
        // listener set in initData then restarts from the first page.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void onTagLoaded(CircleHomeBean.TagList tagInfo) {

    }

    @Override
    public void onRefreshError(String message) {
        // Both refresh and load-more are finished because the error may come from either kind of
        // request, and an unfinished one would leave its indicator spinning.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    @Override
    public void onLoadMoreError(String message) {
        // A failed extra page keeps the posts already shown and only reports the message, unlike
        // onRefreshError, which replaces the list with the error mask.
        refresh.finishLoadMore();
        showToast(message);
    }

    @Override
    public void onLoadMoreEnd(String message) {
        refresh.finishLoadMore();
    }

    @Override
    public void onCommentSuccess(int position, String message, int type) {
        showToast(message);
        String nickName = CommonUtils.getInstance().getNickName();
        String userName = CommonUtils.getInstance().getUserName();
        String headicon = CommonUtils.getInstance().getHeadicon();

        CircleHomeBean.PostList postList = null;
        // The preview entry gets kind 1 and the post author as target for a post comment, or kind
        // 2 and the replied comment's author for a reply.
        if (type == 0) {
            // comment on the post itself
            postList = new CircleHomeBean.PostList(commentTime, position, 1, commentContent, new CircleHomeBean.User(nickName, headicon, userName, false), circleHome.getUser());
        } else {
            // reply to another comment
            postList = new CircleHomeBean.PostList(commentTime, position, 2, commentContent, new CircleHomeBean.User(nickName, headicon, userName, false), circleHome.getPostList().get(replyIndex).getUser());
        }

        // With four or more previews, the new comment goes in front and the oldest entries at the
        // end are dropped until four remain.
        if (circleHome.getPostList() != null && circleHome.getPostList().size() >= 4) {
            circleHome.getPostList().add(0, postList);
            while (circleHome.getPostList().size() > 4) {
                circleHome.getPostList().remove(circleHome.getPostList().size() - 1);
            }
        } else {
            // With fewer than four previews nothing is trimmed: a list of 2 grows to 3 with the
            // new comment first, and a missing list is created holding only the new comment.
            if (circleHome.getPostList() == null) {
                List<CircleHomeBean.PostList> list = new ArrayList<>();
                list.add(postList);
                circleHome.setPostList(list);
            } else {
                circleHome.getPostList().add(0, postList);
            }
        }
        // The total comment count grows by one even when the preview list was trimmed, since
        // trimming only limits what is shown.
        circleHome.setPostCount(circleHome.getPostCount() + 1);
        this.postList.set(targetPosition, circleHome);
        emptyWrapper.notifyDataSetChanged();
        editBar.hideInput();
        editBar.setVisibility(View.GONE);
        submitEnabled = true;
    }

    @Override
    public void onCommentCoinReward(CoinBean coinBean) {

    }

    @Override
    public void onCommentError(String message) {
        // The draft and the open input are kept, so the user can press send again.
        submitEnabled = true;
        showToast(message);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; BaseFragment receives the returned view.
        return inflater.inflate(R.layout.circle_fragment_party_circle, null);
    }

    @Override
    protected void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers for the bus events handled by the @Subscribe methods below; onDestroy
        // unregisters.
        BusFactory.getBus().register(this);
        presenter = new TopicDetailPresenter(this);
        editBar.hideShare(true);
        editBar.hideCollect(true);
        editBar.hidePraise(true);
        postList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        //recycleview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_recycleview_divider));
        recycleView.addItemDecoration(itemDecoration);
        // The adapter picks, for each post, whichever of the picture, text or video delegates
        // claims it.
        adapter = new MultiItemTypeAdapter<>(getContext(), postList);
        adapter.addItemViewDelegate(new ItemPictureView(getActivity(), true, true));
        adapter.addItemViewDelegate(new ItemTextView(getActivity(), true, true));
        adapter.addItemViewDelegate(new ItemVideoView(getActivity(), true, true));
        // The RecyclerView shows this wrapper, not the adapter, so it can show the empty layout
        // when postList has no items; notifies are sent to the wrapper for that reason.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.circle_layout_circle_content_emptyview);
        recycleView.setAdapter(emptyWrapper);
        // The first page is requested here, with lastId still "0".
        presenter.loadPostPage(topicId, lastId);
    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // A reload or pull-to-refresh resets the cursor so the presenter fetches the first
                // page and onPostsLoaded replaces the list.
                lastId = "0";
                presenter.loadPostPage(topicId, lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastId = "0";
                presenter.loadPostPage(topicId, lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the cursor left by the last page, so it fetches the posts after
                // the last one shown.
                presenter.loadPostPage(topicId, lastId);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The post's numeric id is sent as a string under "id" to the detail route.
                bundle.putString("id", "" + postList.get(position).getId());
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        editBar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                if (submitEnabled) {
                    submitEnabled = false;
                    // The send only goes through once the login check answers; until then
                    // submitEnabled stays false and further taps do nothing.
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                commentContent = editBar.getContent();
                                if (StringUtils.isNotEmpty(commentContent)) {
                                    String toUser;
                                    // -1 sends an empty target user; otherwise the replied
                                    // comment's username becomes the target, read from
                                    // circleHome's preview list at replyIndex.
                                    if (replyIndex == -1) {
                                        toUser = "";
                                    } else {
                                        toUser = circleHome.getPostList().get(replyIndex).getUser().getUsername();
                                    }
                                    // The local time is recorded now, because the success callback
                                    // builds its preview from these saved values.
                                    commentTime = DateUtils.getNowDateTime();
                                    presenter.submitComment("" + circleHome.getId(), commentContent, toUser);
                                    editBar.hideInput();
                                } else {
                                    showToast("评论不能为空！");
                                    submitEnabled = true;
                                }
                            } else {
                                showToast("尚未登录或登录已失效！");
                                RouterManager.navigateToLoginDelayed(getContext(), 0);
                                submitEnabled = true;
                            }
                        }

                        // A login check error shows the message and sets submitEnabled back to
                        // true so sending can be tried again.
                        @Override
                        public void onError(String s) {
                            showToast(s);
                            submitEnabled = true;
                        }
                    });
                }
            }
        });
        // Starting a drag hides the comment bar and keyboard, which ends a comment in progress
        // until another CommentEvent opens it.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editBar.getVisibility() == View.VISIBLE) {
                        editBar.hideInput();
                        editBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R2.id.iv_add)
    public void onClick() {
        new SingleChoiceDialog.Builder(getContext())
                .setTitleWithColor("类型", R.color.global_gray_lv2)
                .addItemsArray(new String[]{"图文", "视频"})
                .setTextColor(R.color.global_base)
                .setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                    @Override
                    public void onItemSelected(String name, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",topicId);
                        // Index 0 sends type 5 and index 1 sends type 6 with the topic id; no type
                        // is set for any other index.
                        switch (position) {
                            case 0:
                                bundle.putInt("type", 5);
                                break;
                            case 1:
                                bundle.putInt("type", 6);
                                break;
                        }
                        RouterManager.navigateToPathWithBundle("/circle/add", bundle);
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh refresh){
        // Removes any post whose id matches the event's circle id from the shared list and
        // refreshes the view.
        if (refresh != null && postList!=null){
            for (int i=0;i<postList.size();i++){
                if (postList.get(i).getId()==refresh.getCircleId()){
                    postList.remove(i);
                    // Notifies the empty wrapper that the RecyclerView shows, so the empty view
                    // state is recalculated too.
                    emptyWrapper.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            // After a login the topic detail is requested again; its result comes to onTagLoaded,
            // which does nothing.
            presenter.loadTagDetail(topicId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent praiseEvent) {
        if (praiseEvent != null) {
            // The event's position field holds a post id, compared against each post's id.
            int infoId = praiseEvent.getPosition();
            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i).getId() == infoId) {
                    // A praise count of 1 means the post was liked, so love turns on and the count
                    // rises by one; any other value turns it off and lowers the count by one.
                    if (praiseEvent.getPraiseCount() == 1) {
                        postList.get(i).setLove(true);
                        postList.get(i).setLoveCount(postList.get(i).getLoveCount() + 1);
                    } else {
                        postList.get(i).setLove(false);
                        postList.get(i).setLoveCount(postList.get(i).getLoveCount() - 1);
                    }
                }
            }
            emptyWrapper.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent commentEvent) {
        if (commentEvent != null) {
            // Stores the target so onSendClick and onCommentSuccess work on this post, then opens
            // the input bar.
            circleHome = commentEvent.getCircle();
            targetPosition = commentEvent.getCommentIndex();
            replyIndex = commentEvent.getReplyIndex();
            editBar.setVisibility(View.VISIBLE);
            editBar.showInput(getActivity());
            // The hint tells the user whether they comment on the post or reply to a named
            // commenter.
            if (replyIndex < 0) {
                editBar.setHint("评论");
            } else {
                editBar.setHint("回复:" + circleHome.getPostList().get(replyIndex).getUser().getNickName());
            }
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * The shared video player resumes and pauses with fragment visibility as well as with onResume
     * and onPause.
     */
    @Override
    protected void onVisible() {
        GSYVideoManager.onResume();
    }

    @Override
    protected void onInvisible() {
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        // Starts page timing in the statistics service and the action log; onPause ends both with
        // the same page names.
        super.onResume();
        StatService.onResume(getActivity());
        StatService.onPageStart(getContext(),"圈子话题");
        GSYVideoManager.onResume();
        ActionLogUtils.getInstance().onPageStart(getActivity(), "circleTopic");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
        StatService.onPageEnd(getContext(),"圈子话题");
        GSYVideoManager.onPause();
        ActionLogUtils.getInstance().logPageVisit(getActivity(), "circleTopic");
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void showNetworkError(String error) {
        // Like onRefreshError, but it puts the mask into the no-network state with its own text.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(error);
    }

    @Override
    public void showNoDataState(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The mask covers the list with its empty state and a retry button, whose handler reloads
        // from the first page.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void onPostsLoaded(List<CircleHomeBean> posts, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The cursor moves only on a non-empty page; an empty one leaves lastId where it was.
        if (posts != null && posts.size() > 0) {
            lastId = "" + posts.get(posts.size() - 1).getId();
        }
        // Load-more appends the page; otherwise the list is cleared and refilled, and load-more
        // stays enabled only if the first page had posts.
        if (isLoadMore) {
            refresh.finishLoadMore();
            this.postList.addAll(posts);
        } else {
            refresh.setEnableLoadMore(posts != null && posts.size() > 0);
            refresh.finishRefresh();
            this.postList.clear();
            this.postList.addAll(posts);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }
}
