// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): logs the kit's exceptions.
package cn.leancloud.chatkit.utils;

import android.util.Log;

public final class LCIMLogUtils {
    private LCIMLogUtils() {
    }

    public static void logException(Throwable e) {
        Log.e(LCIMConstants.LCIM_LOG_TAG, "", e);
    }
}
