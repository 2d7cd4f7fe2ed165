// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): OPPO vendor channel registration; it needs the OPPO push service on the phone, which is not present here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
