// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android, not served here): request to open a WeChat mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static final class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path = "";
        public int miniprogramType = MINIPROGRAM_TYPE_RELEASE;
    }
}
