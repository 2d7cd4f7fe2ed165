/*
 * Shows the invite guide as a web page in a WebView covered by a LoadingLayout mask. setupWebView,
 * run from initViews, configures the WebView and starts the load. The mask switches to success
 * when the page finishes. The back button closes the activity.
 */
package com.elledor.webtv.module_user.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.weavey.loading.lib.LoadingLayout;

/**
 * This route path is the one that TeachFragment's button opens.
 */
@Route(path = "/users/teachActivity")
public class TeachActivity extends BaseActivity {
    @BindView(R2.id.webview)
    WebView webview;

    @BindView(R2.id.load_mask)
    LoadingLayout load_mask;

    private void setupWebView() {
        load_mask.setStatus(LoadingLayout.Loading);
        // JavaScript and DOM storage are turned on. The wide viewport and zoom are turned off, and
        // the single-column layout fits content to the screen width. The WebView is also told not
        // to save passwords.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列模式
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The mask changes only here, once the page has finished loading; onPageStarted
                // adds nothing beyond the default behaviour.
                load_mask.setStatus(LoadingLayout.Success);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        webview.loadUrl("http://share.example/inviteStep/indexStep.html");
        // Inherited BaseActivity helper, called with this WebView after the load has been started.
        removeWebViewJsInterfaces(webview);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_teach;
    }

    @Override
    protected void initViews() {
        setupWebView();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R2.id.back)
    public void onClick() {
        finish();
    }
}
