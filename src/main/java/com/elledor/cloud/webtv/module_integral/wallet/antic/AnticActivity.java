/*
 * Shows a web page from the configured invite URL, requested with name newsCoinList plus the site
 * id and user name as query parameters. A loading mask covers the page until it reports that it
 * has finished. The back button closes the screen, and the exchange button opens the wallet screen
 * by its route.
 */
package com.elledor.cloud.webtv.module_integral.wallet.antic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

@Route(path = "/inter/antic")
public class AnticActivity extends BaseActivity {

    @BindView(R2.id.load_mask)
    LoadingLayout load_mask;
    @BindView(R2.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_antic;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    private void initWebView() {
        // show the loading state until the page has finished
        load_mask.setStatus(LoadingLayout.Loading);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });

        findViewById(R.id.exchangegold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Same route as WalletActivity's @Route path.
                RouterManager.navigateToPath("/inter/waller");
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the page, while zoom and saved passwords are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSavePassword(false);
        // Example with site id 12 and user name user1:
        // inviteUrl?name=newsCoinList&siteId=12&username=user1.
        webView.loadUrl(IntergralUrl.inviteUrl + "?name=newsCoinList" + "&siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + CommonUtils.getInstance().getUserName());
        // Set after loadUrl; the page loads asynchronously after loadUrl returns, so this client
        // is in place for onPageFinished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the status set at the start of initWebView once loading ends.
                load_mask.setStatus(LoadingLayout.Success);
            }
        });
        removeWebViewJsInterfaces(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
