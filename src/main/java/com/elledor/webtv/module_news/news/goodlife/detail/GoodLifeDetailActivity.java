/*
 * Shows one news item fetched by id. initViews builds the presenter, and initListeners wires the
 * buttons and then asks the presenter to record a hit and load the detail; the presenter later
 * calls back into showNewsDetail or one of the status methods. showNewsDetail fills the header
 * text views, wraps the item's HTML, strips a marked player block and hands the result to the
 * WebView. When the page finishes, the WebView's client marks the loading mask successful and
 * enables sharing. The loaded bean is kept in newsBean for the share board, and http(s) links are
 * passed to another app instead of opening inside the WebView.
 */
package com.elledor.webtv.module_news.news.goodlife.detail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @功能描述 : 美好生活详情页
 */
@Route(path = "/news/goodLifeDetail")
public class GoodLifeDetailActivity extends BaseActivity implements GoodLifeDetailContract.GoodLifeDetailView {
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R2.id.detail_title)
    TextView detailTitle;
    @BindView(R2.id.publishhouse)
    TextView publishhouse;
    @BindView(R2.id.author)
    TextView author;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.publishdate)
    TextView publishdate;
    @BindView(R2.id.scan)
    TextView scan;
    @BindView(R2.id.webview)
    WebView webview;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.shareBtn)
    ImageView shareBtn;
    @BindView(R2.id.title)
    TextView title;


    /**
     * Filled from the route's "newsId" value and reused for the hit record, the first load, every
     * retry and the share board.
     */
    @Autowired(name = "newsId")
    String newsId;

    /**
     * Built in initViews rather than through createPresenter, which returns null, so every
     * presenter call goes through this field.
     */
    private GoodLifeDetailPresenter presenter;
    /**
     * Stays null until the first successful showNewsDetail, which is why the share handler checks
     * it before building the share board.
     */
    private NormalNewsBean newsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_goodlife_detail;
    }

    @Override
    protected void initViews() {
        // Must be created before initListeners runs, because that method calls recordHit and
        // loadDetail on it.
        presenter = new GoodLifeDetailPresenter(this);
        initButtons();
    }

    @Override
    public void showNewsDetail(NormalNewsBean newsBean) {
        this.newsBean = newsBean;
        detailTitle.setText(newsBean.getTitle());
        // Each optional field below follows the same rule: a non-empty value shows its view, and
        // an empty one sets the view to GONE so it takes no space in the header.
        if (StringUtils.isNotEmpty(this.newsBean.getPublishDate())) {
            publishdate.setVisibility(View.VISIBLE);
            publishdate.setText(DateUtils.formatNewsTime(this.newsBean.getPublishDate()));
        } else {
            publishdate.setVisibility(View.GONE);
        }
        scan.setText(this.newsBean.getHitCount());
        if (StringUtils.isNotEmpty(this.newsBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(this.newsBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.newsBean.getReferName())) {
            publishhouse.setVisibility(View.VISIBLE);
            publishhouse.setText(this.newsBean.getReferName());
        } else {
            publishhouse.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(this.newsBean.getWriter())) {
            author.setVisibility(View.VISIBLE);
            author.setText(this.newsBean.getWriter());
        } else {
            author.setVisibility(View.GONE);
        }

        String content = this.newsBean.getContent();

        // String concatenation turns a null content into the literal text null inside the body.
        String html = "<html><head></head>"
                + "<body>" + content + "</body></html>";
        // 去掉播放器代码段
        String playerCodeStart = "<!--PLAYERCODESTART-->";
        String playerCodeEnd = "<!--PLAYERCODEEND-->";
        // Example: "<body>a<!--PLAYERCODESTART-->x<!--PLAYERCODEEND-->b</body>" becomes
        // "<body>ab</body>", because the cut runs from the start marker through the end of the end
        // marker.
        int index = html.indexOf(playerCodeStart);
        int endIndex = index == -1 ? -1 : html.indexOf(playerCodeEnd, index);
        if (endIndex != -1) {
            // Only the span from the first start marker to the next end marker is taken; replace
            // then removes every identical copy of that span, but differently worded player blocks
            // are left.
            String videoStr = html.substring(index, endIndex + playerCodeEnd.length());
            html = html.replace(videoStr, "");
        }
        loadContent(html);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // The hit is sent before the detail request, and both run asynchronously, so neither waits
        // for the other.
        presenter.recordHit(newsId);
        presenter.loadDetail(newsId);
    }

    @Override
    public void showError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share flows which return through an activity result reach the
        // UMShareAPI instance for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView's children are removed before destroy, and the null check covers the case
        // where the view was never bound.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is nothing to go back to
        // does the activity handle the key. Since http(s) links open elsewhere, this history grows
        // only from other links.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On API 23 and above the page is reloaded each time the activity pauses; older versions
        // leave it untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (webview != null) {
                webview.reload();
            }
        }
        ActionLogUtils.getInstance().logPageVisit(this, "goodLifeDetail");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to MPermissionUtils first, the same helper that onShareClick uses to ask for
        // storage permission.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "goodLifeDetail");
    }

    // HTML 图片宽度等比例压缩
    private String fitImagesToWidth(String htmlContent) {
        // Every element that doc.select("img") returns gets width 100% and height auto, and the whole
        // document is serialised back to a string for the WebView.
        Element doc = Jsoup.parse(htmlContent);
        Elements imgElements = doc.select("img");
        for (Element element : imgElements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    private void initButtons() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Sharing stays disabled until MyWebViewClient.onPageFinished enables it, so the share
        // board is normally opened only after content has loaded.
        shareBtn.setEnabled(false);
        // Ripple backgrounds are applied only on API 21 and above; older devices keep the layout's
        // default backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareBtn.setBackgroundResource(R.drawable.news_center_item_ripple);
            back.setBackgroundResource(R.drawable.news_center_item_ripple);
        }
    }

    private void initWebViewSettings() {
        // These settings are applied again on every loadContent call, so each successful retry
        // sets them once more.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setUseWideViewPort(false);
        //适配屏幕
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSavePassword(false);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    private void loadContent(String content) {
        initWebViewSettings();
        webview.setWebViewClient(new MyWebViewClient());
        // Images are resized just before loading. A null base URL means relative links and image
        // paths in the content have no site to resolve against.
        webview.loadDataWithBaseURL(null, fitImagesToWidth(content), "text/html", "utf-8", null);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This is the only place where the mask reaches the success state and sharing is
            // enabled.
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("点击重试~~");
            shareBtn.setEnabled(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 网页链接交给外部浏览器打开
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void onShareClick(View view) {
        // Request code 1 is the code that onRequestPermissionsResult later receives and passes on
        // to MPermissionUtils.
        MPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // If the button is somehow pressed before the detail has arrived, a toast is shown
                // instead of a share board built from a null bean.
                if (newsBean != null) {
                    new MShareBoard(GoodLifeDetailActivity.this, newsId, newsBean.getTitle(), newsBean.getLogo(), newsBean.getSummary(), 5, true).showPopupWindow();
                } else {
                    Toasty.normal(GoodLifeDetailActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(GoodLifeDetailActivity.this);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRetryClick(View view) {
        // The reload button shows a loading label while the same newsId is requested again; a
        // success reruns showNewsDetail and loadContent.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadDetail(newsId);
    }

    private void bindListeners() {
        // Each click is reported to AutoTrackerAgent before the screen's own handler runs.
        shareBtn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onShareClick(view);
        });

        back.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onBackClick(view);
        });

        loadMask.setOnReloadListener(this::onRetryClick);
    }
}
