/*
 * Constants for the broke module: local picture and video folders under the shared cache path, the
 * agreement page, and remote endpoints built by appending relative paths to the scene base URL.
 */
package com.elledor.webtv.module_broke.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class BrokeUrl {
    public static final String pictureUrl = CommonUtils.getInstance().getCachePath() + "/picture";
    public static final String videoUrl = CommonUtils.getInstance().getCachePath() + "/video";
    //用户协议
    public static final String agreeUrl = "http://agreement.example/agreeIndex.html";
    /**
     * These static finals are computed once, when the class is first loaded, from whatever
     * CommonUtils holds at that moment. The paths below are appended with no separator, so this
     * base must already end in a slash.
     */
    public static final String baseUrl = CommonUtils.getInstance().getSceneUrl();
    //新闻爆单列表
    public static final String brokeListUrl = baseUrl + "broke/list";
    public static final String brokeUserListUrl = baseUrl + "broke/userList";
    //我的关注列表
    public static final String attentionListUrl = baseUrl + "broke/attentionList";
    //添加关注
    public static final String attentionAddUrl = baseUrl + "attention/add";
    //取消关注
    public static final String attentionUnsubscribeUrl = baseUrl + "attention/unSubscribe";
    //添加新闻爆单
    public static final String brokeAddEncryptUrl = baseUrl + "broke/addEncrypt";
    //新闻爆单详情
    public static final String brokeDetailUrl = baseUrl + "broke/detail";
    //新闻爆单领域
    public static final String plateListUrl = baseUrl + "plate/list";
}
