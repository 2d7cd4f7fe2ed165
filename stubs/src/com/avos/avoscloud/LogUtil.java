// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): the SDK's log helper.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {
    public static class log {
        private static final String TAG = "LeanCloud";

        public static void i(String text) {
            Log.i(TAG, String.valueOf(text));
        }
    }
}
