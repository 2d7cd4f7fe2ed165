/*
 * Shows one offline campaign's title, time, location and HTML body, and lets the user tap body
 * images to open them in an image browser. onCreate reads an OffLineDetailBean from the extra
 * "offlinedetail", and init fills the text views and then calls initWebView. The body passes
 * through loadContent, which wraps it and rewrites pixel max-widths, and then through
 * getNewContent, which sizes the images, before the WebView loads it. When the page finishes, the
 * WebViewClient injects a script that routes each image click through the jsCallJavaObj bridge,
 * remeasures the WebView and marks the mask as Success. Tapped http and https links leave the
 * WebView and go out as a VIEW intent.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OffLineCampaignDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView offlineDetailTitlebar;
    @BindView(R.id.offline_detail_title)
    TextView offlineDetailTitle;
    @BindView(R.id.offline_detail_time)
    TextView offlineDetailTime;
    @BindView(R.id.offline_detail_location)
    TextView offlineDetailLocation;
    @BindView(R.id.offline_detail_web)
    WebView webview;
    @BindView(R.id.offline_detail_loadmask)
    LoadingLayout offlineDetailLoadmask;
    /**
     * Set in onCreate before init runs; init and loadContent both read it, so it must be non-null
     * by then.
     */
    private OffLineDetailBean bean;

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    private interface JsCallJavaObj {
        /**
         * The injected script in setWebImageClick calls this with the clicked image's src, through
         * the object registered under the name jsCallJavaObj.
         */
        void showBigImg(String url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // Precondition: the extras must contain a serializable OffLineDetailBean under
        // "offlinedetail", or bean stays null and init fails.
        bean = (OffLineDetailBean) getIntent().getExtras().getSerializable("offlinedetail");
        init();
    }

    public static void main(String[] args) {
        System.out.println("aaaaaa");

    }

    public void init() {
        // The mask stays in Loading until onPageFinished sets Success, so it covers the whole time
        // the WebView is rendering.
        offlineDetailLoadmask.setStatus(LoadingLayout.Loading);
        offlineDetailTitlebar.setText("活动详情");
        offlineDetailTitle.setText(bean.getTitle());
        offlineDetailTime.setText(bean.getTime());
        offlineDetailLocation.setText(bean.getLocation());
        initWebView();
    }

    /**
     * 加载页面内容
     */
    private String loadContent() {
        // String concatenation turns a null webcontent into the literal text null inside the body.
        String s = "<html><head></head><body>" + bean.getWebcontent();
        s += "</body></html>";

        // Only the two spacings "max-width: Npx" and "max-width:Npx" are rewritten; for example,
        // "max-width: 640px" becomes "max-width: 100%", while forms in other units or with other
        // spacing stay unchanged. The indexOf check skips both regex passes when the text never
        // appears.
        if (s.indexOf("max-width") != -1) {
            s = s.replaceAll("max-width: \\d+px", "max-width: 100%").replaceAll("max-width:\\d+px", "max-width:100%");
        }
        return s;
    }

    private String getNewContent(String htmltext) {
        // Jsoup parses the HTML into a full document, and toString serializes it back after every
        // img gets width 100% and height auto, replacing any width or height attributes it already
        // had. Inline style rules are left untouched.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断url链接中是否含有需要进行拦截的地址
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);//url为你要链接的地址
                intent.setData(content_url);
                startActivity(intent);
                //返回值是true表示拦截url，false反之
                return true;
            }
            // Links with any other scheme return false, so the WebView loads them itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The script is injected only after the page finishes, so the img elements it wires up
            // already exist.
            setWebImageClick(view);
            // Measuring with zero-size UNSPECIFIED specs lets the WebView compute its size with no
            // limit from the parent after the content has loaded.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
            offlineDetailLoadmask.setStatus(LoadingLayout.Success);
        }
    };

    /**
     * 初始化webview
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setDefaultTextEncodingName("utf-8");//设置网页编码格式为utf-8
        settings.setDomStorageEnabled(true);//适应html5
        settings.setBlockNetworkImage(false);//解决图片不显示
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // This client drives the image wiring and the Success state, so it is set before the
        // content is loaded.
        webview.setWebViewClient(mWebViewClient);//加噶WebViewClient接口
        //js交互
        JsCallJavaObj jsCallJavaObj = new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String url) {//js里调用

                //这里是你点击图片的时候需要干的事
                //比如我这里，点击图片要进行预览
                ArrayList<String> images = new ArrayList<String>();

                // Only the clicked URL goes in, so the browser opens a single image at index 0,
                // anchored on the WebView rather than on the image element.
                images.add(url);//放进去
                MNImageBrowser.showImageBrowser(OffLineCampaignDetailActivity.this, webview, 0, images);
            }
        };

        //js交互关键一步
        //addJavascriptInterface(Object,String)提供一个接口，用来把一个类对象映射成一个Js对象。
        // 这样Js就可以调用这个类对象的方法。
        webview.addJavascriptInterface(jsCallJavaObj, "jsCallJavaObj");
        // The base URL is null, so the body is loaded after the max-width and img rewrites with no
        // origin for relative links.
        webview.loadDataWithBaseURL(null, getNewContent(loadContent()), "text/html", "utf-8", null);
    }

    /**
     * 利用js添加一小段代码，使图片能点击
     */
    private void setWebImageClick(WebView view) {
        // Only images present when the page finishes get an onclick; images added to the DOM later
        // are not wired to the bridge.
        view.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);}}})()");
    }
}
