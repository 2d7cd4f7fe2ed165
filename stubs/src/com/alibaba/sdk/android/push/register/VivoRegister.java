// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): vivo vendor channel registration; it needs the vivo push service on the phone, which is not present here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
