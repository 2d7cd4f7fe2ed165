/*
 * Shows the posts of one circle topic, whose id and title arrive as intent extras, in a
 * pull-to-refresh list that pages through TopicDetailPresenter with a cursor of the last loaded
 * post id. Presenter callbacks update the loading mask, the refresh header and footer, and the
 * in-place list that the adapter renders through an EmptyWrapper. Commenting is a two-step flow:
 * an EventBus comment event first records the target post, its list index and the reply index and
 * opens the edit bar, then the send button checks login and submits. On success the new comment is
 * spliced into that post's preview list locally instead of reloading the page. The canSubmit flag
 * stays false from send until a result or early exit, so a second tap cannot start another
 * submission.
 */
package com.elledor.webtv.module_circle.circle.practice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.AndroidBug5497Workaround;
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

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实践圈子页
 */
@Route(path = "/circle/pra_circle")
public class PracticeCircleActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {

    /**
     * Comment input bar; it is made visible only by commentMessage and set GONE again after a
     * successful comment or once the user starts dragging the list.
     */
    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    /**
     * All change notifications go through this wrapper rather than the inner adapter, so the empty
     * layout appears whenever circleItems becomes empty.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Built over circleItems itself, which is why the code mutates that list in place with clear,
     * addAll, set and remove instead of assigning a new list.
     */
    private MultiItemTypeAdapter<CircleHomeBean> adapter;
    /**
     * 声明圈子内容数据
     */
    private List<CircleHomeBean> circleItems;

    /**
     * Created in initViews instead of createPresenter, which returns null.
     */
    private TopicDetailPresenter presenter;

    /**
     * Captured at send time and reused by onCommentSuccess to build the local copy of the comment.
     */
    private String commentContent;
    private String commentTime;
    /**
     * Topic id from the "id" intent extra; sent with every page request and passed on when
     * creating a new post.
     */
    private String topicId;
    /**
     * Paging cursor: "0" requests the first page, and after each non-empty page it holds the id of
     * that page's last post.
     */
    private String lastId = "0";
    @BindView(R2.id.title)
    TextView title;
    /**
     * Index into currentCircle's post list of the comment being replied to; -1 means a top-level
     * comment on the post itself.
     */
    private int replyPosition;
    /**
     * The post being commented on and its index in circleItems, both set by commentMessage;
     * onCommentSuccess writes the updated post back at that index.
     */
    private CircleHomeBean currentCircle;
    private int circlePosition;
    /**
     * Cleared when a send starts and restored on login error, empty text, not logged in, comment
     * success or comment error.
     */
    private boolean canSubmit = true;

    @Override
    public void showLoadError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    private void gainCommentCoin() {
        presenter.gainCommentCoin();
    }

    @Override
    public void onTagLoaded(CircleHomeBean.TagList tagList) {

    }

    @Override
    protected void initViews() {
        // The loading mask stays up until the first presenter callback switches it to success,
        // empty, error or no-network.
        loadMask.setStatus(LoadingLayout.Loading);
        AndroidBug5497Workaround.assistView(this.findViewById(android.R.id.content));
        // Registration is what makes the @Subscribe methods below receive events; onDestroy
        // removes it.
        BusFactory.getBus().register(this);
        presenter = new TopicDetailPresenter(this);
        String name = getIntent().getStringExtra("title");
        topicId = getIntent().getStringExtra("id");
        title.setText(name);
        // The edit bar is used only for writing comments here, so its share, collect and praise
        // actions are hidden.
        editbar.hideShare(true);
        editbar.hideCollect(true);
        editbar.hidePraise(true);
        circleItems = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load more starts enabled; onPostsLoaded turns it off when a first page comes back empty.
        refresh.setEnableLoadMore(true);

        //设置RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.circle_recycleview_divider));
        recycleView.addItemDecoration(divider);

        // For each item the adapter chooses one of the picture, text or video delegates added
        // below.
        adapter = new MultiItemTypeAdapter<>(this, circleItems);
        adapter.addItemViewDelegate(new ItemPictureView(this, true));
        adapter.addItemViewDelegate(new ItemTextView(this, true));
        adapter.addItemViewDelegate(new ItemVideoView(this, true));

        emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.circle_layout_circle_content_emptyview);
        recycleView.setAdapter(emptyWrapper);

