package com.elledor.webtv.module_microvideo;

import android.view.View;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_live.LiveTestSupport;

/** What the short-video and classic-programme tests share: the live tests' support, and waiting for texts to show. */
public final class MicroTestSupport extends LiveTestSupport {
    private MicroTestSupport() {
    }

    /** Waits until the screen shows every text; fails with what it shows and what reached the server otherwise. */
    public static void awaitShown(View root, LocalServer server, String... wanted) {
        LocalServer.waitFor(() -> {
            for (String text : wanted) {
                if (!shows(root, text)) {
                    return false;
                }
            }
            return true;
        });
        for (String text : wanted) {
            if (!shows(root, text)) {
                throw new AssertionError("not shown: " + text + "; shown: " + texts(root) + "; requests: " + server.requests());
            }
        }
    }
}
