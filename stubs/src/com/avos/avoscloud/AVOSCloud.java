// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): SDK switches; only the debug-log flag is used.
package com.avos.avoscloud;

public final class AVOSCloud {
    private static boolean debugLogEnabled;

    private AVOSCloud() {
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
