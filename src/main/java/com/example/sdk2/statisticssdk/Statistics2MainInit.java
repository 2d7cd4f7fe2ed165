/*
 * Static facade over the statistics sender: each method obtains the shared StatisticsLogSender and
 * passes its arguments straight through, adding no checks or formatting. Each boolean-returning
 * method hands back the sender's result unchanged, so callers see exactly what the sender reports.
 * Several public names differ from the sender methods they reach, for example reportComment
 * calling sendCommentLog and recordContentView calling sendExplosionLog. recordSimpleEvent is the
 * only method that supplies values of its own.
 */
package com.example.sdk2.statisticssdk;

import android.content.Context;

/**
 * Static entry points that each forward to the single StatisticsLogSender from getInstance, so
 * anything set by initialize or setNetType is shared by every later call.
 */
public class Statistics2MainInit {

    //数据日志打印TAG
    private static final String SDK_TAG = "STATISTICS_SDK";

    //初始化统计sdk
    public static void initialize(Context context, String channelNo_Product, String channelNo_Version, String phoneModel, String appVersion) {
        // The five arguments go to init in the same order they arrive, so calling initialize again
        // hands the new values to the same shared sender.
        StatisticsLogSender.getInstance().init(context, channelNo_Product, channelNo_Version, phoneModel, appVersion);
    }

    //用户登录
    public static boolean sendLoginLog(String userId, int operationType) {
        return StatisticsLogSender.getInstance().sendLoginLog(userId, operationType);
    }


    //应用启动
    public static boolean sendAppStartLog(String channelName) {
        return StatisticsLogSender.getInstance().sendAppStartLog(channelName);
    }

    //应用退出
    public static boolean sendAppExitLog(int startTime, int timeLength) {
        return StatisticsLogSender.getInstance().sendAppExitLog(startTime, timeLength);
    }


    //评论
    public static boolean reportComment(String comment, String type, String target, String itemId, String dataLevel) {
        // Reaches sendCommentLog. All five parameters are Strings, so swapping two of them still
        // compiles but sends them in the wrong positions.
        return StatisticsLogSender.getInstance().sendCommentLog(comment, type, target, itemId, dataLevel);
    }

    //活动直播心跳
    public static boolean recordEventDetail(String userId, String itemId, String pageId, int duration, int viewCount, int isValid, String operation) {
        // Reaches the activity live heartbeat sender method, which is separate from
        // sendLiveHeartbeatLog used by recordMetric.
        return StatisticsLogSender.getInstance().sendActivityLiveHeartbeatLog(userId, itemId, pageId, duration, viewCount, isValid, operation);
    }

    //收藏记录
    public static boolean submitRecord(String userId, String action, String collectType, String recordId, boolean vip) {
        return StatisticsLogSender.getInstance().sendFavoriteLog(userId, action, collectType, recordId, vip);
    }


    //功能页面
    public static boolean submitFullRecord(String cover, String userId, String type, String cityName, String pageId, String videoId, int duration, String dataType, String adId, String deviceType, String id) {
        // The eleven arguments keep their order. Nine of them are Strings, so the compiler will
        // not catch a reordering.
        return StatisticsLogSender.getInstance().sendFunctionPageLog(cover, userId, type, cityName, pageId, videoId, duration, dataType, adId, deviceType, id);
    }


    //新闻播放
    public static boolean onNewsBrowse(String userId, String itemId, String pageId, int count, boolean bAnd) {
        return StatisticsLogSender.getInstance().sendNewsPlayLog(userId, itemId, pageId, count, bAnd);
    }


    //页面访问
    public static boolean recordDetailedEvent(String userId, String itemId, String pageId, int duration, int count, int pageNo, String type, String phoneModel, String version, String logLevel) {
        // Passes count and pageNo through unchanged, unlike recordSimpleEvent below.
        return StatisticsLogSender.getInstance().sendPageVisitLog(userId, itemId, pageId, duration, count, pageNo, type, phoneModel, version, logLevel);
    }


    //页面访问（次数固定为1，页码固定为0）
    public static boolean recordSimpleEvent(String userId, String itemId, String pageId, int duration, String type, String phoneModel, String version, String logLevel) {
        // For example, recordSimpleEvent("u", "i", "p", 30, t, m, v, l) sends the same call as
        // recordDetailedEvent("u", "i", "p", 30, 1, 0, t, m, v, l).
        return StatisticsLogSender.getInstance().sendPageVisitLog(userId, itemId, pageId, duration, 1, 0, type, phoneModel, version, logLevel);
    }


    /**
     * Forwards its five arguments in order to sendExplosionLog.
     */
    public static boolean recordContentView(String userId, String itemId, String pageId, String type, String logLevel) {
        return StatisticsLogSender.getInstance().sendExplosionLog(userId, itemId, pageId, type, logLevel);
    }

    //搜索
    public static boolean recordSearch(String userId, String attribute) {
        return StatisticsLogSender.getInstance().sendSearchLog(userId, attribute);
    }

    //设置网络类型
    public static void setNetType(String netType) {
        // Returns nothing; the value is only handed to the shared sender.
        StatisticsLogSender.getInstance().setNetType(netType);
    }

    //分享
    public static boolean sendShareLog(String userId, String sourceId, String sourceName, int channelId, String sourceType) {
        return StatisticsLogSender.getInstance().sendShareLog(userId, sourceId, sourceName, channelId, sourceType);
    }

    //喜欢
    public static boolean sendLikeLog(String userId, String sourceId, String sourceName, int operationType, String sourceType) {
        return StatisticsLogSender.getInstance().sendLikeLog(userId, sourceId, sourceName, operationType, sourceType);
    }

    //心跳
    public static boolean recordMetric(String userId, String itemId, String pageId, int slientTime, int isLogin) {
        // The slientTime and isLogin values reach sendLiveHeartbeatLog unchanged.
        return StatisticsLogSender.getInstance().sendLiveHeartbeatLog(userId, itemId, pageId, slientTime, isLogin);
    }

}
