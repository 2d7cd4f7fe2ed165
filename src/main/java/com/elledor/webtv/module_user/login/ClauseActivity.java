/*
 * Shows the usage-terms page in a WebView, with a back button that closes the screen. initViews
 * calls initWebView, which configures the WebView settings, loads the terms address, wires the
 * back button and then calls the inherited removeWebViewJsInterfaces. The screen has no presenter,
 * and its listener setup is left empty.
 */
package com.elledor.webtv.module_user.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_user.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/users/clause")
public class ClauseActivity extends BaseActivity {
    /**
     * Assigned in initWebView, so it is only usable after initViews has run.
     */
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_clause;
    }

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter: the page is static content loaded by the WebView.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage let the loaded page run its scripts and keep local storage.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");//设置网页的默认编码为utf-8
        settings.setDomStorageEnabled(true);
        //true会将网页画布扩大到满足页面自适应的大小
        settings.setUseWideViewPort(false);

        // With the wide viewport off, zoom disabled and SINGLE_COLUMN layout, the page stays
        // fitted to the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);


        // This is the same terms address that NewLoginActivity passes to the detail screen for its
        // clause link.
        webView.loadUrl("http://terms.example/customerUse.html");
        findViewById(R.id.login_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the tracker before finish, matching the other click
                // handlers.
                AutoTrackerAgent.onViewClickAgent(view);
                finish();
            }
        });
        // Runs after loadUrl and the listener setup, as the last step of the WebView
        // configuration.
        removeWebViewJsInterfaces(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {

    }
}
