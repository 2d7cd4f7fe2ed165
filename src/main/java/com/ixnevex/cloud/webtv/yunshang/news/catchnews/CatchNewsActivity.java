/*
 * Shows one captured news article. The presenter fetches the article and calls back into the view
 * methods, which fill the header, load the cleaned HTML body into a WebView and list the comments
 * below it, with paging. Each of these callbacks also ends any pull-to-refresh or load-more in
 * progress. A logged-in user can post a comment and then claim coins for it. A gold-coin timer is
 * started by touch movement over the page, and its timeout either requests coins for a logged-in
 * user or resets for a guest. The flags isLimited, isFirst and isCurFirst are shared by the touch
 * handler, onResume and the timer, and they decide whether the timer may start. A native ad fills
 * a slot above the comments, and its impression is reported once, the first time the slot scrolls
 * into view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.news.normal.MJavascriptInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.GoldCoinTimeView;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.MyLoadingLayout;
import com.ixnevex.cloud.webtv.yunshang.view.MyWebView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(value = "news_catch")
public class CatchNewsActivity extends BaseActivity implements CatchNewsContract.CatchNewsView, BaseActivity.InputListener {
    /**
     * Performs all network requests. It is created in onCreate before any request is made and
     * reports back through the CatchNewsView callbacks below.
     */
    private CatchNewsPresenter mPresenter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_title)
    TextView advTitle;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    @BindView(R.id.coin_layout)
    CardView coinLayout;
    @BindView(R.id.coin_login_tips)
    ImageView coinLoginTips;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    MyLoadingLayout loadMask;
    @BindView(R.id.comment_mask)
    LoadingLayout commentMask;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.publish_date)
    TextView publishDate;
    @BindView(R.id.origin_writer)
    TextView originWriter;
    @BindView(R.id.scan)
    TextView scan;

    /**
     * Ad handed over by the loader. It stays null until onAdLoadSuccess runs, so the click handler
     * and the impression check both test it first.
     */
    private QuadNativeAd mQuadNativeAd;
    /**
     * Blocks a second send tap while the asynchronous login check is still pending. Both callbacks
     * of that check set it back to true.
     */
    private boolean editbarEnabled = true;
    /**
     * Next comment page to request. Refresh and reload reset it to 1, and setComment increments it
     * for every batch that is not a top insert. After the detail's first batch, the next load-more
     * therefore asks for page 2.
     */
    private int page = 1;
    private Intent intent;
    /**
     * Set once the coin timer reports its limit. After that, neither touch movement nor onResume
     * starts the timer again, and its progress is kept at zero.
     */
    private boolean isLimited = false;
    /**
     * True while the guest's first-time coin trial is still available. onResume reloads it from
     * preferences, and the first guest timeout clears it.
     */
    private boolean isFirst = true;
    /**
     * Lets the timer start for a guest during this screen's lifetime until the first timeout.
     * Unlike isFirst, it is never saved to preferences.
     */
    private boolean isCurFirst = true;

    private String newsId;
    private CommonAdapter<CatchSmallBean.Comments> commonAdapter;
    /**
     * Backing list shared by reference with commonAdapter. Every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<CatchSmallBean.Comments> mList;
    /**
     * Glide options for comment avatars: a circular crop, with the default head image used both
     * while loading and on failure.
     */
    private RequestOptions options;
    /**
     * Text of the comment last sent. It is kept so that sendSuccess can build the local entry
     * shown at the top of the list.
     */
    private String comment;
    /**
     * Comment rule taken from the detail. When it is 1, a sent comment appears in the list at
     * once; any other value tells the user the comment awaits review.
     */
    private int commentRule;
    /**
     * Send time formatted as yyyy-MM-dd HH:mm:ss, taken when the comment request starts.
     * sendSuccess later passes it through DateUtils for the local entry.
     */
    private String time;

    /**
     * Detail last received. It stays null until setDetail runs, so sharing and the menu's share
     * board do nothing before then.
     */
    private CatchSmallBean mBean;
    /**
     * Makes sure the ad impression is reported only once for this activity.
     */
    private boolean isShowed = false;

    /**
     * Sets up the window and binds the views, then sends the view-count request and the detail
     * request for the id passed as the "id" extra. initView and setListener run before the
     * requests, so the adapter and listeners are ready when the callbacks arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_catch);

        // From API 23 the status bar is drawn white with dark icons; the light-status-bar flag
        // only exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must happen before anything touches the @BindView fields, including the toolbar
        // passed to setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mPresenter = new CatchNewsPresenter(this);

        newsId = getIntent().getStringExtra("id");
        initView();
        setListener();
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    /**
     * Puts the page in its loading state, configures the refresh layout, edit bar and comment
     * adapter, and starts the native ad load.
     */
    private void initView() {
        addInputListener(this);
        loadMask.setStatus(LoadingLayout.Loading);

        mList = new ArrayList<>();

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a comment batch arrives. setComment turns it on, and the
        // comment empty, error and message paths turn it off again.
        refresh.setEnableLoadMore(false);
        // While a refresh or load-more is running, the content ignores touches, so the list cannot
        // be used in the middle of a request.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        // Only the send and share actions of the edit bar are used on this page.
        editbar.hideComment(true);
        editbar.hideCollect(true);
        editbar.setBackground(R.color.white);

        options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default);

        // Each row binds the comment's nickname, content, translated date and avatar. The adapter
        // holds mList itself, so callers change mList and then notify.
        commonAdapter = new CommonAdapter<CatchSmallBean.Comments>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.Comments comments, int position) {
                holder.setText(R.id.nickName, comments.getNickName());
                holder.setText(R.id.content, comments.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(comments.getCareateTime()));

                ImageView imageView = holder.getView(R.id.head_icon);
                // Loading through the application context keeps the avatar request from being tied
                // to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(comments.getUserAvatar()).apply(options).into(imageView);
            }
        };
        listview.setAdapter(commonAdapter);

        // On success the ad slot is shown with the ad's first content image and its title. On
        // failure the slot is hidden and the SDK's message is logged.
        QuadNativeAdLoader loader = QUAD.getNativeAdLoader(this, "18121701", new QuadNativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                advLayout.setVisibility(View.VISIBLE);
                mQuadNativeAd = quadNativeAd;
                JSONObject object = quadNativeAd.getContent();
                try {
                    // The cover is element 0 of the contentimg array. If get(0) throws
                    // JSONException, the title is not set either, because both lines share the try
                    // block.
                    Glide.with(CatchNewsActivity.this).load(object.optJSONArray("contentimg").get(0).toString()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(advCover);
                    advTitle.setText(object.optString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.e("getAdv", s);
                advLayout.setVisibility(View.GONE);
            }
        });
        // The loader can come back null. In that case no ad is requested and the slot keeps its
        // layout visibility.
        if (loader != null) {
            loader.loadAds();
        }
    }

    /**
     * Wires every user interaction: the ad click, the coin view, refresh, load-more, retry on both
     * masks, the edit bar, the touch-driven timer and ad check, and the timer's timeout and limit.
     */
    private void setListener() {
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mQuadNativeAd != null) {
                    mQuadNativeAd.onAdClick(CatchNewsActivity.this, view, "10", "10", "10", "10");
                }
            }
        });

        coinTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the coin view opens the "Antic" route through RouterManager.
                RouterManager.router("Antic", CatchNewsActivity.this);
            }
        });

        // Pull-to-refresh reloads the whole detail from page 1. The detail response then replaces
        // the comment list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });

        // Requests the current page, 10 comments per page. page only advances when setComment
        // receives a batch, so after a failure the same page is asked for again.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        // Retry on the full-page mask shows loading text on the button and restarts from the
        // detail request, the same as pull-to-refresh.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });

        // Retry on the comment mask reloads only comment page 1; the article itself is left as it
        // is.
        commentMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                commentMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        // Tapping send runs an asynchronous login check. If the user is logged in and the comment
        // is empty, only a toast is shown. Otherwise the comment is sent with the stored user
        // name, nickname and avatar, the send time is recorded and the keyboard is hidden. The
        // input is cleared in both of these cases. If the user is not logged in, a toast is shown
        // and the login route opens.
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnabled) {
                    editbarEnabled = false;
                    LoginUtils.checkLogin(CatchNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean success) {
                            if (success) {
                                comment = editbar.getContent();
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(CatchNewsActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                                } else {
                                    String nickName = (String) (AppContext.getApp().getConValue("nickName"));
                                    String userName = (String) (AppContext.getApp().getConValue("userName"));
                                    String headicon = (String) (AppContext.getApp().getConValue("headicon"));
                                    mPresenter.sendComment(newsId, comment, userName, nickName, headicon);
                                    // The time is recorded after the request is started and is
                                    // read later by sendSuccess to date the local comment entry.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date d = new Date();
                                    time = sdf.format(d);
                                    hideInput();
                                }
                                editbar.clearContent();
                            } else {
                                Toasty.normal(CatchNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.routerLogin(CatchNewsActivity.this, 0);
                            }
                            editbarEnabled = true;
                        }

                        @Override
                        public void error(String message) {
                            editbarEnabled = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                toShare();
            }
        });

        // Hit rect of the scroll view. It is reused as the output rectangle for the ad visibility
        // test below, and getLocalVisibleRect overwrites it on each call.
        Rect mRect = new Rect();
        scrollview.getHitRect(mRect);
        // Every move event reported by the loading layout may start the coin timer and checks
        // whether the ad slot has come into view.
        loadMask.setTouchEventListener(new MyLoadingLayout.TouchEventListener() {
            @Override
            public void moveAction() {
                if (!isLimited) {
                    // The timer starts for a logged-in user, or for a guest while either trial
                    // flag is still set. Once isLimited is true, movement never starts it.
                    if (Hawk.contains("login") || isFirst || isCurFirst) {
                        coinTimeView.beginTime();
                    }
                }

                // The impression is reported the first time any part of the ad slot is visible
                // while an ad is loaded. isShowed is set before the call, so even a JSONException
                // from it does not lead to a repeat.
                if (advLayout.getLocalVisibleRect(mRect) && !isShowed) {
                    if (mQuadNativeAd != null) {
                        try {
                            isShowed = true;
                            mQuadNativeAd.onAdShowed(advLayout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // A logged-in user asks for coins under their stored user name. For a guest the timer is
        // stopped and reset to its maximum. Either guest branch clears isCurFirst, and the first
        // branch also clears isFirst and hides the login tip, so later movement no longer starts
        // the timer for that guest.
        coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {
            @Override
            public void timeout() {
                //如果登录，直接获取金币
                if (Hawk.contains("login")) {
                    String userID = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getCoin(userID);
                } else {    //没有登录，获取第一次登陆
                    if (isFirst) {
                        coinLoginTips.setVisibility(View.GONE);
                        isFirst = false;
                        isCurFirst = false;
                        coinTimeView.stopTime();
                        coinTimeView.resetMax();
                    } else {
                        coinTimeView.stopTime();
                        isCurFirst = false;
                        coinTimeView.resetMax();
                    }
                }
            }

            @Override
            public void limit() {
                coinTimeView.stopTime();
                isLimited = true;
            }
        });
    }

    /**
     * Needs a loaded detail. It asks for storage write permission with request code 1, then opens
     * the share board with the article's title and cover. If the permission is refused, the tips
     * dialog is shown instead.
     */
    private void toShare() {
        if (mBean == null) {
            return;
        }
        MPermissionUtils.requestPermissionsResult(CatchNewsActivity.this, 1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MShareBoard board = new MShareBoard(CatchNewsActivity.this, newsId, mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), "", "18121703", 3);
                        board.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CatchNewsActivity.this);
                    }
                });
    }

    /**
     * Ends any refresh, keeps the bean and its comment rule, and fills the source or author line,
     * the date, the view count and the title. It then loads the body into the WebView and shows
     * either the first comment batch or the empty comment state.
     */
    @Override
    public void setDetail(CatchSmallBean bean) {
        refresh.finishLoadMore();
        refresh.finishRefresh();

        mBean = bean;
        commentRule = mBean.getCommentRule();

        // With an empty source only the author is shown. Otherwise the source and the author are
        // separated by three tab characters.
        if (StringUtils.isEmpty(mBean.getNewsDetail().getSource())) {
            originWriter.setText(mBean.getNewsDetail().getAutor());
        } else {
            originWriter.setText(mBean.getNewsDetail().getSource() + "\t\t\t" + mBean.getNewsDetail().getAutor());
        }

        publishDate.setText(DateUtils.detailDateTranslate(mBean.getNewsDetail().careateTime));

        // The count appears only when the config value minPlay is a non-zero Integer and the click
        // count reaches it. For example, with minPlay 100, a count of 250 is shown through
        // transformNum and a count of 80 is hidden. Any exception, such as minPlay being absent or
        // not an Integer, also hides the counter.
        try {
            int min = (Integer) AppContext.getApp().getConValue("minPlay");

            if (min == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mBean.getNewsDetail().getClickCount() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (mBean.getNewsDetail().getClickCount() >= min) {
                        scan.setText(StringUtils.transformNum(mBean.getNewsDetail().getClickCount() + ""));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        title.setText(mBean.getNewsDetail().getTitle() == null ? "" : mBean.getNewsDetail().getTitle());

        showContent(mBean.getNewsDetail().getContent());

        // Detail comments replace the list (loadMore and istop both false), which also moves page
        // from 1 to 2 for the next load-more.
        if (mBean.getComments() != null && mBean.getComments().size() > 0) {
            setComment(mBean.getComments(), false, false);
        } else {
            setCommentEmpty("暂无任何评论!");
        }
    }

    /**
     * Switches the mask to success before the page finishes, configures the WebView, then loads
     * the cleaned HTML with a null base URL. Empty content turns into the full-page error state
     * instead.
     */
    private void showContent(String content) {
        loadMask.setStatus(LoadingLayout.Success);
        initWebView();

        if (StringUtils.isNotEmpty(content)) {
            String newContent = getNewContent(content);
            //备注：loadDataWithBaseURL方法，content_data为html文本代码、“text/html”为内容、"utf-8"为编码
            webview.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
            // The interface gets the image URLs found in the cleaned HTML. Its name must match
            // window.imagelistener, which the script injected in onPageFinished calls.
            webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.returnImageUrlsFromHtml(newContent)), "imagelistener");
            webview.setWebViewClient(new MyWebViewClient());
        } else {
            setError("出错啦，点击重新加载！");
        }
    }

    /**
     * JavaScript is needed by the injected image-click script. Network images are blocked so the
     * text renders first, and onPageFinished decides whether to unblock them. Text size comes from
     * the stored fontSize level, defaulting to 2, which is 100 percent.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //单列显示
        setFontSize(SpfManager.getInstance(this).getInt("fontSize", 2));

        //设置无图
        webview.getSettings().setBlockNetworkImage(true);
    }

    /**
     * Blocks images again at every page start, hands links to other apps, and once a page finishes
     * it applies the image policy, re-measures the view and installs the image click hooks.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webview.getSettings().setBlockNetworkImage(true);
        }

        /**
         * http and https links are sent to an ACTION_VIEW intent, and any exception from
         * startActivity is caught. Every URL, including other schemes, returns true, so the
         * WebView never navigates by itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");

            // On Wi-Fi images are always unblocked. On other networks they stay blocked only when
            // the noPicture preference is true.
            if (NetUtil.isWifi(CatchNewsActivity.this)) {
                webview.getSettings().setBlockNetworkImage(false);
            } else {
                if (SpfManager.getInstance(CatchNewsActivity.this).getBoolean("noPicture", false)) {
                    webview.getSettings().setBlockNetworkImage(true);
                } else {
                    webview.getSettings().setBlockNetworkImage(false);
                }
            }
            // Re-measures the WebView with unspecified width and height constraints once the
            // content has loaded.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);

            addImageClickListener(view);
        }

        // 注入js函数监听
        private void addImageClickListener(WebView webView) {
            // The script runs inside the loaded page and sets onclick on each img present at that
            // moment, passing its src to openImage. Images added to the page later get no handler.
            webView.loadUrl("javascript:(function(){  var objs = document.getElementsByTagName(\"img\");   for(var i=0;i<objs.length;i++){     objs[i].onclick=function(){          window.imagelistener.openImage(this.src);       }  }})()");
        }
    }

    /**
     * InputListener callback: when the keyboard hides, the edit bar returns to its default state.
     */
    @Override
    public void hideKeyboard() {
        editbar.changeStateDefault(this);
    }

    @Override
    public void showkeyboard() {

    }

    /**
     * Parses the HTML with Jsoup, adds max-width and max-height attributes to every img, and
     * empties each img's inline style. It then removes every div with class titleDivs, logs the
     * result and returns the serialised document, including the html, head and body wrappers that
     * Jsoup adds around a fragment.
     */
    private String getNewContent(String html) {
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("max-width", "100%").attr("max-height", "auto");
            element.attr("style", "");
        }

        Elements titleDivs = doc.select("div.titleDivs");
        titleDivs.remove();

        Log.i("VACK", doc.toString());
        return doc.toString();
    }

    /**
     * Full-page empty state. It ends refresh and load-more so their indicators stop, and puts back
     * the retry text that onReload replaced with loading text.
     */
    @Override
    public void setEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Full-page error state, also used by showContent when the body is empty. It ends refresh and
     * load-more and restores the retry text.
     */
    @Override
    public void setError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Full-page no-network state, with the same ending of refresh and restoring of the retry text
     * as the other two.
     */
    @Override
    public void setNetError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * With istop true, the batch is put in front without touching page; sendSuccess uses this for
     * the local entry. Otherwise page is incremented, and loadMore decides between appending and
     * replacing. For example, the detail batch moves page from 1 to 2, then a load-more fetches
     * page 2, appends it and moves page to 3.
     */
    @Override
    public void setComment(List<CatchSmallBean.Comments> list, boolean loadMore, boolean istop) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        commentMask.setStatus(LoadingLayout.Success);
        commentMask.setReloadButtonText("点击重试~~");

        refresh.setEnableLoadMore(true);

        if (istop) {
            mList.addAll(0, list);
        } else {
            page++;
            if (loadMore) {
                mList.addAll(list);
            } else {
                mList.clear();
                mList.addAll(list);
            }
        }

        commonAdapter.notifyDataSetChanged();
    }

    /**
     * A comment failure only affects the comment mask and turns load-more off; the article stays
     * on screen.
     */
    @Override
    public void setCommentError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        commentMask.setStatus(LoadingLayout.Error);
        commentMask.setErrorText(message);
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Sets the empty text and image before switching the status, turns load-more off and restores
     * the retry text.
     */
    @Override
    public void setCommentEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        commentMask.setEmptyText(message);
        commentMask.setEmptyImage(R.drawable.empty_comment);
        commentMask.setStatus(LoadingLayout.Empty);
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the message as a toast and turns load-more off, leaving the list and comment mask
     * state as they are.
     */
    @Override
    public void setCommentMessage(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Only logs the error, ends refresh and restores the retry text; the list and both masks keep
     * their state.
     */
    @Override
    public void setLog(String error) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("news_catch", error);
        commentMask.setReloadButtonText("点击重试~~");
    }

    /**
     * With comment rule 1, the comment just sent is put at the top of the list, built from the
     * stored user details and the recorded send time. Otherwise the user is told it awaits review.
     * Coins are requested in both cases. Integer.valueOf needs newsId to be a decimal integer
     * string.
     */
    @Override
    public void sendSuccess(String message) {
        editbar.changeStateDefault(this);
        if (commentRule == 1) {
            String nickName = (String) (AppContext.getApp().getConValue("nickName"));
            Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
            List<CatchSmallBean.Comments> list = new ArrayList<>();

            String userName = (String) (AppContext.getApp().getConValue("userName"));
            String headicon = (String) (AppContext.getApp().getConValue("headicon"));
            list.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.mTranslateDate(time), nickName, 2, userName, comment, 0, headicon));

            setComment(list, false, true);
        } else {
            Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }

        getCoin();
    }

    /**
     * Builds a JSON body with siteId 189, the app version, name gainCoin, the stored user name and
     * type 4. It encrypts the body with the codeKey returned by DESedeUtil.encodeMapUrl and posts
     * it as bytes to the url from the same map. The callback decrypts the reply with that key. A
     * code of 200 shows the number of coins gained; any other code or a network failure is only
     * logged.
     */
    private void getCoin() {
        Map map = DESedeUtil.encodeMapUrl("http://coin.example/api");
        String user = (String) (AppContext.getApp().getConValue("userName"));
        JSONObject object = new JSONObject();
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "gainCoin");
            object.put("username", user);
            object.put("type", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_comment", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        if (response.getCode() == 200) {
                            Toasty.normal(CatchNewsActivity.this, "评论成功，获得" + response.getData().getCoin() + "金币！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("error_comment", response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void sendError(String message) {
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the awarded amount through the coin view. If the limit was already reached, the view
     * is locked and its progress set to zero.
     */
    @Override
    public void getCoinSuccess(CoinBean bean) {
        coinTimeView.transformation(bean.getCoin() + "", 3);
        if (isLimited) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    /**
     * Failing to get coins stops the timer and locks the coin view.
     */
    @Override
    public void getCoinFailure(String message) {
        Log.i("coin", message);
        coinTimeView.stopTime();
        coinTimeView.setEnjoin(true);
    }

    /**
     * Back first collapses an expanded edit bar (type 1), then steps back in WebView history, and
     * otherwise finishes the activity. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.changeStateDefault(this);
                return true;
            } else {
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts page tracking for both analytics SDKs and the action log, then sets up the coin
     * timer. Nothing starts once the limit is reached. A logged-in user resumes from the progress
     * saved in onPause, where 0 means starting fresh. A guest gets one first-time trial in total,
     * tracked in preferences and used up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
        StatService.onPageStart(this, "抓取详情");
        //友盟统计
        MobclickAgent.onPageStart("抓取详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "newsDetail");

        coinTimeView.setRepeat(false);

        if (isLimited) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        } else {
            if (Hawk.contains("login")) {
                if (MyConfig.curProgress != 0) {
                    coinTimeView.setProgress(MyConfig.curProgress);
                }
                coinTimeView.beginTime();
            } else {  //没有登录，获取第一次登陆
                // isFirst takes the stored value before it is cleared below, so moveAction and the
                // timeout still treat this visit as the first one.
                isFirst = SpfManager.getInstance(this).getBoolean("isFirst", true);
                if (SpfManager.getInstance(this).getBoolean("isFirst", true)) {
                    coinLoginTips.setVisibility(View.VISIBLE);
                    SpfManager.getInstance(this).putBoolean("isFirst", false);
                    coinTimeView.beginTime();
                } else {
                    coinLoginTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Ends the page tracking started in onResume. For a logged-in user, the timer progress is
     * saved in the static MyConfig.curProgress so the next resume can continue from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
        StatService.onPageEnd(this, "抓取详情");
        //友盟统计
        MobclickAgent.onPageEnd("抓取详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
        if (Hawk.contains("login")) {
            MyConfig.curProgress = coinTimeView.getProgress();
        }
    }

    /**
     * Removes the WebView's child views and destroys it. The coin timer is stopped only for a
     * logged-in user.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }

        if (Hawk.contains("login")) {
            coinTimeView.stopTime();
        }
    }

    /**
     * Maps stored levels 0 to 4 to text zoom 50, 75, 100, 150 and 200 percent. Any other value
     * leaves the zoom unchanged.
     */
    private void setFontSize(int fontSize) {
        switch (fontSize) {
            case 0:
                webview.getSettings().setTextZoom(50);
                break;
            case 1:
                webview.getSettings().setTextZoom(75);
                break;
            case 2:
                webview.getSettings().setTextZoom(100);
                break;
            case 3:
                webview.getSettings().setTextZoom(150);
                break;
            case 4:
                webview.getSettings().setTextZoom(200);
                break;
        }
    }

    /**
     * Home finishes the activity. Once the detail is loaded, "more" opens a share board with tool
     * actions, and the text-size tool opens a dialog with the stored level preselected. The chosen
     * level is saved and applied at once. Every item still goes on to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.more && mBean != null) {
            MShareBoard board = new MShareBoard(this, newsId, mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), "", "18121703", 3, false, false);
            board.setToolListener(new MShareBoard.ShareToolListener() {
                @Override
                public void textSizeChange() {
                    // Levels 0 to 4 preselect textsize_lv1 to textsize_lv5. For example, a stored
                    // 4 selects textsize_lv5, and level 2 or any unknown value keeps textsize_lv3.
                    int defalutFontSize = SpfManager.getInstance(CatchNewsActivity.this).getInt("fontSize", 2);
                    int id = R.id.textsize_lv3;
                    switch (defalutFontSize) {
                        case 0:
                        case 1:
                            id = defalutFontSize == 0 ? R.id.textsize_lv1 : R.id.textsize_lv2;
                            break;
                        case 3:
                        case 4:
                            id = defalutFontSize == 3 ? R.id.textsize_lv4 : R.id.textsize_lv5;
                            break;
                    }
                    new OtherDialog.Builder(CatchNewsActivity.this).setContentView(R.layout.dialog_textsize_choice)
                            .setWidth(0.8f)
                            .setCanceledOnTouchOutside(true)
                            .setOnCheckedChangeListener(R.id.dialog_radioGroup, id, new OtherDialog.CheckedChangeListener() {
                                @Override
                                public void checkedChange(int fontSize) {
                                    // The value from the dialog is saved under fontSize and
                                    // applied directly, so it must be a level that setFontSize
                                    // handles.
                                    SpfManager.getInstance(CatchNewsActivity.this).putInt("fontSize", fontSize);
                                    setFontSize(fontSize);
                                }
                            })
                            .setDismissButton(R.id.dialog_cancel)
                            .show();
                }

                @Override
                public void collectChange(boolean showLoading) {
                }
            });
            board.showPopupWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates the menu that provides the "more" item handled in onOptionsItemSelected; returning
     * true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_detail_mores, menu);
        return true;
    }
}
