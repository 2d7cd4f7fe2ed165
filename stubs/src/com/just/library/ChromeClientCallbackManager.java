// Stand-in for AgentWeb 1.x (com.just.agentweb, package com.just.library, not served here): page callbacks AgentWeb forwards (the page title).
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
