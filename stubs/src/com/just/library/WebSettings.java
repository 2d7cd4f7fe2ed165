// Stand-in for AgentWeb 1.x (com.just.agentweb, package com.just.library, not served here): settings applied to the WebView AgentWeb creates.
package com.just.library;

import android.webkit.WebView;

public interface WebSettings {
    WebSettings toSetting(WebView webView);

    android.webkit.WebSettings getWebSettings();
}
