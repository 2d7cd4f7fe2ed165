/*
 * Holds the endpoint addresses for the live and points-mall features as static string constants.
 * Each one is built by appending a relative path to one of three base addresses read from the
 * CommonUtils singleton.
 */
package com.elledor.webtv.module_live.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class LiveUrl {
    /**
     * Static finals are evaluated once, when the class is first used, so a base address changed in
     * CommonUtils afterwards is not picked up by any constant here.
     */
    public static final String sceneBaseUrl = CommonUtils.getInstance().getSceneUrl(); // 直播接口基地址

    /**
     * Private, so only the live list endpoints below are built from this base.
     */
    private static final String liveBaseUrl = CommonUtils.getInstance().getConfigBaseUrl(); // 直播接口基地址
    public static final String itemBaseUrl = CommonUtils.getInstance().getScoreUrl(); // 积分商城基地址

    /**
     * Plain concatenation adds no separator, so each base address must already end with a slash
     * for these paths to form valid addresses.
     */
    public static final String sceneItemListUrl = sceneBaseUrl + "scene/itemList"; // 获取积分，直播 兑换商品列表


    /**
     * 积分商城
     */
    public static final String itemListUrl = itemBaseUrl + "item/list"; // 商品 ---- 商城
    public static final String itemDetailsUrl = itemBaseUrl + "item/details"; // 商品详情
    public static final String itemStockUrl = itemBaseUrl + "item/stock"; // 查询库存
    public static final String orderScoreInfoUrl = itemBaseUrl + "order/scoreInfo"; // 订单-积分信息
    public static final String orderPurchaseUrl = itemBaseUrl + "order/purchase"; // 购买-下单


    /**
     * 滚动直播
     */
    public static final String liveItemTopUrl = sceneBaseUrl + "scene/liveItemTop"; // 直播详情 --- 滚动直播
    /**
     * Unlike the scene endpoints around it, this one and liveListUrl use the config base address,
     * not the scene base.
     */
    public static final String liveListByTypeUrl = liveBaseUrl + "live/listByType"; //根据类型获取直播列表
    public static final String liveListUrl = liveBaseUrl + "live/liveList"; // 直播（图文）首页


    public static final String sceneLiveListUrl = sceneBaseUrl + "scene/liveList"; //我的--直播
    public static final String sceneReportAddUrl = sceneBaseUrl + "sceneReport/add"; //直播 --- 举报添加
    public static final String sceneVerPswUrl = sceneBaseUrl + "scene/verPsw"; // 直播详情 --- 验证密码
    public static final String sceneDetailEncryptUrl = sceneBaseUrl + "scene/detailEncrypt"; //直播详情  --- 加密
    public static final String sceneLikeUrl = sceneBaseUrl + "scene/like"; //直播 --- 点赞
    public static final String sceneClickUrl = sceneBaseUrl + "scene/click"; //直播 --- 点击查看
    public static final String attentionRemindUrl = sceneBaseUrl + "attention/remind"; //直播详情 --- 添加消息订阅
    public static final String attentionCancelRemindUrl = sceneBaseUrl + "attention/cancelRemind"; //直播详情 --- 取消消息订阅
    public static final String contentListUrl = sceneBaseUrl + "content/list"; // 图文消息列表
    public static final String  mediaListUrl= sceneBaseUrl + "media/list"; // 媒体素材列表


    public static final String sceneTypeListUrl = sceneBaseUrl + "sceneType/list"; //空间类型列表
    /**
     * Produces exactly the same string as mediaListUrl above.
     */
    public static final String mediaListBackupUrl = sceneBaseUrl + "media/list"; // 媒体素材列表
    public static final String mediaDetailsEncryptUrl = sceneBaseUrl + "media/detailsEncrypt"; //视频直播 --- 详情加密
    public static final String mediaPlaybackUrl = sceneBaseUrl + "media/playback"; //视频回放
    public static final String mediaClickUrl = sceneBaseUrl + "media/click"; //直播视频 --- 观看量统计
    /**
     * Scene-based media endpoint with no description in this class.
     */
    public static final String  mediaQcyListUrl= sceneBaseUrl + "media/qcyList";

}
