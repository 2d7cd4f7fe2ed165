/*
 * Shows the comment list for one news item and lets a logged-in user post a new comment. It reads
 * id, sectionId and title from the launching intent and builds a CommentPresenter, which in turn
 * builds a CommentModel. Every load and submit goes down through the presenter, and every result
 * comes back through the CommentView callbacks. Paging rests on lastCommentId: "0" fetches from
 * the start and replaces the list, while any other value appends the next page. commentEnabled
 * keeps a second send from starting while an earlier attempt is still open.
 */
package com.elledor.webtv.module_news.news.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/comment")
public class CommentActivity extends BaseActivity implements CommentContract.CommentView, BaseActivity.InputListener {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    @BindView(R2.id.back_btn)
    ImageView backBtn;

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.listview)
    ListView listview;

    @BindView(R2.id.editbar)
    EditBar editbar;

    /**
     * Created in initViews; every load, submit and coin request goes through it, so it must exist
     * before initListeners issues the first load.
     */
    private CommentPresenter presenter;

    /**
     * newsId keys each list request and is sent as articleId on submit, sectionId is sent as the
     * catalog, and newsTitle as the article title and in the statistics report.
     */
    private String sectionId;
    private String newsId;
    private String newsTitle;

    /**
     * The adapter is built over this same list instance, so onCommentsLoaded mutates it in place
     * and then notifies the adapter; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<NormalNewsBean.ArticleComment> comments;
    private CommonAdapter<NormalNewsBean.ArticleComment> adapter;
    /**
     * Built once in setupViews and applied to every row's avatar load.
     */
    private RequestOptions avatarOptions;
    private LoadingDialog.Builder loadingDialog;

    /**
     * Captured from the editbar at send time, because the editbar is cleared right after
     * submitting while onCommentSuccess still needs the text for the statistics report.
     */
    private String commentContent;
    /**
     * Set false when send is tapped and set back to true on each way out: login error, empty text,
     * not logged in, comment failed, comment succeeded. While false, further send taps do nothing.
     */
    private boolean commentEnabled = true;

    /**
     * Paging cursor: "0" asks for the first page; otherwise it holds the commentid of the last
     * comment loaded, and the model compares it with "0" to choose between replace and append.
     */
    private String lastCommentId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_comment;
    }

    @Override
    protected void initViews() {
        // The presenter is created before setupViews and before any listener can call it.
        presenter = new CommentPresenter(this);
        newsId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("sectionId");
        newsTitle = getIntent().getStringExtra("title");

        setupViews();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    private void setupViews(){
        addInputListener(this);

        // Starting loadMask status; the result callbacks below switch it to 0, 1, 2 or 3.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText("\u5168\u90e8\u8bc4\u8bba");
        // Allocated before the adapter below, which keeps a reference to this list.
        comments = new ArrayList<>();
        //手动创建Header
        refresh.setRefreshHeader(new MaterialHeader(this));
        //手动创建Footer
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);

        // One shared option set: comment_head_default is given to two calls, and a
        // GlideCircleTransform is applied at high priority.
        avatarOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this))
                .priority(Priority.HIGH);

        // The adapter is assigned inline so onCommentsLoaded can call notifyDataSetChanged on it;
        // each row inflates news_item_comment.
        listview.setAdapter(adapter = new CommonAdapter<NormalNewsBean.ArticleComment>(this,
                R.layout.news_item_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                // The raw addtime is passed through DateUtils.formatDate before display.
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getAddtime()));
                ImageView head = holder.getView(R.id.head_icon);
                // Glide is bound to the application context, so these image requests are not tied
                // to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(item.getLogo()).apply(avatarOptions).into(head);
            }
        });

        editbar.attach(this);
        editbar.setEditMode(true);
        editbar.hideSend(false);
        editbar.setAutoHide(true);

        // The builder is kept and reused: it is shown on submit and dismissed in onCommentSuccess
        // or onCommentFailed. With setCancelable(false) the back key does not close it mid-submit.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("\u63d0\u4ea4\u4e2d...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // The first load always uses cursor "0", so its result replaces the list, and an empty
        // answer leads to onEmpty.
        presenter.loadComments(newsId, lastCommentId);
    }

    private void bindListeners(){
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down resets the cursor so the result replaces the list instead of being
                // appended to it.
                lastCommentId = "0";
                presenter.loadComments(newsId, lastCommentId);
            }
        });

        //上拉加载更多
        refresh.setOnLoadMoreListener(this::onLoadMore);

        loadMask.setOnReloadListener(this::onRetryClicked);
        backBtn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onBackClicked(view);
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                // Guard against repeated taps; the flag stays false until this attempt resolves in
                // one of the callbacks.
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
                                // The text is read only after login is confirmed.
                                commentContent = editbar.getContent();
                                // Empty content shows a toast and re-enables sending without
                                // contacting the server.
                                if (StringUtils.isEmpty(commentContent)) {
                                    Toasty.normal(CommentActivity.this, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                    commentEnabled = true;
                                } else {
                                    loadingDialog.show();
                                    String author = CommonUtils.getInstance().getUserName();
                                    // sectionId goes in as catalog and "1" as catalogType; the
                                    // outcome arrives in onCommentSuccess or onCommentFailed.
                                    presenter.submitComment(newsTitle, sectionId, "1", newsId,
                                            author, commentContent);
                                    // The editbar is cleared as soon as the request is sent,
                                    // before the result is known.
                                    editbar.clearContent();
                                    // 隐藏键盘
                                    hideKeyboard();
                                }
                            } else {
                                Toasty.normal(CommentActivity.this, "\u5c1a\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548\uff01", Toast.LENGTH_SHORT).show();
                                // Opens the login screen and re-enables sending, so the user must
                                // tap send again after logging in.
                                RouterManager.navigateToLoginDelayed(CommentActivity.this, 0);
                                commentEnabled = true;
                            }
                        }
                    });
                }
            }
        });
    }

    private void onBackClicked(View view){
        finish();
    }

    /**
     * Retry resets the cursor to "0", so the whole list is fetched again and replaced.
     */
    private void onRetryClicked(View v){
        loadMask.setReloadButtonText("\u52a0\u8f7d\u4e2d...");
        lastCommentId = "0";
         presenter.loadComments(newsId, lastCommentId);
    }

    /**
     * Uses the stored cursor; the model appends the page because the cursor is not "0". After a
     * failed first page the cursor is still "0", so this reloads from the start.
     */
    private void onLoadMore(RefreshLayout refreshlayout){
        presenter.loadComments(newsId, lastCommentId);
    }

    @Override
    public void onKeyboardShown() {
        editbar.hideInput();
    }

    @Override
    public void onKeyboardHidden() {

    }

    /**
     * Reached through dispatchState(4): the first page failed with an error code other than 202.
     * The mask is set to status 2 with the message.
     */
    @Override
    public void onLoadError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    /**
     * Reached through dispatchState(0); the mask is set to status 3 with the message.
     */
    @Override
    public void onNetworkError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    /**
     * Reached through dispatchState(2): the first page came back empty, null or with code 202. The
     * mask shows empty_comment at status 1.
     */
    @Override
    public void onEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setEmptyText(msg);
        loadMask.setEmptyImage(R.drawable.empty_comment);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Reached through dispatchState(1) or dispatchState(5). Code 5 is a failed later page, so the
     * loaded list and the mask status stay as they are and only a toast appears.
     */
    @Override
    public void onToast(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();

        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }

    /**
     * The coin amount from the bean is put into the toast text.
     */
    @Override
    public void onCoinGained(CoinBean bean) {
        Toasty.normal(this, "\u8bc4\u8bba\u6210\u529f\uff0c\u83b7\u5f97" + bean.getCoin() + "\u91d1\u5e01\uff01", Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求积分奖励
     */
    private void requestCoinReward() {
        // Called only from onCommentSuccess when the integral switch is "1"; the answer comes back
        // via onCoinGained or onCoinFailed.
        presenter.gainCoin();
    }

    @Override
    public void onCoinFailed(String msg) {

    }

    @Override
    public void onCommentFailed(String msg) {
        // The dialog is dismissed and sending re-enabled, so the user can try again.
        loadingDialog.dismiss();

        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        commentEnabled = true;
    }

    @Override
    public void onCommentSuccess(String msg) {
        loadingDialog.dismiss();
        editbar.hideInput();
        commentEnabled = true;

        // The comment-audit setting decides the follow-up. For example, "0" gives flag 0: the list
        // reloads from cursor "0" and a commentAdd event is posted. Any other number only shows a
        // toast and leaves the list unchanged.
        int flag = Integer.parseInt(CommonUtils.getInstance().getCommentRule());

        if (flag == 0) {
            Toasty.normal(this, "\u8bc4\u8bba\u6210\u529f\uff01").show();
            lastCommentId = "0";
            presenter.loadComments(newsId, lastCommentId);
            // Event.commentAdd is posted on the shared bus so subscribers elsewhere can react to
            // the new comment.
            BusFactory.getBus().post(new Event.commentAdd());
        } else {
           Toasty.normal(this,"\u8bc4\u8bba\u6210\u529f\uff0c\u7b49\u5f85\u5ba1\u6838\uff01").show();
        }

        // The coin reward is requested only when the integral switch string equals "1".
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            requestCoinReward();
        }
        // The statistics report is sent only for site ids 148 and 227. It includes the stored
        // commentContent and "0".
        if (CommonUtils.getInstance().getSiteId() == 148
                || CommonUtils.getInstance().getSiteId() == 227) {
            Statistics2MainInit.reportComment(CommonUtils.getInstance().getUserName(),
                    newsId,
                    newsTitle,
                    commentContent,
                    "0");
        }
    }

    @Override
    public void onCommentsLoaded(List<NormalNewsBean.ArticleComment> commentList, boolean isAppend) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");

        try {
            // The cursor comes from the last item of this page. For example, if a page ends with
            // commentid "120", the next load-more sends commentID=120. An empty or null list makes
            // get throw, and the cursor falls back to "0".
            lastCommentId = commentList.get(commentList.size() - 1).getCommentid();
        } catch (Exception e) {
            lastCommentId = "0";
        }

        // The model sets isAppend to true only when the request was sent with a cursor other than
        // "0".
        if (isAppend) {
            comments.addAll(commentList);
        } else {
            comments.clear();
            comments.addAll(commentList);
        }

        // Needed because the adapter's list was changed in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reached through dispatchState(3): a later page was empty or came back with code 202. The
     * list and the mask status stay as they are.
     */
    @Override
    public void onNoMore(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~~");
    }
}
