package com.example.sdk2.statisticssdk;

import android.content.Context;

/**
 * Static entry points that each forward to the single StatisticsLogSender from getInstance, so
 * anything set by initialize or flush is shared by every later call.
 */
public class Statistics2MainInit {

    //数据日志打印TAG
    private static final String SDK_TAG = "STATISTICS_SDK";

    //初始化统计sdk
    public static void initialize(Context context, String channelNo_Product, String channelNo_Version, String phoneModel, String appVersion) {
        StatisticsLogSender.getInstance().init(context, channelNo_Product, channelNo_Version, phoneModel, appVersion);
    }

    //用户登录
    public static boolean isEnabled(String apkScene, int apkVariant) {
        // This sends a login log and returns the sender's result; it checks no enabled state
        // itself.
        return StatisticsLogSender.getInstance().sendLoginLog(apkScene, apkVariant);
    }


    //应用启动
    public static boolean isValid(String key) {
        // This sends an app start log, with the key as its only field.
        return StatisticsLogSender.getInstance().sendAppStartLog(key);
    }

    //应用退出
    public static boolean isSampled(int exitType, int reserved) {
        // This sends an app exit log; exitType and reserved are passed on unchanged.
        return StatisticsLogSender.getInstance().sendAppExitLog(exitType, reserved);
    }


    //评论
    public static boolean reportComment(String comment, String type, String target, String itemId, String dataLevel) {
        return StatisticsLogSender.getInstance().sendCommentLog(comment, type, target, itemId, dataLevel);
    }

    //活动直播心跳
    public static boolean recordEventDetail(String userId, String itemId, String pageId, int duration, int viewCount, int isValid, String operation) {
        return StatisticsLogSender.getInstance().sendActivityLiveHeartbeatLog(userId, itemId, pageId, duration, viewCount, isValid, operation);
    }

    //收藏记录
    public static boolean submitRecord(String userId, String action, String collectType, String recordId, boolean vip) {
        return StatisticsLogSender.getInstance().sendFavoriteLog(userId, action, collectType, recordId, vip);
    }


    //功能页面
    public static boolean submitFullRecord(String cover, String userId, String type, String cityName, String pageId, String videoId, int duration, String dataType, String adId, String deviceType, String id) {
        return StatisticsLogSender.getInstance().sendFunctionPageLog(cover, userId, type, cityName, pageId, videoId, duration, dataType, adId, deviceType, id);
    }


    //新闻播放
    public static boolean onNewsBrowse(String userId, String itemId, String pageId, int count, boolean bAnd) {
        return StatisticsLogSender.getInstance().sendNewsPlayLog(userId, itemId, pageId, count, bAnd);
    }


    //页面访问
    public static boolean recordDetailedEvent(String userId, String itemId, String pageId, int duration, int count, int pageNo, String type, String phoneModel, String version, String logLevel) {
        return StatisticsLogSender.getInstance().sendPageVisitLog(userId, itemId, pageId, duration, count, pageNo, type, phoneModel, version, logLevel);
    }


    //页面访问（次数固定为1，页码固定为0）
    public static boolean recordSimpleEvent(String userId, String itemId, String pageId, int duration, String type, String phoneModel, String version, String logLevel) {
        // Same as recordDetailedEvent except for the fixed count and page number, so both reach
        // the one sendPageVisitLog.
        return StatisticsLogSender.getInstance().sendPageVisitLog(userId, itemId, pageId, duration, 1, 0, type, phoneModel, version, logLevel);
    }


    /**
     * This sends an explosion log, with its arguments in the order they are given.
     */
    public static boolean recordContentView(String userId, String itemId, String pageId, String type, String logLevel) {
        return StatisticsLogSender.getInstance().sendExplosionLog(userId, itemId, pageId, type, logLevel);
    }

    //搜索
    public static boolean recordSearch(String userId, String attribute) {
        return StatisticsLogSender.getInstance().sendSearchLog(userId, attribute);
    }

    //设置网络类型
    public static void flush(String source) {
        // This only sets the net type on the sender; it sends no log and returns nothing.
        StatisticsLogSender.getInstance().setNetType(source);
    }

    //分享
    public static boolean recordError(String userId, String contentId, String url, int errorCode, String message) {
        // This sends a share log; errorCode and message fill the sender's fourth and fifth slots
        // in order.
        return StatisticsLogSender.getInstance().sendShareLog(userId, contentId, url, errorCode, message);
    }

    //喜欢
    public static boolean recordWarning(String userId, String contentId, String pageId, int errCode, String des) {
        // This sends a like log; errCode and des are passed in the same order.
        return StatisticsLogSender.getInstance().sendLikeLog(userId, contentId, pageId, errCode, des);
    }

    //心跳
    public static boolean recordMetric(String userId, String itemId, String pageId, int slientTime, int isLogin) {
        // This sends a live heartbeat log with the silent time and login flag as given.
        return StatisticsLogSender.getInstance().sendLiveHeartbeatLog(userId, itemId, pageId, slientTime, isLogin);
    }

}