        // Requests the first page, since lastId is still "0".
        presenter.loadPostPage(topicId, lastId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_practice_circle;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is used; initListeners dereferences adapter and presenter created in
        // initViews, so it relies on initViews having run first.
        return null;
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Resetting the cursor makes the retry fetch the first page, whose result replaces
                // the list.
                lastId = "0";
                presenter.loadPostPage(topicId, lastId);
            }
        });

        /*刷新的监听*/
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as the reload button: a pull to refresh always starts again from the
                // first page.
                lastId = "0";
                presenter.loadPostPage(topicId, lastId);
            }
        });
        /*加载更多的监听*/
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the current cursor, so the next page continues after the last post already
                // shown.
                presenter.loadPostPage(topicId, lastId);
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
                // The detail route takes the post id as a string, built here by concatenation.
                bundle.putString("id", "" + circleItems.get(position).getId());
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                // Ignores taps while an earlier send is still pending.
                if (canSubmit) {
                    canSubmit = false;
                    //检查用户是否登录
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String errorMsg) {
                            canSubmit = true;
                        }

                        @Override
                        public void onLoginResult(boolean userIsLogin) {
                            if (userIsLogin) {
                                commentContent = editbar.getContent();
                                if (StringUtils.isNotEmpty(commentContent)) {
                                    String commentName;
                                    // A reply passes the replied-to comment's username as the
                                    // comment name; a top-level comment passes an empty string.
                                    if (replyPosition == -1) {
                                        commentName = "";

                                    } else {
                                        commentName = currentCircle.getPostList().get(replyPosition).getUser().getUsername();
                                    }
                                    // The local timestamp is stored because onCommentSuccess shows
                                    // the comment with this time without reloading.
                                    commentTime = DateUtils.getNowDateTime();
                                    // currentCircle is set by commentMessage, which is also what
                                    // makes the edit bar visible, so a send always follows a
                                    // comment event.
                                    presenter.submitComment("" + currentCircle.getId(), commentContent, commentName);
                                    editbar.hideInput();
                                } else {
                                    Toasty.normal(PracticeCircleActivity.this, "评论不能为空！").show();
                                    canSubmit = true;
                                }

                            } else {
                                Toasty.normal(PracticeCircleActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(PracticeCircleActivity.this, 0);
                                canSubmit = true;
                            }
                        }
                    });
                }
            }
        });

        /*RecycleView滑动的监听*/
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the dragging state is handled: as soon as the user drags the list, the open
                // comment bar and keyboard are dismissed.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://用户用手指滚动
                        if (editbar.getVisibility() == View.VISIBLE) {
                            editbar.hideInput();
                            editbar.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onPostsLoaded(List<CircleHomeBean> circles, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (circles != null && circles.size() > 0) {
            // For example, a page with post ids 120, 118 and 115 leaves lastId as "115" for the
            // next load-more request; an empty page leaves the cursor unchanged.
            lastId = "" + circles.get(circles.size() - 1).getId();
        }
        // Load-more results are appended, while first-page results clear and replace the list.
        if (isLoadMore) { //不是第一页
            refresh.finishLoadMore();
            circleItems.addAll(circles);
        } else {
            // An empty first page disables load more, so the footer cannot ask for pages after
            // nothing.
            if (circles != null && circles.size() > 0) {
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
            }
            refresh.finishRefresh();
            circleItems.clear();
            circleItems.addAll(circles);
        }
        // One notification on the wrapper refreshes both the rows and the empty view.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd(String message) {
        // Only stops the footer animation; load more stays enabled.
        refresh.finishLoadMore();
    }

    @Override
    public void showTip(String mag) {
    }

    @Override
    public void showNoDataState(String message) {
        // Both header and footer are stopped because this state can follow either kind of request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void onCommentSuccess(int commentId, String message, int status) {
        Toasty.normal(this, message).show();
        CircleHomeBean.PostList comment;
        // The current user's nickname, username and avatar fill the author of the locally built
        // comment.
        String nickName = CommonUtils.getInstance().getNickName();
        String userName = CommonUtils.getInstance().getUserName();
        String headicon = CommonUtils.getInstance().getHeadicon();
        // Status 0 builds a type-1 comment addressed to the post's author; any other status builds
        // a type-2 reply addressed to the author of the comment at replyPosition, so replyPosition
        // must still match currentCircle's list.
        if (status == 0) {
            comment = new CircleHomeBean.PostList(commentTime, commentId, 1, commentContent, new CircleHomeBean.User(nickName, headicon, userName, false), currentCircle.getUser());
        } else {
            comment = new CircleHomeBean.PostList(commentTime, commentId, 2, commentContent, new CircleHomeBean.User(nickName, headicon, userName, false), currentCircle.getPostList().get(replyPosition).getUser());
        }
        // Only a short preview of comments is kept on the item: new comments go to the front and,
        // once the list holds four or more, the last (oldest) entry is dropped after the insert.
        if (currentCircle.getPostList() == null || currentCircle.getPostList().size() < 4) {
            // A post with no comments yet gets a new one-element list.
            if (currentCircle.getPostList() == null) {
                List<CircleHomeBean.PostList> users = new ArrayList<>();
                users.add(comment);
                currentCircle.setPostList(users);
            } else {
                currentCircle.getPostList().add(0, comment);
            }
        } else {
            // For example, with four comments the insert makes five, and removing the last leaves
            // four, so the preview length stays fixed while the newest comment is shown first.
            currentCircle.getPostList().add(0, comment);
            currentCircle.getPostList().remove(currentCircle.getPostList().size() - 1);
        }
        // The total comment count grows by one, even when the preview list keeps its length.
        currentCircle.setPostCount(currentCircle.getPostCount() + 1);
        // Writes the updated post back at the index captured from the comment event before the
        // list is redrawn.
        circleItems.set(circlePosition, currentCircle);
        emptyWrapper.notifyDataSetChanged();
        editbar.hideInput();
        editbar.setVisibility(View.GONE);
        canSubmit = true;
        // The coin reward is requested only when the integral switch value equals "1".
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            gainCommentCoin();
        }
    }

    @Override
    public void onCommentError(String message) {
        Toasty.normal(this, message).show();
        // Re-enables sending so the user can retry the same text.
        canSubmit = true;
    }

    @Override
    public void onCommentCoinReward(CoinBean coinBean) {
        // Shown when the presenter reports the reward granted after a successful comment.
        Toasty.normal(this, "成功评论，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void onLoadMoreError(String message) {
        // A load-more failure keeps the posts already shown and just reports the message.
        refresh.finishLoadMore();
        Toasty.normal(this, message).show();
    }

    @Override
    public void onRefreshError(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A refresh failure replaces the list with the error mask, whose reload button restarts
        // from the first page.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);        //移除EventBus
        // Stops any videos the list items started, since they continue outside this screen
        // otherwise.
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick({R2.id.back_btn, R2.id.add_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.add_btn) {
            // The chosen type becomes a numeric extra for the add-post route: "图文" at position 0
            // sends type 5, "视频" at position 1 sends type 6, both with the current topic id.
            new SingleChoiceDialog.Builder(this)
                    .setTitleWithColor("类型", R.color.global_gray_lv2)
                    .addItemsArray(new String[]{"图文", "视频"})
                    .setTextColor(R.color.global_base)
                    .setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                        @Override
                        public void onItemSelected(String text, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", topicId);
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
                    })
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If a video is in full-screen, back only leaves full-screen; otherwise the activity
            // finishes and the key is still passed to the superclass.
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
        // Page-end statistics and the visit log are recorded on pause, paired with the start calls
        // in onResume under the same page names.
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子话题");
        GSYVideoManager.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "circleTopic");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the statistics page and resumes video playback paused in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子话题");
        GSYVideoManager.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "circleTopic");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // After a login event the presenter is asked for the topic's tag detail.
        if (message != null) {
            presenter.loadTagDetail(topicId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            // Stores the target post, its list index and the reply index that onSendClick and
            // onCommentSuccess read later.
            currentCircle = event.getCircle();
            circlePosition = event.getCommentIndex();
            replyPosition = event.getReplyIndex();
            editbar.setVisibility(View.VISIBLE);
            editbar.showInput(this);
            // A negative reply index shows a plain comment hint; otherwise the hint names the
            // nickname of the comment being replied to.
            if (replyPosition < 0) {
                editbar.setHint("评论");
            } else {
                editbar.setHint("回复:" + currentCircle.getPostList().get(replyPosition).getUser().getNickName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            // The event's position value is compared with post ids, not list indexes.
            int praiseId = event.getPosition();
            for (int i = 0; i < circleItems.size(); i++) {
                if (circleItems.get(i).getId() == praiseId) {
                    // A praise count of 1 marks the post liked and adds one; any other value
                    // unlikes it and subtracts one, so a post with 7 likes goes to 8 or 6.
                    if (event.getPraiseCount() == 1) {
                        circleItems.get(i).setLove(true);
                        circleItems.get(i).setLoveCount(circleItems.get(i).getLoveCount() + 1);
                    } else {
                        circleItems.get(i).setLove(false);
                        circleItems.get(i).setLoveCount(circleItems.get(i).getLoveCount() - 1);
                    }
                }
            }
            // A single notification after the loop redraws every post that changed.
            emptyWrapper.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        // Removes the matching post and notifies the EmptyWrapper the list shows.
        if (event != null && circleItems != null) {
            // Each post whose id matches the event's circle id is removed, and the wrapper is
            // notified at each removal.
            for (int i = 0; i < circleItems.size(); i++) {
                if (circleItems.get(i).getId() == event.getCircleId()) {
                    circleItems.remove(i);
                    emptyWrapper.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showNetworkError(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Shows the no-network state of the mask, whose reload button resets the cursor and
        // retries the first page.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

}
