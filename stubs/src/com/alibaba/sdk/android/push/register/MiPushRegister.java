// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): Xiaomi vendor channel registration; it needs the Xiaomi push service on the phone, which is not present here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
