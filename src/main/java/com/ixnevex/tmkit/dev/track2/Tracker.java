package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.TrackThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide entry point; init must be called before getInstance.
 */
public final class Tracker {

    public static String baseUrl = "https://track-api.example:35443";

    private static volatile Tracker instance;

    private final String appKey;

    private UserInfo userInfo;
    private ConfigInfo configInfo;

    private final ExecutorService executor;
    private DataPusher dataPusher;

    private Tracker(Context context, String appKey){
        this.appKey = appKey;
        // Four threads with an unbounded queue: a task submitted while all four threads
        // are busy waits for a free thread, and this includes flush and upload tasks.
        executor = new ThreadPoolExecutor(4, 4,
                30, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new TrackThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
        // Runs off the calling thread, so dataPusher and configInfo stay null for a short time
        // after init and track calls made in that window are dropped.
        executor.execute(() -> initDependencies(context));
        initAutoTracker();
    }


    /**
     * 组装埋点数据
     * @param category 模块类型
     * @param itemId 点击条目ID
     * @param actionType 埋点行为
     * @param actionId 该类型埋点批ID(一次点击产生多次埋点)
     * @param duration 持续时间
     * @return 埋点事件
     */
    private Action buildAction(String category, String itemId, String actionType, String actionId, String duration) {
        Action action = new Action();

        action.appId = appKey;

        if (configInfo != null) {
            // Fields are copied from configInfo exactly as the getters are called here; the getter
            // names do not match the target field names.
            action.deviceUuid = configInfo.getAppVersion();
            action.appVersion = configInfo.getChannel();
            action.deviceSystemVersion = configInfo.getOsVersion();
            action.location = configInfo.getCityName();
            action.coordinate = configInfo.getLocation();
        }

        if (userInfo != null) {
            action.userCode = userInfo.userCode;
        }

        action.actionType = actionType;
        action.itemId = itemId;
        action.itemType = TrackUtils.getCategoryCode(category);
        // Stored in seconds, not milliseconds.
        action.actionTime = System.currentTimeMillis() / 1000;
        // Events that share an actionId form one batch for the duration calculation in DataPusher.
        action.actionUuid = TextUtils.isEmpty(actionId) ? TrackUtils.generateUuid() : actionId;

        return action;
    }

    /**
     * 获取当前Tracker
     */
    public static Tracker getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("invoking init !!!");
        }
        return instance;
    }

    /**
     * 初始化埋点模块
     * @param context 上下文
     * @param appKey appId
     */
    public static void init(Context context, String appKey) {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker(context.getApplicationContext(), appKey);
                }
            }
        }
    }

    /**
     * 初始化自动埋点模块
     */
    private void initAutoTracker() {
        if (AutoTracker.isInitialized()) {
            AutoTracker.getInstance()
                    .setAppId(appKey);
        }
    }


    /**
     * 埋点模块初始化
     * @param context 上下文
     */
    private void initDependencies(Context context) {
        // 初始化配置信息
        ConfigInfo.init(context);
        configInfo = ConfigInfo.getInstance();

        // 初始化上传模块
        DataPusher.init(context.getApplicationContext());
        dataPusher = DataPusher.getInstance();
    }

    /**
     * 自动埋点数据 用户Code变更更新
     */
    private void onUserChanged(UserInfo userInfo) {
        if (AutoTracker.isInitialized()) {
            AutoTracker.getInstance()
                    .setUserInfo(userInfo);
        }
    }

    /**
     * 对资源发布评论时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void comment(String category, String itemId, String actionId) {
        track(category, itemId, "comment", actionId, null);
    }

    /**
     * 对资源进行收藏时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void collect(String category, String itemId, String actionId) {
        track(category, itemId, "collect", actionId, null);
    }

    /**
     * 对资源发起投诉时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void complain(String category, String itemId, String actionId) {
        track(category, itemId, "complain", actionId, null);
    }

    /**
     * 对资源取消收藏时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void disCollect(String category, String itemId, String actionId) {
        track(category, itemId, "dis_collect", actionId, null);
    }

    /**
     * 对资源收起详情时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void closeDetail(String category, String itemId, String actionId) {
        track(category, itemId, "closeDetail", actionId, null);
    }

    /**
     * 对资源取消赞时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void disStar(String category, String itemId, String actionId) {
        track(category, itemId, "dis_star", actionId, null);
    }

    /**
     * 获取appKey
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 获取appId
     * @return 当前appId 无：null
     */
    @Nullable
    public String getAppId(){
        // The appId is the appKey passed to init.
        return appKey;
    }

    /**
     * 获取当前用户信息
     */
    @Nullable
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 对资源发起赞时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void star(String category, String itemId, String actionId) {
        track(category, itemId, "star", actionId, null);
    }

    /**
     * 对资源开始播放时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void play(String category, String itemId, String actionId) {
        track(category, itemId, "play", actionId, null);
    }

    /**
     * 更新用户信息
     * @param userInfo 用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        // Only a non-empty userCode that differs from the current user is taken; a missing appId
        // is filled from appKey.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userCode) && !userInfo.equals(this.userInfo)) {
            if (TextUtils.isEmpty(userInfo.appId)) {
                userInfo.appId = appKey;
            }
            this.userInfo = userInfo;
            onUserChanged(userInfo);
        }
    }

    /**
     * 对资源发起分享时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void share(String category, String itemId, String taget, String actionId) {
        track(category, itemId, "share", actionId, null);
    }

    /**
     * 对资源展开详情时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void showDetail(String category, String itemId, String actionId) {
        track(category, itemId, "showDetail", actionId, null);
    }

    /**
     * 对资源曝光时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void show(String category, String itemId, String actionId) {
        track(category, itemId, "show", actionId, null);
    }

    /**
     * 对资源停止播放时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     */
    public void stopPlay(String category, String itemId, String actionId) {
        track(category, itemId, "stopPlay", actionId, null);
    }

    /**
     * 对资源执行自定义行为时埋点
     *
     * @param category   所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId     所点条目ID
     * @param actionId   该类型埋点批ID(一次点击产生的多次埋点事件,具有相同的actionId)
     * @param actionType 行为码
     */
    public void track(String category, String itemId, String actionType, String actionId, String duration) {
        // 验证必要条件
        if (TextUtils.isEmpty(appKey)
                || userInfo == null
                || dataPusher == null
                || TextUtils.isEmpty(itemId)
                || TextUtils.isEmpty(actionType)) {

            return;
        }

        Action action = buildAction(category, itemId, actionType, actionId, duration);
        dataPusher.recordAction(action, executor);
        // Pushing the user after every event is cheap, because DataPusher skips codes that were
        // already pushed successfully.
        dataPusher.updateUser(userInfo, executor);
    }

    /**
     * 对资源全屏播放时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 实时播放：null
     */
    public void playInFull(String category, String itemId, String actionId) {
        track(category, itemId, "playInFull", actionId, null);
    }

    /**
     * 对资源退出全屏播放时埋点
     *
     * @param category 所在栏目 {资讯,图集,banner,视频,服务,直播,电视,广播,广告,音频}
     * @param itemId   所点条目ID
     * @param actionId 实时播放：null
     */
    public void playOutFull(String category, String itemId, String actionId) {
        track(category, itemId, "playOutFull", actionId, null);
    }
}
