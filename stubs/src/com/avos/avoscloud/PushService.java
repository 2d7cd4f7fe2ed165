// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): LeanCloud's own push channel; no push service runs here, the setting is only kept.
package com.avos.avoscloud;

public final class PushService {
    private static boolean autoWakeUp;

    private PushService() {
    }

    public static void setAutoWakeUp(boolean enable) {
        autoWakeUp = enable;
    }
}
