// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, not served here): app analytics; nothing is collected or sent here, the calls only keep the consent flag.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private static boolean authorized;

    private StatService() {
    }

    public static void setAuthorizedState(Context context, boolean authorizedByUser) {
        authorized = authorizedByUser;
    }

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
