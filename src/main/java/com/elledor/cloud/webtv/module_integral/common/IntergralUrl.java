/*
 * Holds the integral API and invite page addresses as mutable statics, which are overwritten with
 * CommonUtils values when the class first loads.
 */
package com.elledor.cloud.webtv.module_integral.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class IntergralUrl {
    //测试服务器地址，随后被配置中的地址替换
    public static String apiUrl = "http://test-api.example/api";
    public static String inviteUrl = "http://test-share.example/introduceIndex/jinIndex.html";
    static {
        apiUrl = CommonUtils.getInstance().getIntegralUrl();
        inviteUrl = CommonUtils.getInstance().getGoldUrl();
    }
}
