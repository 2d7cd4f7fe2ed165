/*
 * Shows one news item picked by the "newsId" intent extra. onCreate asks the presenter to record a
 * view count and to fetch the item. Both requests are asynchronous. The presenter answers with
 * either setData or one of three error setters, and each error setter switches the loading mask to
 * a matching state. setData fills the header fields, cuts out any player block, makes images fit
 * the screen width with Jsoup and loads the result into the WebView. The share button stays
 * disabled until the WebView reports that the page has finished. The fetched bean is kept in mBean
 * for sharing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Opened through the router under the name goodlifedetail; callers must pass the news id as the
 * string extra newsId.
 */
@Route(value = {"goodlifedetail"})
public class GoodLifeDetailActivity extends BaseActivity implements GoodLifeDetailContract.GoodLifeDetailView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.detail_title)
    TextView detailTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.publishhouse)
    TextView publishhouse;
    @BindView(R.id.publishdate)
    TextView publishdate;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    // Created in onCreate; it creates and owns the model, so every network reply reaches this
    // screen through it.
    private GoodLifeDetailPresenter mPresenter;

    // Read once from the intent and reused for the count, the first fetch, every reload and
    // sharing; it is null if the extra was not passed.
    private String newsId;

    // Stays null until setData runs, so the share handler checks it and shows a wait toast
    // instead.
    private NormalNewsBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlife_detail);
        // The light status bar flag needs API 23, so status bar colouring is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为白色
            window.setStatusBarColor(Color.WHITE);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView and setListener, which use the bound views.
        ButterKnife.bind(this);
        mPresenter = new GoodLifeDetailPresenter(this);
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsId");
        initView();
        setListener();
        // Both calls return at once, and their replies can arrive in either order.
        mPresenter.count(newsId);
        mPresenter.getData(newsId);
    }

    private void initView() {
        // The mask shows loading and sharing is blocked until onPageFinished changes both.
        loadMask.setStatus(LoadingLayout.Loading);
        shareBtn.setEnabled(false);
        // Ripple drawables need API 21, so older devices keep the layout's backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareBtn.setBackgroundResource(R.drawable.center_item_ripple);
            back.setBackgroundResource(R.drawable.center_item_ripple);
        }
    }

    private void setListener() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1. The system's answer comes back through
                // onRequestPermissionsResult, which hands it to MPermissionUtils so that one of
                // the two listener methods below runs.
                MPermissionUtils.requestPermissionsResult(GoodLifeDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The share board opens only once a bean has arrived; before that a wait
                        // toast is shown.
                        if (mBean != null){
                            new MShareBoard(GoodLifeDetailActivity.this, newsId, mBean.getTitle(), mBean.getLogo(), mBean.getSummary(), 5, true).showPopupWindow();
                        }else{
                            Toasty.normal(GoodLifeDetailActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(GoodLifeDetailActivity.this);
                    }
                });
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows loading text during the retry until onPageFinished or an error
                // setter puts back the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(newsId);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding the share listener's granted or denied callback would never
        // fire.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void setData(NormalNewsBean bean) {
        // Stored before the views are filled so the share button can use it afterwards.
        this.mBean = bean;
        detailTitle.setText(mBean.getTitle());
        // Each optional field is set to GONE when empty so it takes no space in the header; the
        // same pattern repeats for summary, publisher and author.
        if (StringUtils.isNotEmpty(mBean.getPublishDate())){
            publishdate.setVisibility(View.VISIBLE);
            publishdate.setText(DateUtils.originFormat(mBean.getPublishDate()));
        } else {
            publishdate.setVisibility(View.GONE);
        }
        scan.setText(mBean.getHitCount());
        if (StringUtils.isNotEmpty(mBean.getSummary())){
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        }else{
            summary.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getReferName())){
            publishhouse.setVisibility(View.VISIBLE);
            publishhouse.setText(mBean.getReferName());
        }else{
            publishhouse.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getWriter())){
            author.setVisibility(View.VISIBLE);
            author.setText(mBean.getWriter());
        }else{
            author.setVisibility(View.GONE);
        }
        // Wraps the body fragment in a minimal html document so Jsoup and the WebView get a whole
        // page.
        String html = "<html><head></head><body>" + mBean.getContent() + "</body></html>";
        // Removes everything from the start marker through the end of the end marker, which is 20
        // characters long. Example: start at 30 and end marker at 100 gives substring(30, 120),
        // which cuts the whole player block. replace removes every copy of that exact text.
        if (html.indexOf("<!--PLAYERCODESTART-->") != -1) {
            html = html.replace(html.substring(html.indexOf("<!--PLAYERCODESTART-->"), html.indexOf("<!--PLAYERCODEEND-->") + 20), "");
        }
        showContent(html);
    }

    private void showContent(String html) {
        // Settings and the client are set before loading so that link handling and onPageFinished
        // apply to this page.
        initWebView();
        webview.setWebViewClient(new MyWebViewClient());
        String content = getNewContent(html);
        // With a null base URL, relative links in the content have no site to resolve against.
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private String getNewContent(String htmltext) {
        // Every img gets width 100% and height auto so pictures scale to the screen width.
        // toString serializes the whole parsed document, including the html wrapper.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // With the wide viewport off and a single column layout, the text wraps to the screen
        // width instead of needing zoom.
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    // An inner class so it can reach loadMask and shareBtn of the activity.
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links open in an outside app through ACTION_VIEW. Returning true
            // keeps the WebView on the article, and other schemes get the default handling.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                //交给外部浏览器打开url
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This is the only place that marks success and turns sharing on, so a page that never
            // finishes leaves both unchanged.
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");
            shareBtn.setEnabled(true);
        }
    }

    // The three error setters differ only in the mask state. Each one puts back the retry text
    // that onReload replaced.
    @Override
    public void setNetError(String str) {
        loadMask.setNoNetworkText(str);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String str) {
        loadMask.setErrorText(str);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String str) {
        loadMask.setEmptyText(str);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history, and only closes the screen when
        // there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause for both analytics libraries to
        // pair start and end.
        StatService.onResume(this);
        StatService.onPageStart(this, "新趣汇详情");
        MobclickAgent.onPageStart("新趣汇详情");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "goodLifeDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API 23 and up the WebView reloads its page whenever the screen is paused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (webview != null) {
                webview.reload();
            }
        }
        StatService.onPause(this);
        StatService.onPageEnd(this, "新趣汇详情");
        MobclickAgent.onPageEnd("新趣汇详情");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this,"goodLifeDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is released when the screen
        // closes.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

}
