/*
 * Shows a web page inside a fragment, using an AgentWeb view built into the web_layout container.
 * newInstance stores the URL both in a field and in the arguments, so onCreate can restore it when
 * the system recreates the fragment. onCreateView inflates and binds the root view once and builds
 * the web view once. It also detaches the reused root from any old parent. onDestroy passes
 * destruction on to AgentWeb, and CustomSettings sets storage, zoom and file access.
 */
package com.elledor.webtv.module_live.teletext.link;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;

import java.io.File;

/**
 * 图文详情链接
 */
public class TeleTextLinkFragment extends ViewPageFragment {
    private String url;
    private AgentWeb agentWeb;
    private WebView webView;
    private WebViewClient webViewClient;
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;

    private void initWebView() {
        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels that load instead of continuing with it.
                handler.cancel();
            }

            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links return false, so the WebView loads them itself. Any other
                // scheme is handed to the system as a view intent, and true tells the WebView not
                // to load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // A failed start, such as no app handling the scheme, is only logged, and the
                    // link is still treated as handled.
                    e.printStackTrace();
                }
                return true;
            }
        };
        // The URL must already be set here because go(url) starts loading at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator().setAgentWebWebSettings(new CustomSettings())
                .setWebViewClient(webViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                    }
                }).createAgentWeb().ready().go(url);
        // Keeps the WebView that AgentWeb created.
        webView = agentWeb.getWebCreator().get();
    }

    public static TeleTextLinkFragment newInstance(String webUrl) {
        TeleTextLinkFragment teleTextLinkFragment = new TeleTextLinkFragment();
        // The arguments must exist before setUrl, because setUrl only writes the URL into non-null
        // arguments.
        teleTextLinkFragment.setArguments(new Bundle());
        teleTextLinkFragment.setUrl(webUrl);
        return teleTextLinkFragment;
    }

    public void setUrl(String url) {
        this.url = url;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_URL, url);
        }
    }

    private static final String ARG_URL = "url";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null after the system recreates the fragment without setUrl, so the URL
        // comes back from the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            // Clearing the field means a later onCreateView would build a new web view.
            agentWeb = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment_teletext_link, container, false);
            ButterKnife.bind(this, rootView);
        }

        // The AgentWeb is built into webLayout only once; a reused rootView keeps it.
        if (agentWeb == null) {
            initWebView();
        }

        // A cached rootView may still be attached to the container from an earlier view; returning
        // it attached would make adding it again throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    class CustomSettings extends WebDefaultSettingsManager {
        protected CustomSettings() {

        }

        @Override
        public WebSettings toSetting(WebView webView) {

            super.toSetting(webView);

            // The geolocation database lives under external storage; the directory is created when
            // missing, and the result of mkdirs is not checked.
            String mGeoDatabasePath = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(mGeoDatabasePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            getWebSettings().setGeolocationDatabasePath(mGeoDatabasePath);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            // File access is turned off, along with access from file URLs to other files and to
            // other origins.
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
            getWebSettings().setSupportZoom(true);//是否可以缩放，默认true
            getWebSettings().setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
            // Returns this settings manager, not the WebSettings from getWebSettings(), to satisfy the declared
            // return type.
            return this;
        }
    }
}
