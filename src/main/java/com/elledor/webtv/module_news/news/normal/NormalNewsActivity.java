/*
 * Shows one text article: header (title, date, source, view count, summary), the body in a
 * WebView (with an optional video on top), like and share rows, related articles, the latest
 * comments and adverts above and below the body. The bottom bar collects, comments and opens the
 * font-size/share popup. While the reader scrolls, a gold-coin timer runs and asks for the
 * reading reward when it times out. initViews builds the views and the presenter; initListeners
 * wires the handlers and requests the article; the presenter answers through the show* methods.
 */
package com.elledor.webtv.module_news.news.normal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.view.SimpleBannerView;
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
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.entity.news.StatisticsTokenBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MJavascriptInterface;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.coin.GoldCoinTimeView;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.video.normalvideo.QYVideoPlayer2;
import com.elledor.webtv.module_news.utils.MyLoadingLayout;
import com.elledor.webtv.module_news.utils.NewsConstant;
import com.elledor.webtv.module_news.utils.view.DetailNewsMorePopup;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reached through "/news/normal" with the article id in the "id" extra.
 */
@Route(path = "/news/normal")
public class NormalNewsActivity extends BaseActivity implements NormalNewsContract.NormalView {
    /** At most this many comments are listed under the article; "more" opens the full list. */
    private static final int COMMENT_PREVIEW = 5;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.publish_date)
    TextView publishDate;
    @BindView(R2.id.scan)
    TextView scan;
    @BindView(R2.id.top_adv)
    SimpleBannerView topAdv;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.video_player)
    QYVideoPlayer2 videoPlayer;
    @BindView(R2.id.webview)
    WebView webview;
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;
    @BindView(R2.id.praise_num)
    TextView praiseNum;
    @BindView(R2.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R2.id.share_txt)
    TextView shareTxt;
    @BindView(R2.id.share_wechat)
    TextView shareWechat;
    @BindView(R2.id.share_circle)
    TextView shareCircle;
    @BindView(R2.id.share_qq)
    TextView shareQq;
    @BindView(R2.id.extend_rv)
    RecyclerView extendRv;
    @BindView(R2.id.extend_layout)
    LinearLayout extendLayout;
    @BindView(R2.id.comment_lv)
    RecyclerView commentLv;
    @BindView(R2.id.more)
    TextView more;
    @BindView(R2.id.comment_layout)
    LinearLayout commentLayout;
    /**
     * Besides loading states, this mask reports the reader's touches, which keep the gold-coin
     * timer running.
     */
    @BindView(R2.id.load_mask)
    MyLoadingLayout loadMask;
    @BindView(R2.id.bottombar)
    EditBar bottombar;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    /**
     * The comment section has its own mask, so a comment failure does not cover the article.
     */
    @BindView(R2.id.comment_mask)
    LoadingLayout commentMask;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.origin_writer)
    TextView originWriter;
    @BindView(R2.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    @BindView(R2.id.coin_layout)
    CardView coinLayout;
    @BindView(R2.id.coin_login_tips)
    ImageView coinLoginTips;
    @BindView(R2.id.bottom_adv_layout)
    RelativeLayout bottomAdvLayout;
    @BindView(R2.id.bottom_adv_other)
    RelativeLayout otherbottomAdv;
    @BindView(R2.id.bottom_adv)
    SimpleBannerView bottomAdv;
    @BindView(R2.id.origin_tag)
    TextView originTag;

    private NormalNewsPresenter presenter;
    private String newsId;
    /** Null until showNewsDetail runs; the bar handlers check it before using it. */
    private NormalNewsBean newsBean;
    /**
     * Filled by showNewsExtra and sent with the statistics upload in showToken. It stays null
     * until that answer arrives.
     */
    private String shareUrl;

    /**
     * Both adapter lists are cleared and refilled in place, because each adapter was built around
     * this exact list instance.
     */
    private final List<NormalNewsBean.ArticleComment> comments = new ArrayList<>();
    private CommonAdapter<NormalNewsBean.ArticleComment> commentAdapter;
    private final List<NormalNewsBean.ActiveAiticle> related = new ArrayList<>();
    private CommonAdapter<NormalNewsBean.ActiveAiticle> relatedAdapter;
    private LoadingDialog.Builder loadingDialog;

    /**
     * Local copies of the server counts. Success callbacks raise or lower them directly instead of
     * reloading the article.
     */
    private int praiseCount, collectCount, shareCount, commentCount;
    /** True while no collect or comment request is running; a tap while false is ignored. */
    private boolean collectFree = true, commentFree = true;
    /**
     * Read once in initViews. Only the exact string "1" turns the coin layout and timer on.
     */
    private String coinEnabled;
    /**
     * Set by the timer's onFinish. Once true, touches no longer start the timer, and onResume and
     * showReadCoinGained keep it disabled at zero.
     */
    private boolean coinFinished = false;
    /**
     * Lets a reader who is not logged in run the timer. It is cleared after that reader's first
     * timeout and reloaded from the "isFirst" preference in onResume.
     */
    private boolean firstLaunch = true;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_normal;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initViews() {
        presenter = new NormalNewsPresenter(this);
        // getStringExtra gives null when the extra is missing, and that null is passed on to every
        // presenter request.
        newsId = getIntent().getStringExtra("id");
        coinEnabled = CommonUtils.getInstance().getIntegralSwitch();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        loadMask.setStatus(LoadingLayout.Loading);

        // One dialog is built here and reused by every collect request. It cannot be cancelled, so
        // each collect path has to dismiss it.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        bottombar.setShareIcon(R.drawable.share_more_icon);
        // Comment input stays off until showNewsDetail has stored newsBean and switches it on.
        bottombar.setInputDisabled(true);

        // One set of options is shared by every comment row: centre crop, circular transform, and
        // the default head for both the placeholder and the error image.
        RequestOptions avatarOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this));
        commentLv.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, both lists scroll as part of the outer ScrollView and do not
        // scroll on their own.
        commentLv.setNestedScrollingEnabled(false);
        commentAdapter = new CommonAdapter<NormalNewsBean.ArticleComment>(this, R.layout.news_item_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getAddtime()));
                ImageView head = holder.getView(R.id.head_icon);
                // Glide is tied to the application context, so row image loads are not bound to
                // this activity's lifecycle.
                Glide.with(getApplicationContext()).load(item.getLogo()).apply(avatarOptions).into(head);
            }
        };
        commentLv.setAdapter(commentAdapter);

        extendRv.setLayoutManager(new LinearLayoutManager(this));
        extendRv.setNestedScrollingEnabled(false);
        relatedAdapter = new CommonAdapter<NormalNewsBean.ActiveAiticle>(this, R.layout.news_item_related_news, related) {
            @Override
            protected void convert(ViewHolder holder, NormalNewsBean.ActiveAiticle item, int position) {
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getPublishDate()));
                // The listener is set again on every bind, so a recycled row always opens the item
                // it currently shows.
                holder.getConvertView().setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClickAgent(v);
                    openRelated(item);
                });
            }
        };
        extendRv.setAdapter(relatedAdapter);

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // Together with wide view port off and overview mode on, the single-column layout fits the
        // body text to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The "no picture" setting keeps network images blocked.
        settings.setBlockNetworkImage(SpfManager.getInstance(this).getBoolean("noPicture", false));
        // The stored font size is an index into the zoom table in setFontSize. The default of 2
        // gives 100%.
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));
        webview.setWebViewClient(new WebViewClient() {
            // This runs after each body load from showContent. The injected script calls
            // window.imagelistener, which is the bridge name registered in showContent, so the two
            // names must match.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every picture in the body opens the picture browser through the bridge.
                view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
                        + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.imagelistener.openImage(this.src);}}})()");
            }
        });
    }

    @Override
    protected void initListeners() {
        // A retry reloads only the article detail. The read report and the extra request from
        // initListeners are not repeated.
        loadMask.setOnReloadListener(v -> {
            loadMask.setReloadButtonText("加载中...");
            presenter.loadNewsDetail(newsId);
        });
        commentMask.setOnReloadListener(v -> presenter.loadComments(newsId));
        more.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            openComments();
        });
        praiseLayout.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onPraiseClick();
        });
        // One listener serves all three share buttons. They all open the same share board, and the
        // tapped channel is not passed on.
        View.OnClickListener shareListener = v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            openShareBoard();
        };
        shareWechat.setOnClickListener(shareListener);
        shareCircle.setOnClickListener(shareListener);
        shareQq.setOnClickListener(shareListener);
        coinTimeView.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPath("/inter/antic");
        });
        // The praise button on the bar and the praise row both go through the same onPraiseClick,
        // so they share one like state.
        bottombar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onCollectClick(boolean isCollect) {
                collect(isCollect);
            }

            @Override
            public void onCommentClick() {
                openComments();
            }

            @Override
            public void onShareClick() {
                openMorePopup();
            }

            @Override
            public void onPraiseClick(boolean isPraised) {
                NormalNewsActivity.this.onPraiseClick();
            }

            @Override
            public void onSendClick() {
                sendComment();
            }
        });
        // Reading (moving a finger over the page) keeps the coin timer going.
        loadMask.setTouchEventListener(() -> {
            // Example: switch "1", not finished, logged out, firstLaunch still true, and the timer
            // starts. The same case with firstLaunch false leaves the timer stopped.
            if ("1".equals(coinEnabled) && !coinFinished && (Hawk.contains("login") || firstLaunch)) {
                coinTimeView.start();
            }
        });
        // The timeout listener is registered only when coins are enabled. With the switch off, the
        // whole coin layout is hidden.
        if ("1".equals(coinEnabled)) {
            coinLayout.setVisibility(View.VISIBLE);
            coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {
                @Override
                public void timeout() {
                    if (Hawk.contains("login")) {
                        // A logged-in reader's timeout asks for the reading reward, and the answer
                        // arrives in showReadCoinGained or showReadCoinError.
                        presenter.requestReadCoin(newsId);
                    } else {
                        // A reader who is not logged in gets one free circle with the hint, then
                        // the timer stops until login.
                        coinLoginTips.setVisibility(View.GONE);
                        firstLaunch = false;
                        coinTimeView.stop();
                        coinTimeView.reset();
                    }
                }

                @Override
                public void onFinish() {
                    // Marks the reading rewards as finished for this screen, which turns off the
                    // start condition in the touch listener.
                    coinTimeView.stop();
                    coinFinished = true;
                }
            });
        } else {
            coinLayout.setVisibility(View.GONE);
        }

        // These three requests are started together. The statistics upload waits for the detail,
        // because fetchToken is only called from showNewsDetail.
        presenter.loadNewsDetail(newsId);
        presenter.reportNewsRead(newsId);
        presenter.loadNewsExtra(newsId);
    }

    @Override
    public void showNewsDetail(NormalNewsBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Stored before the views are filled. Comments, sharing and the comment page all return
        // early while this is null.
        newsBean = bean;

        title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        publishDate.setText(DateUtils.formatNewsTime(bean.getPublishDate()));
        // Example: source "A" and writer "B" give "A  B". Source "A" with no writer gives "A"
        // followed by two spaces. No source gives the writer alone.
        if (StringUtils.isEmpty(bean.getReferName())) {
            originWriter.setText(bean.getWriter() == null ? "" : bean.getWriter());
        } else {
            originWriter.setText(bean.getReferName() + "  " + (bean.getWriter() == null ? "" : bean.getWriter()));
        }
        // The original tag shows only when the flag is exactly "1".
        originTag.setVisibility("1".equals(bean.getOriginal()) ? View.VISIBLE : View.GONE);
        showHitCount(bean.getHitCount());
        if (StringUtils.isNotEmpty(bean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(bean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }

        // The player is set up only when the article has a play path; otherwise it is hidden and
        // stays unused.
        if (StringUtils.isNotEmpty(bean.getPlayerpath())) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(bean.getPlayerpath(), true, "");
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        showContent(bean.getContent());

        // An empty or null like count is read as 0.
        praiseCount = StringUtils.isEmpty(bean.getGoodViewCount()) ? 0 : Integer.parseInt(bean.getGoodViewCount());
        praiseNum.setText(String.valueOf(praiseCount));
        // The liked state comes from a Hawk key equal to the article id. It is stored on the
        // device and is not part of the server answer.
        praiseLayout.setSelected(Hawk.contains(newsId));
        bottombar.setGoodViewed(Hawk.contains(newsId));
        bottombar.setPraiseCount(praiseCount);
        // The collected state and collect count come from the server. The like state, by contrast,
        // is local.
        bottombar.setCollected("1".equals(bean.getIscollect()));
        collectCount = bean.getCollectCount();
        bottombar.setCollectCount(collectCount);
        shareCount = StringUtils.isEmpty(bean.getShareCount()) ? 0 : Integer.parseInt(bean.getShareCount());
        bottombar.setShareCount(shareCount);
        commentCount = bean.getCounts();
        bottombar.setCommentCount(commentCount);
        // Turned on only after newsBean is set, because sendComment builds its request from
        // newsBean.
        bottombar.setInputDisabled(false);

        // A missing or empty related list hides the whole section. Otherwise the old rows are
        // replaced by the new ones.
        if (bean.getActiveArticle() != null && bean.getActiveArticle().size() > 0) {
            extendLayout.setVisibility(View.VISIBLE);
            related.clear();
            related.addAll(bean.getActiveArticle());
            relatedAdapter.notifyDataSetChanged();
        } else {
            extendLayout.setVisibility(View.GONE);
        }

        // Comments that come with the detail are shown directly, without a separate comment
        // request. An empty list shows the empty comment state.
        if (bean.getArticleComment() != null && bean.getArticleComment().size() > 0) {
            showComments(bean.getArticleComment());
        } else {
            showCommentsError(1, "暂无任何评论！");
        }

        // Adverts need only a non-empty catalog id. The statistics token also needs that id to
        // parse as an integer; when it does not, adverts still load.
        if (StringUtils.isNotEmpty(bean.getCatalogID())) {
            presenter.loadAdverts(bean.getCatalogID());
            try {
                presenter.fetchToken(Integer.parseInt(bean.getCatalogID()));
            } catch (NumberFormatException e) {
                // A catalog id that is not a number has no statistics account.
            }
        }
    }

    /**
     * The view count shows only when the configured minimum is non-zero and the count reaches it;
     * anything unparsable hides it.
     */
    private void showHitCount(String hitCount) {
        try {
            // Example: minimum 100 with count "250" shows the formatted count, while count "50"
            // hides it. A minimum of 0 always hides it, and a value that does not parse hides it
            // through the catch.
            int min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (min == 0 || StringUtils.isEmpty(hitCount) || Integer.parseInt(hitCount) < min) {
                scan.setVisibility(View.GONE);
            } else {
                scan.setText(StringUtils.formatCount(hitCount));
                scan.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

    /**
     * Pictures are fitted to the page width before the body is handed to the WebView.
     */
    private void showContent(String content) {
        // With no body, the WebView is not loaded at all, so no bridge is added and the image
        // script never runs.
        if (StringUtils.isEmpty(content)) {
            webLayout.setVisibility(View.GONE);
            return;
        }
        webLayout.setVisibility(View.VISIBLE);
        Document doc = Jsoup.parse(content);
        for (Element element : doc.getElementsByTag("img")) {
            // Setting the attribute replaces any inline style the picture already had.
            element.attr("style", "max-width:100%;height:auto");
        }
        // Jsoup wraps a fragment in html, head and body elements, so the WebView receives a whole
        // document.
        String html = doc.toString();
        // The image URLs are taken from the rewritten HTML. The bridge is added before the load,
        // so the script from onPageFinished finds it.
        webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.getImageUrlsFromHtml(html)), "imagelistener");
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void setFontSize(int fontSize) {
        // The index is clamped into 0–4. Example: 2 gives 100%, 7 gives 200%, and -1 gives 50%.
        int[] zooms = {50, 75, 100, 150, 200};
        webview.getSettings().setTextZoom(zooms[Math.max(0, Math.min(fontSize, zooms.length - 1))]);
    }

    @Override
    public void showComments(List<NormalNewsBean.ArticleComment> list) {
        // Example: 8 comments show the first 5. "More" appears for any non-empty list, even one
        // with 5 or fewer. A null list clears the rows and hides "more", but the mask still
        // reports success.
        commentMask.setStatus(LoadingLayout.Success);
        comments.clear();
        if (list != null) {
            comments.addAll(list.subList(0, Math.min(list.size(), COMMENT_PREVIEW)));
        }
        commentAdapter.notifyDataSetChanged();
        more.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCommentsError(int type, String message) {
        // The type argument is not read. Every call clears the preview and shows the message as
        // the empty state.
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        more.setVisibility(View.GONE);
        commentMask.setEmptyText(message);
        commentMask.setStatus(LoadingLayout.Empty);
    }

    private void onPraiseClick() {
        // Login is checked first. When it fails, the bar's like button is reset from the stored
        // Hawk key before the login screen opens.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean result) {
                if (result) {
                    // The article id is kept in Hawk once liked, so the next tap takes it back.
                    if (Hawk.contains(newsId)) {
                        presenter.cancelPraise(newsId);
                    } else {
                        presenter.praise(newsId);
                    }
                } else {
                    bottombar.setGoodViewed(Hawk.contains(newsId));
                    RouterManager.navigateToLoginDelayed(NormalNewsActivity.this, 0);
                }
            }

            @Override
            public void onError(String msg) {
                bottombar.setGoodViewed(Hawk.contains(newsId));
                Toasty.normal(NormalNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showPraiseSuccess() {
        praiseCount++;
        // Only the presence of the key is ever checked, so the stored value does not matter.
        Hawk.put(newsId, 0);
        praiseNum.setText(String.valueOf(praiseCount));
        praiseLayout.setSelected(true);
        bottombar.setGoodViewed(true);
        bottombar.setPraiseCount(praiseCount);
    }

    @Override
    public void showPraiseError(String message) {
        // After a failed like, the bar is set back from the Hawk key, so it matches the liked
        // state that was stored before.
        bottombar.setGoodViewed(Hawk.contains(newsId));
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCancelPraiseSuccess() {
        // The count is clamped so a cancel never drives it below zero.
        praiseCount = Math.max(0, praiseCount - 1);
        Hawk.delete(newsId);
        praiseNum.setText(String.valueOf(praiseCount));
        praiseLayout.setSelected(false);
        bottombar.setGoodViewed(false);
        bottombar.setPraiseCount(praiseCount);
    }

    @Override
    public void showCancelPraiseError(String message) {
        bottombar.setGoodViewed(Hawk.contains(newsId));
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    private void collect(boolean isCollect) {
        // collectFree is cleared before any work starts. Every exit sets it back: not logged in,
        // login error, and the collect, cancel-collect, showMessage and hideLoading callbacks.
        if (!collectFree) {
            return;
        }
        collectFree = false;
        loadingDialog.show();
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean result) {
                if (result) {
                    if (isCollect) {
                        presenter.collectArticle(newsId);
                    } else {
                        presenter.cancelCollect(newsId);
                    }
                } else {
                    loadingDialog.dismiss();
                    // isCollect is the state the bar switched to, so not logged in puts the bar
                    // back to the opposite state.
                    bottombar.setCollected(!isCollect);
                    RouterManager.navigateToLoginDelayed(NormalNewsActivity.this, 0);
                    collectFree = true;
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                collectFree = true;
            }
        });
    }

    @Override
    public void showCollectSuccess(String message) {
        loadingDialog.dismiss();
        collectFree = true;
        bottombar.setCollected(true);
        // Pre-increment sends the new value to the bar. Example: 4 becomes 5.
        bottombar.setCollectCount(++collectCount);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCollectError(String message) {
        loadingDialog.dismiss();
        collectFree = true;
        bottombar.setCollected(false);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCancelCollectSuccess() {
        loadingDialog.dismiss();
        collectFree = true;
        bottombar.setCollected(false);
        collectCount = Math.max(0, collectCount - 1);
        bottombar.setCollectCount(collectCount);
        // Only a cancelled collect is announced on the event bus. A new collect posts no event.
        BusFactory.getBus().post(new Event.CollectMessage(false));
    }

    /**
     * Failure of a cancel-collect and other one-line notices from the model.
     */
    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        collectFree = true;
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        collectFree = true;
    }

    private void sendComment() {
        // Only one comment request runs at a time. Every exit from the login callback, and both
        // post callbacks, set commentFree back.
        if (!commentFree) {
            return;
        }
        commentFree = false;
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean result) {
                if (!result) {
                    Toasty.normal(NormalNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                    RouterManager.navigateToLoginDelayed(NormalNewsActivity.this, 0);
                    commentFree = true;
                    return;
                }
                String content = bottombar.getContent();
                // A missing newsBean is reported with the same "content cannot be empty" message
                // as empty text.
                if (StringUtils.isEmpty(content) || newsBean == null) {
                    Toasty.normal(NormalNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                    commentFree = true;
                    return;
                }
                presenter.postComment(newsBean.getTitle(), newsBean.getCatalogID(), "1", newsBean.getID(),
                        CommonUtils.getInstance().getUserName(), content);
                // The input is cleared and hidden right after sending. If the post fails, the
                // typed text is not restored.
                bottombar.clearContent();
                bottombar.hideInput();
            }

            @Override
            public void onError(String msg) {
                commentFree = true;
            }
        });
    }

    @Override
    public void showPostCommentSuccess(String message) {
        commentFree = true;
        // The comment count is raised locally, and then the preview is reloaded from the server.
        bottombar.setCommentCount(++commentCount);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        presenter.loadComments(newsId);
        if ("1".equals(coinEnabled)) {
            // The comment reward is requested only after a comment succeeds, and only when the
            // coin switch is "1".
            presenter.gainCoin("gainCoin", "4");
        }
    }

    @Override
    public void showPostCommentError(String message) {
        commentFree = true;
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCoinGained(CoinBean bean) {
        Toasty.normal(this, "成功评论，获得" + bean.getCoin() + "金币！").show();
    }

    @Override
    public void showCoinError(String message) {
    }

    @Override
    public void showReadCoinGained(CoinBean bean) {
        // After a reward, a timer that has already finished is shown disabled with zero progress.
        coinTimeView.showText("" + bean.getCoin(), 3);
        if (coinFinished) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    @Override
    public void showReadCoinError(String message) {
        // A failed reading reward stops the timer and disables it on this screen.
        coinTimeView.stop();
        coinTimeView.setEnjoin(true);
    }

    @Override
    public void showLoadError(String message) {
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * A failed article load: the page shows its empty state with the message.
     */
    @Override
    public void showTip(String message) {
        // Unlike showLoadError, this shows the empty state and uses the empty text.
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showToken(StatisticsTokenBean bean) {
        // The upload waits for the detail. A share URL that has not arrived yet is sent as an
        // empty string.
        if (newsBean != null) {
            presenter.uploadArticleStats(bean, shareUrl == null ? "" : shareUrl, newsBean);
        }
    }

    @Override
    public void showNewsExtra(String message) {
        shareUrl = message;
    }

    @Override
    public void showAdverts(List<AdvHomeBean> beans) {
        // Position "1" fills the top banner and "2" the bottom one. Entries with no adverts and
        // other positions are skipped, so those banners keep their previous visibility.
        if (beans == null) {
            return;
        }
        for (AdvHomeBean bean : beans) {
            if (bean.getAdvertise() == null || bean.getAdvertise().isEmpty()) {
                continue;
            }
            if ("1".equals(bean.getPosition())) {
                showBanner(topAdv, bean.getAdvertise());
            } else if ("2".equals(bean.getPosition())) {
                bottomAdvLayout.setVisibility(View.VISIBLE);
                showBanner(bottomAdv, bean.getAdvertise());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void showBanner(SimpleBannerView banner, List<AdvertiseBean> adverts) {
        banner.setVisibility(View.VISIBLE);
        // Looping is turned on only when there is more than one advert page.
        banner.setCanLoop(adverts.size() > 1);
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new AdvertHolder();
            }
        }, adverts);
        // The click index points into the same list that was handed to setPages.
        banner.setOnItemClickListener(index -> openAdvert(adverts.get(index)));
    }

    private void openAdvert(AdvertiseBean advert) {
        // An advert without a link does nothing when tapped.
        if (StringUtils.isNotEmpty(advert.getLink())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", advert.getLink());
            bundle.putString("title", advert.getTitle());
            bundle.putString("id", String.valueOf(advert.getId()));
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        }
    }

    @Override
    public void showAdvertError() {
        topAdv.setVisibility(View.GONE);
        bottomAdvLayout.setVisibility(View.GONE);
    }

    private void openRelated(NormalNewsBean.ActiveAiticle item) {
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getID());
        // A null type counts as "", so it falls to the default. Example: type "3" opens the video
        // page, while "5" or null opens another copy of this screen.
        switch (item.getType() == null ? "" : item.getType()) {
            case "2":
                bundle.putString("section", item.getCatalogID());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                break;
            case "3":
                RouterManager.navigateToPathWithBundle("/news/video", bundle);
                break;
            case "4":
                bundle.putString("url", item.getRedirectURL());
                bundle.putString("title", item.getTitle());
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            default:
                RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                break;
        }
    }

    private void openComments() {
        // Before the detail arrives, there is no article id or catalog to pass on, so the tap is
        // ignored.
        if (newsBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", newsBean.getID());
        bundle.putString("sectionId", newsBean.getCatalogID());
        bundle.putString("title", newsBean.getTitle());
        RouterManager.navigateToPathWithBundle("/news/comment", bundle);
    }

    private void openShareBoard() {
        if (newsBean == null) {
            return;
        }
        MShareBoard board = new MShareBoard(this, newsId, newsBean.getTitle(), newsBean.getSummary(), newsBean.getLogo(), 1, true);
        // After a share is reported, the local share count goes up and an exposure report is sent
        // for the article.
        board.setShareCallBack(() -> {
            bottombar.setShareCount(++shareCount);
            presenter.reportNewsExposure(newsId);
        });
        board.showPopupWindow();
    }

    private void openMorePopup() {
        // The popup starts at the stored font size. Changes are applied to the WebView zoom right
        // away.
        DetailNewsMorePopup popup = new DetailNewsMorePopup(this, SpfManager.getInstance(this).getInt("fontSize", 2));
        popup.setMorePopupListener(new DetailNewsMorePopup.MorePopupListener() {
            @Override
            public void onShare() {
                popup.dismiss();
                openShareBoard();
            }

            @Override
            public void onFontSizeChanged(int fontSize) {
                setFontSize(fontSize);
            }
        });
        popup.showPopupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the bar's type is 1, back only closes the comment input and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottombar.getType() == 1) {
            bottombar.hideInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!"1".equals(coinEnabled)) {
            return;
        }
        // Finished: shown disabled at zero. Logged in: progress saved by another article screen,
        // kept in the static NewsConstant.coinProgress, is restored when it is non-zero. Logged
        // out: the hint shows only while "isFirst" is still true, and the flag is then cleared for
        // later screens.
        if (coinFinished) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        } else if (Hawk.contains("login")) {
            if (NewsConstant.coinProgress != 0) {
                coinTimeView.setProgress(NewsConstant.coinProgress);
            }
        } else {
            firstLaunch = SpfManager.getInstance(this).getBoolean("isFirst", true);
            coinLoginTips.setVisibility(firstLaunch ? View.VISIBLE : View.GONE);
            SpfManager.getInstance(this).putBoolean("isFirst", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the video and the timer. For a logged-in reader, the timer progress is
        // saved to the shared static, so the next screen can continue from it.
        videoPlayer.onVideoPause();
        if ("1".equals(coinEnabled)) {
            coinTimeView.stop();
            if (Hawk.contains("login")) {
                NewsConstant.coinProgress = coinTimeView.getProgress();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and timer are released before the WebView. Its child views are removed before
        // destroy.
        videoPlayer.release();
        coinTimeView.stop();
        webview.removeAllViews();
        webview.destroy();
    }

    /**
     * One advert page: the advert picture, cut to the banner.
     */
    class AdvertHolder implements SimpleHolder<AdvertiseBean> {
        /**
         * Created in createView and reused by bindData, so bindData depends on createView having
         * run on the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(android.content.Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void bindData(android.content.Context context, int position, AdvertiseBean data) {
            Glide.with(NormalNewsActivity.this).load(data.getImageUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                    .into(imageView);
        }
    }
}
