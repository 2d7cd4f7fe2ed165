/*
 * Shows a help page in a WebView under a loading mask and closes the screen from a back view.
 * BaseActivity drives the screen: getLayoutId supplies the layout, initViews builds the WebView
 * through initWebView, and configImmersionBar sets up the status bar. The mask starts in the
 * Loading state and switches to Success when the page finishes loading. The screen creates no
 * presenter.
 */
package com.elledor.webtv.module_user.problem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

/**
 * 常见问题
 */
@Route(path = "/users/commonProblem")
public class ProblemActivity extends BaseActivity {
    @BindView(R2.id.wv_problem)
    WebView webView;
    @BindView(R2.id.load_mask)
    LoadingLayout load_mask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_problem;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter: all of this screen's work happens in initWebView.
        return null;
    }

    @Override
    protected void initViews() {

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // loading
        load_mask.setStatus(LoadingLayout.Loading);
        // The back view is looked up by id rather than bound as a field. Each click is reported to
        // AutoTrackerAgent before finish() closes the activity.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });
        // JavaScript and DOM storage are enabled for the page. Wide viewport off, the
        // SINGLE_COLUMN layout and disabled zoom keep the content fitted to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webView.loadUrl("http://help.example/introduceIndex/indexIn.html");
        // The client is attached after loadUrl. Its onPageFinished moves the mask from the Loading
        // state set at the top of this method to Success.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // success
                load_mask.setStatus(LoadingLayout.Success);

            }


        });
        removeWebViewJsInterfaces(webView);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The base class's initImmersionBar is used, and the immersionBar argument passed in is
        // ignored.
        initImmersionBar();
    }
}
