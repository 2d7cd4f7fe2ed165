// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android, not served here): the link to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
