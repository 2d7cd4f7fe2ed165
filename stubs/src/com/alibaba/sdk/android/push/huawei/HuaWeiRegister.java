// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): Huawei vendor channel registration; it needs Huawei mobile services on the phone, which are not present here, so it does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
