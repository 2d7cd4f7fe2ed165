/*
 * Shows one brand's detail page, whose title and HTML body arrive as intent extras rather than
 * from a network call. The HTML is reshaped with Jsoup: every image is scaled to the view width
 * and div.titleDivs blocks are removed. The result is loaded into the WebView as inline data, with
 * a JavaScript bridge named "imagelistener" that holds the image URLs found in that HTML.
 * MyWebViewClient holds back network images while a page loads, then unblocks them according to
 * Wi-Fi state and the "noPicture" preference. It also injects script that routes each image tap to
 * the bridge.
 */
package com.elledor.module_practice.brand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.MJavascriptInterface;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.view.MyWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

@Route(path = "/practice/practice_brand_detail")
public class PracticeBrandDetailActivity extends BaseActivity {

    @BindView(R2.id.webview)
    MyWebView webview;
    @BindView(R2.id.title)
    TextView title;
    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_brand_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is built, since everything shown comes from the intent.
        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // The "title" and "detail" keys match the bundle that PracticeBrandListActivity builds
        // from the tapped brand's name and info.
        String mtitle = getIntent().getStringExtra("title");
        String detail = getIntent().getStringExtra("detail");
        title.setText(mtitle);
        // When detail fails the isNotEmpty check, only the settings are applied and the WebView
        // stays blank.
        loadDetailContent(detail);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R2.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is logged under the same key as in onResume, so the start recorded there and
        // the visit logged here refer to one page.
        ActionLogUtils.getInstance().logPageVisit(PracticeBrandDetailActivity.this,"practiceBrandDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(PracticeBrandDetailActivity.this,"practiceBrandDetail");
    }

    /**
     * Jsoup.parse wraps even a bare fragment in html, head and body, so a full document string
     * comes back. Any existing style on an img is overwritten, so an <img width=800> with an
     * inline style becomes max-width:100%;height:auto and shrinks to the view width, keeping its
     * aspect ratio.
     */
    private String formatDetailHtml(String content) {
        Element document = Jsoup.parse(content);
        for (Element ele : document.select("img")) {
            ele.attr("style", "max-width:100%;height:auto;");
        }

        //去除多余的title
        document.select("div.titleDivs").remove();

        document.toString();
        return document.toString();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");//解决中文乱码
        // With the wide viewport off, overview mode and the SINGLE_COLUMN layout make the page fit
        // the screen width instead of a desktop-width canvas.
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        webview.getSettings().setSavePassword(false); //禁止保存密码
    }

    private void loadDetailContent(String content) {
        initWebSettings();
        if (StringUtils.isNotEmpty(content)) {
            String mDetailContent = formatDetailHtml(content);

            // With a null base URL, relative links and image paths in the HTML have no base to
            // resolve against, so only absolute URLs load.
            webview.loadDataWithBaseURL(null, mDetailContent, "text/html", "utf-8", null);
            //添加js监听
            webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.getImageUrlsFromHtml(mDetailContent)), "imagelistener");
            webview.setWebViewClient(new MyWebViewClient());
        }
    }

    class MyWebViewClient extends WebViewClient {

        /**
         * The script runs through a javascript: URL and sets an onclick on each img that passes
         * its src to openImage. Only images already in the DOM at that moment get a handler.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        private void addImageClickListener(WebView webView) {
            //给每一个img标签赋值一个onclick事件
            String jsCode = "javascript:(function(){" +
                    "  var objs = document.getElementsByTagName(\"img\"); " +
                    "  for(var i=0;i<objs.length;i++){ " +
                    "    objs[i].onclick=function(){ " +
                    "         window.imagelistener.openImage(this.src); " +
                    "      } " +
                    " }" +
                    "})()";
            webView.loadUrl(jsCode);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //html loading完毕才去取图片所以在此设置false
            if (NetUtil.isWifiConnected(PracticeBrandDetailActivity.this)) {
                webview.getSettings().setBlockNetworkImage(false);
            } else {
                if (SpfManager.getInstance(PracticeBrandDetailActivity.this).getBoolean("noPicture", false)) {
                    webview.getSettings().setBlockNetworkImage(true);
                } else {
                    webview.getSettings().setBlockNetworkImage(false);
                }
            }

            // Size 0 with UNSPECIFIED places no limit on the WebView, so measure reports the full
            // height of the loaded content.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //強制去測量webview的大小
            webview.measure(w, h);
            // The script is injected only after the page has finished, so the img elements it
            // looks up already exist.
            addImageClickListener(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //网页开始时先不加载图片
            webview.getSettings().setBlockNetworkImage(true);
        }

        /**
         * An http or https link is opened in an external app and true is returned, so the
         * WebView stays on the detail page; every other scheme is swallowed by returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                //  如果是页面链接就交给外部应用打开
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // ACTION_VIEW with no app able to handle the URL throws. That exception is
                    // caught and printed, and true is still returned, so the WebView never follows
                    // the link itself.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return true;  //  如果是页面链接以外的程序链接就拦截
        }
    }
}
