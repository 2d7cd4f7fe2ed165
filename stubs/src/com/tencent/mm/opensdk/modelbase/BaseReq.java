// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android, not served here): a request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
