// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android, not served here): makes the WeChat link; WeChat is not installed here, so requests are not sent (sendReq returns false).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
