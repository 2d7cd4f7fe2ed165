/*
 * Shows an aggregated ("catch") article: its title and page in a WebView, then its comments,
 * paged by pulling up. The bottom bar posts a comment and shares. While the reader scrolls, a
 * gold-coin timer runs and asks for the reading reward when it times out. The presenter answers
 * through the show* methods.
 */
package com.elledor.webtv.module_news.news.catchnews;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.coin.GoldCoinTimeView;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.module_news.utils.MyLoadingLayout;
import com.elledor.webtv.module_news.utils.NewsConstant;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reached through "/news/catch" with the article id in the "id" extra.
 */
@Route(path = "/news/catch")
public class CatchNewsActivity extends BaseActivity implements CatchNewsContract.CatchNewsView {
    /**
     * Sent as the page size with every comment page request; it is a string because loadComments
     * takes strings.
     */
    private static final String PAGE_SIZE = "10";

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.scan)
    TextView scan;
    @BindView(R2.id.webview)
    WebView webview;
    @BindView(R2.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    @BindView(R2.id.coin_layout)
    CardView coinLayout;
    @BindView(R2.id.coin_login_tips)
    ImageView coinLoginTips;
    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    MyLoadingLayout loadMask;
    @BindView(R2.id.comment_mask)
    LoadingLayout commentMask;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    /**
     * Made in initViews, not through createPresenter, which returns null; every load and post goes
     * through this field.
     */
    private CatchNewsPresenter presenter;
    private String newsId;
    /**
     * The last article accepted by showDetail. Sharing reads its title, cover and url, so the
     * share button does nothing until a load has succeeded.
     */
    private CatchSmallBean bean;
    /** Next comment page to ask for; the comments that come with the article are page 1. */
    private int page = 1;
    /** 1: a posted comment shows at once; otherwise it waits for review. */
    private int commentRule;
    private final List<CatchSmallBean.Comments> comments = new ArrayList<>();
    private CommonAdapter<CatchSmallBean.Comments> adapter;
    /**
     * Stops double posting. It is cleared when sendComment starts and set again on every outcome:
     * not logged in, empty text, login-check error, post success or post error.
     */
    private boolean commentFree = true;
    /**
     * The text of the comment being posted. The edit bar is cleared right after posting, so
     * showCommentSuccess needs this copy to build the local entry.
     */
    private String postedContent;
    /**
     * Only "1" turns on the coin layout, the timer, and progress saving in onPause and onResume.
     */
    private String coinEnabled;
    /**
     * Set by the timer's onFinish. Once true, touches no longer start the timer, and each resume
     * shows it disabled at zero progress.
     */
    private boolean coinFinished = false;
    /**
     * Lets a logged-out reader run the timer once until its first timeout; onResume reloads it
     * from the "isFirst" preference.
     */
    private boolean firstLaunch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_catch;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        presenter = new CatchNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");
        coinEnabled = CommonUtils.getInstance().getIntegralSwitch();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        loadMask.setStatus(LoadingLayout.Loading);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a comment page arrives. showComments turns it on, and the
        // empty, error and no-more paths turn it off again.
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        editbar.hideCollect(true);
        editbar.hidePraise(true);

        // One Glide option set shared by all comment rows: centre-cropped round avatars, with the
        // default head as both placeholder and error image.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.news_item_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.Comments item, int position) {
                holder.setText(R.id.nickName, item.getNickName());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getCareateTime()));
                ImageView head = holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(item.getUserAvatar()).apply(options).into(head);
            }
        };
        listview.setAdapter(adapter);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // Maps the stored font-size step, clamped to 0..4 with a default of 2, to a text zoom;
        // step 3 gives 150%, and a stored 7 clamps to 4, giving 200%.
        webview.getSettings().setTextZoom(new int[]{50, 75, 100, 150, 200}[Math.max(0, Math.min(4, SpfManager.getInstance(this).getInt("fontSize", 2)))]);
        // A plain WebViewClient keeps clicked links inside this WebView, which is what lets
        // onKeyDown step back through its page history.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {
        refresh.setOnRefreshListener(layout -> {
            // Pull-to-refresh reloads the whole article, and its comments start again at page 1.
            page = 1;
            presenter.loadDetail(newsId);
        });
        // Load-more asks for the current page counter. showComments advances it only after a page
        // arrives, so a failed page is asked for again next time.
        refresh.setOnLoadMoreListener(layout -> presenter.loadComments(String.valueOf(page), PAGE_SIZE, newsId));
        loadMask.setOnReloadListener(v -> {
            loadMask.setReloadButtonText("加载中...");
            page = 1;
            presenter.loadDetail(newsId);
        });
        commentMask.setOnReloadListener(v -> {
            commentMask.setReloadButtonText("加载中...");
            page = 1;
            // The comment-mask retry asks only for comments from page 1, leaving the article as it
            // is.
            presenter.loadComments(String.valueOf(page), PAGE_SIZE, newsId);
        });
        coinTimeView.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPath("/inter/antic");
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                sendComment();
            }

            @Override
            public void onShareClick() {
                if (bean != null && bean.getNewsDetail() != null) {
                    new MShareBoard(CatchNewsActivity.this, newsId, bean.getNewsDetail().getTitle(), "",
                            bean.getNewsDetail().getCover(), bean.getNewsDetail().getUrl(), 3).showPopupWindow();
                }
            }
        });
        // Any touch on the page starts the coin timer when coins are on, the reward is not
        // finished, and the reader is logged in or still on the first free run.
        loadMask.setTouchEventListener(() -> {
            if ("1".equals(coinEnabled) && !coinFinished && (Hawk.contains("login") || firstLaunch)) {
                coinTimeView.start();
            }
        });
        if ("1".equals(coinEnabled)) {
            coinLayout.setVisibility(View.VISIBLE);
            coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {
                @Override
                public void timeout() {
                    // A logged-in reader asks the presenter for the reward with their user name
                    // and avatar; the answer comes back through showCoin or showCoinError.
                    if (Hawk.contains("login")) {
                        presenter.rewardCoin(CommonUtils.getInstance().getUserName(), CommonUtils.getInstance().getHeadicon(), 0);
                    } else {
                        // A logged-out reader gets no reward. The first-run hint goes, the free
                        // run ends and the timer returns to its start, so touches no longer start
                        // it without a login.
                        coinLoginTips.setVisibility(View.GONE);
                        firstLaunch = false;
                        coinTimeView.stop();
                        coinTimeView.reset();
                    }
                }

                @Override
                public void onFinish() {
                    coinTimeView.stop();
                    coinFinished = true;
                }
            });
        } else {
            coinLayout.setVisibility(View.GONE);
        }

        presenter.recordView(newsId);
        presenter.loadDetail(newsId);
    }

    @Override
    public void showDetail(CatchSmallBean catchSmallBean) {
        // Both are finished because showDetail can be the answer to either a pull-to-refresh or
        // the first load.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        bean = catchSmallBean;
        CatchSmallBean.NewsDetail detail = bean.getNewsDetail();
        // An article with no detail or no url counts as a failed load, leaving the page mask in
        // its error state with a retry button.
        if (detail == null || StringUtils.isEmpty(detail.getUrl())) {
            showLoadFailure("出错啦，点击重新加载！");
            return;
        }
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Taken from each loaded article; it later decides how a posted comment is shown.
        commentRule = bean.getCommentRule();
        title.setText(detail.getTitle() == null ? "" : detail.getTitle());
        scan.setVisibility(View.GONE);
        webview.loadUrl(detail.getUrl());

        if (bean.getComments() != null && bean.getComments().size() > 0) {
            // Comments that come with the article replace the list as page 1, and showComments
            // then moves page on to 2.
            showComments(bean.getComments(), false, false);
        } else {
            showEmptyComments("暂无任何评论！");
        }
    }

    @Override
    public void showComments(List<CatchSmallBean.Comments> commentList, boolean isMore, boolean hasAd) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        refresh.setEnableLoadMore(true);
        commentMask.setStatus(LoadingLayout.Success);
        commentMask.setReloadButtonText("点击重试~~");
        // A first page replaces the list and a later page is appended; 10 bundled comments plus
        // one load-more page of 10 leave 20 rows, with page at 3.
        if (!isMore) {
            comments.clear();
        }
        comments.addAll(commentList);
        page++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyComments(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        refresh.setEnableLoadMore(false);
        // The empty state also drops any earlier rows and turns load-more off, since there is
        // nothing to page.
        comments.clear();
        adapter.notifyDataSetChanged();
        commentMask.setEmptyText(message);
        commentMask.setStatus(LoadingLayout.Empty);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoadError(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        refresh.setEnableLoadMore(false);
        commentMask.setErrorText(message);
        commentMask.setStatus(LoadingLayout.Error);
        commentMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoadMoreError(String message) {
        // A failed next page keeps the rows and leaves load-more on; the reader only sees a toast.
        refresh.finishLoadMore();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoMore(String message) {
        refresh.finishLoadMore();
        // The message is not shown; paging simply stops.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void showEmptyContent(String message) {
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoMoreContent(String message) {
        // Running out of article content is handled the same as an empty article.
        showEmptyContent(message);
    }

    @Override
    public void showLoadFailure(String message) {
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    private void sendComment() {
        if (!commentFree) {
            return;
        }
        commentFree = false;
        // Login is checked on every send. Each failing branch sets commentFree again before
        // returning; a sent post sets it again in showCommentSuccess or showCommentError.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean result) {
                if (!result) {
                    Toasty.normal(CatchNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                    RouterManager.navigateToLoginDelayed(CatchNewsActivity.this, 0);
                    commentFree = true;
                    return;
                }
                String content = editbar.getContent();
                // Empty text is refused here, without any request.
                if (StringUtils.isEmpty(content)) {
                    Toasty.normal(CatchNewsActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                    commentFree = true;
                    return;
                }
                postedContent = content;
                presenter.postComment(newsId, content, CommonUtils.getInstance().getUserName(),
                        CommonUtils.getInstance().getNickName(), CommonUtils.getInstance().getHeadicon());
                // The bar is cleared and closed as soon as the request goes out, not on success,
                // which is why postedContent keeps the text.
                editbar.clearContent();
                editbar.hideInput();
            }

            @Override
            public void onError(String msg) {
                commentFree = true;
            }
        });
    }

    @Override
    public void showCommentSuccess(String message) {
        commentFree = true;
        // Only rule 1 shows the comment at once, built locally from the current user instead of
        // reloading; any other rule leaves the list unchanged and announces the review.
        if (commentRule == 1) {
            // Shown at once: the new comment goes on top of the list.
            Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
            CatchSmallBean.Comments mine = new CatchSmallBean.Comments(parseId(newsId), DateUtils.getNowDateTime(),
                    CommonUtils.getInstance().getNickName(), 2, CommonUtils.getInstance().getUserName(), postedContent, 0,
                    CommonUtils.getInstance().getHeadicon());
            // Inserted at index 0 so the newest comment comes first. The comment mask switches to
            // success in case it was showing the empty state.
            comments.addAll(0, Collections.singletonList(mine));
            adapter.notifyDataSetChanged();
            commentMask.setStatus(LoadingLayout.Success);
        } else {
            Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the article id into an Integer for the local comment. A null or non-numeric id gives 0
     * instead of throwing: "123" gives 123, "abc" gives 0.
     */
    private static Integer parseId(String id) {
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void showCommentError(String message) {
        commentFree = true;
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCoin(CoinBean coin) {
        // Shows the coins from the answer. If the reading reward is already finished, the timer is
        // also disabled at zero progress.
        coinTimeView.showText("" + coin.getCoin(), 3);
        if (coinFinished) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    @Override
    public void showCoinError(String s) {
        // A failed reward claim stops the timer and marks it disabled.
        coinTimeView.stop();
        coinTimeView.setEnjoin(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open comment input (edit bar type 1), then steps back through
            // web history, and only after that leaves the screen.
            if (editbar.getType() == 1) {
                editbar.hideInput();
                return true;
            }
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!"1".equals(coinEnabled)) {
            return;
        }
        if (coinFinished) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        } else if (Hawk.contains("login")) {
            // A logged-in reader resumes from the progress onPause saved in the static
            // NewsConstant.coinProgress, so it carries over between articles; 0 means nothing was
            // saved and is skipped.
            if (NewsConstant.coinProgress != 0) {
                coinTimeView.setProgress(NewsConstant.coinProgress);
            }
        } else {
            // For a logged-out reader, only the first resume ever reads isFirst as true. It is
            // written false at once, so later resumes hide the hint and end the free run.
            firstLaunch = SpfManager.getInstance(this).getBoolean("isFirst", true);
            coinLoginTips.setVisibility(firstLaunch ? View.VISIBLE : View.GONE);
            SpfManager.getInstance(this).putBoolean("isFirst", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ("1".equals(coinEnabled)) {
            // Leaving the page pauses the timer; only a logged-in reader's progress is saved for
            // onResume.
            coinTimeView.stop();
            if (Hawk.contains("login")) {
                NewsConstant.coinProgress = coinTimeView.getProgress();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        coinTimeView.stop();
        // Child views are removed before the WebView is destroyed; it cannot be used after this.
        webview.removeAllViews();
        webview.destroy();
    }
}
