// Stand-in for AgentWeb 1.x (com.just.agentweb, package com.just.library, not served here): the default WebView settings (JavaScript, DOM storage, zoom, wide viewport); subclasses change more in toSetting through getWebSettings().
package com.just.library;

import android.webkit.WebView;

public class WebDefaultSettingsManager implements WebSettings {
    private android.webkit.WebSettings mWebSettings;

    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    protected WebDefaultSettingsManager() {
    }

    @Override
    public WebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public android.webkit.WebSettings getWebSettings() {
        return mWebSettings;
    }
}
