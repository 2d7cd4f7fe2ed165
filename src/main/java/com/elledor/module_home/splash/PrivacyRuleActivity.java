/*
 * Shows a page whose title text and web address both come from the launching intent's "title" and
 * "url" extras. A back button finishes the screen. initViews installs a WebViewClient, then
 * applies the web settings, then loads the address, so the client and the settings already cover
 * the first page. On that client, a certificate error stops the load, http and https links open
 * inside the view, and any other scheme is handed to the system as an ACTION_VIEW intent.
 */
package com.elledor.module_home.splash;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

@Route(path = "/home/privacy_rule")
public class PrivacyRuleActivity extends BaseActivity {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.web_view)
    WebView webView;


    /**
     * Keeps DOM storage and network images on and turns off file access, including from file URLs.
     * It also enables a wide viewport and pinch zoom with the built-in controls. initViews calls
     * it before loadUrl so the first load uses these settings.
     */
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);

        // 设置是否阻塞网络图像
        webSettings.setBlockNetworkImage(false); // 允许网络图像加载

        // 设置是否允许访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 设置是否使用宽视图端口
        webSettings.setUseWideViewPort(true);

        // 设置是否支持缩放
        webSettings.setSupportZoom(true);

        // 设置是否显示缩放控件
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_rule;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        this.title.setText(title);
        WebViewClient webViewClient;
        webViewClient = new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any certificate error end the load rather than proceed.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http链接交给系统处理
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // Schemes other than http and https, such as tel: or mailto:, go to
                        // whichever app handles them.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // If no activity can handle the intent, the error is only printed and the
                        // link is dropped.
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load the scheme itself,
                    // whether or not the intent started.
                    return true;
                }
                // False lets the WebView load http and https links in place.
                return false;
            }
        };
        String webUrl = getIntent().getStringExtra("url");
        webView.setWebViewClient(webViewClient);
        configureWebSettings();
        // webView加载网页
        webView.loadUrl(webUrl);

    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        // White status bar with dark icons; the content is laid out below it.
        bar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R2.id.back)
    public void onClick() {
        finish();
    }
}
