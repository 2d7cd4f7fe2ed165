/*
 * Builds AutoAction records for app start, foreground, background, heartbeat, page and click
 * events and hands them to DataPusher together with a shared executor. A Handler on the
 * constructing thread drives two repeating messages: a heartbeat every 30 s while in the
 * foreground, and an upload every 40 s that pushes stored actions once an appId and a located
 * position exist. Setup runs on a worker thread, and until it sets dataPusher, canTrack is false
 * and events are dropped. Without an appId the upload loop counts idle rounds, and after
 * MAX_IDLE_ROUNDS tracking stops until an appId is set. Time spent in the background is summed,
 * and a return after more than the session timeout ends the session and starts a new one.
 */
package com.ixnevex.tmkit.dev.track2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.ixnevex.tmkit.dev.track2.utils.Logger;
import com.ixnevex.tmkit.dev.track2.utils.TrackThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自动采集应用的生命周期、页面和点击相关事件行为
 *
 * app开启使用时长计算：
 * time1: app启动时记录appStartTime=time1, 并触发上传，之后每40s上传一次
 * time2: app进入后台时记录backgroundTime=time2, 并发送enterBackground上报
 * time3: app返回前台时记录lastForegroundTime=time3,
 *    totalBackgroundSeconds += (lastForegroundTime - backgroundTime), 清空backgroundTime
 * time4: duration=(backgroundTime == 0 ? currentTime : backgroundTime) - appStartTime - totalBackgroundSeconds
 *    前台时心跳每30s上报一次
 **/
public class AutoTracker {
    static final String logTag = "AutoTracker";
    private static final int MSG_HEARTBEAT = 1; // 上报心跳
    private static final int MSG_UPLOAD = 2; // 上报数据
    private static final int MAX_IDLE_ROUNDS = 10; // appId未初始化时最多上报的轮数
    private static final long UPLOAD_DELAY_MS = 40 * 1000L; // 上报间隔
    private static final long HEARTBEAT_INTERVAL_MS = 30 * 1000L; // 心跳间隔
    private static final String DEFAULT_DURATION = "30"; // 心跳上报的时长
    /**
     * Used when setSessionTimeout was never called or was given zero or less.
     */
    private static final int DEFAULT_SESSION_TIMEOUT = 30; // 单位：秒
    /**
     * Sent as each action's appChannel.
     */
    private static String appVersion = "";
    private static boolean clickTrackingEnabled = false;
    /**
     * Sent as each action's startType; setOpenType changes it for later actions.
     */
    private static String openType = "直接打开";
    private static int sessionTimeout;
    private static volatile AutoTracker instance;
    /**
     * Pages reported in the last 2 seconds, used to drop a repeated show or hide for the same page
     * name.
     */
    private final List<CachePage> recentPages = new ArrayList<>();
    private final Context appContext;
    private final ExecutorService executor;
    /**
     * Scratch list reused by cleanRecentPage to collect expired entries before removing them.
     */
    private final List<CachePage> expiredPages = new ArrayList<>();
    /**
     * A Handler built with only a callback uses the looper of the thread that runs the
     * constructor, and all scheduled work runs there through handleMessage.
     */
    private final Handler handler = new Handler(this::handleMessage);
    private String appId;
    /**
     * Times in seconds since the epoch; 0 means not set.
     */
    private long appStartTime;
    private long lastForegroundTime;
    private long backgroundTime;
    private long totalBackgroundSeconds;
    private UserInfo userInfo;
    /**
     * Upload rounds run without an appId; reset to 0 by a round that has one.
     */
    private int idleCount;
    /**
     * volatile because initTracking sets these two on a worker thread while the handler thread
     * reads them.
     */
    private volatile DataPusher dataPusher;
    private volatile ConfigInfo configInfo;

    private AutoTracker(Application application) {
        this.appContext = application.getApplicationContext();
        // Four threads with an unbounded queue: a task submitted while all four are busy waits
        // for a free thread.
        this.executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new TrackThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
        lastForegroundTime = 0;
        backgroundTime = 0;
        totalBackgroundSeconds = 0;
        idleCount = 0;
        // 在子线程中初始化数据统计
        executor.execute(() -> {initTracking(application);});
        // Registered at once, so activity events can arrive before initTracking finishes. Until
        // then canTrack is false and events are dropped, though foreground and background times
        // are still recorded.
        application.registerActivityLifecycleCallbacks(new AutoPageActivityLifecycleCallback());
    }

    /**
     * Each action first updates the user on DataPusher, so the current userInfo goes with it.
     * Nothing is sent before dataPusher is set.
     */
    private void sendAction(AutoAction fcTrackerAction) {
        if (dataPusher != null) {
            dataPusher.updateUser(userInfo, executor);
            dataPusher.recordAutoAction(fcTrackerAction, executor);
        }
    }

    /**
     * Called on return to the foreground with the seconds just spent in the background. Example
     * with timeout 30 and 45 s away: terminate is sent, the background totals are reset, a new
     * session uuid is made, and a start event resets appStartTime and restarts uploads. With 20 s
     * away nothing changes.
     */
    private void checkSessionTimeout(long durationSeconds) {
        if (!canTrack()) {
            return;
        }
        int timeout = sessionTimeout <= 0 ? DEFAULT_SESSION_TIMEOUT : sessionTimeout;
        if (durationSeconds <= timeout) {
            return;
        }
        sendTerminate();
        backgroundTime = 0L;
        totalBackgroundSeconds = 0L;
        if (configInfo != null) {
            configInfo.refreshUuid();
        }
        sendAppStart();
    }

    /**
     * Removes entries older than 2 whole seconds: an entry stamped 100 survives at 102 and is
     * removed at 103. Collecting first and removing afterwards avoids changing the list while
     * walking it by index.
     */
    private void cleanRecentPage(long now) {
        this.expiredPages.clear();
        for (int i = 0; i < recentPages.size(); i++) {
            CachePage existPage = this.recentPages.get(i);
            // 清理缓存
            if ((now - existPage.timestamp) > 2 ) {
                this.expiredPages.add(existPage);
            }
        }
        if (!this.expiredPages.isEmpty()) {
            this.recentPages.removeAll(this.expiredPages);
        }
    }

    /**
     * The duration field is always the fixed DEFAULT_DURATION, the same 30 seconds as the
     * heartbeat interval, not a measured time.
     */
    private void sendHeartBeat() {
        if (!canTrack()) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        AutoAction action = buildAction(now);
        action.actionType = "heartBeat";
        String durationLog = "sendHeartData duration ====> " + getSessionDuration();
        action.duration = DEFAULT_DURATION;
        sendAction(action);
    }

    public static void setAppVersion(String appVersion) {
        AutoTracker.appVersion = appVersion;
    }

    public static void setSessionTimeout(int sessionTimeout) {
        AutoTracker.sessionTimeout = sessionTimeout;
    }

    public static void setOpenType(String openType) {
        AutoTracker.openType = openType;
    }

    /**
     * Pushes only when appId is set and a location is available. With no appId it just returns;
     * once idle, it also asks DataPusher to reset its show pages. Location values are null when
     * configInfo is absent.
     */
    private void uploadData() {
        if (dataPusher == null || executor == null) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            if (isIdle()) {
                dataPusher.resetShowPages(executor);
            }
            return;
        }
        if (!isConfigReady()) {
            return;
        }
        String coordinate = null;
        String cityName = null;
        String cityCode = null;
        if (configInfo != null) {
            coordinate = configInfo.getLocation();
            cityName = configInfo.getCityName();
            cityCode = configInfo.getCityCode();
        }

        dataPusher.pushAutoActions(appId, coordinate, cityName, cityCode, executor);
    }

    /**
     * Removing first keeps at most one upload pending. Sending now runs an upload at once and
     * restarts the 40-second cycle from there.
     */
    private void scheduleUpload() {
        handler.removeMessages(MSG_UPLOAD);
        handler.sendEmptyMessage(MSG_UPLOAD);
    }

    /**
     * Copies values from ConfigInfo as follows. ConfigInfo.getAppVersion, which ConfigInfo fills
     * from TrackUtils.getDeviceUuid, goes to deviceUuid. getChannel goes to appVersion, the
     * per-session getDeviceUuid goes to startUuid, and the static appVersion goes to appChannel.
     * Without configInfo those fields stay unset. Each action gets a fresh actionUuid.
     */
    private AutoAction buildAction(long timestamp) {
        AutoAction action = new AutoAction();
        action.appId = appId;
        action.startType = openType;
        if (configInfo != null) {
            action.deviceUuid = configInfo.getAppVersion();
            action.appVersion = configInfo.getChannel();
            action.deviceSystemVersion = configInfo.getOsVersion();
            action.location = configInfo.getCityName();
            action.coordinate =  configInfo.getLocation();
            action.startUuid = configInfo.getDeviceUuid();
            action.deviceBrand = configInfo.getBrand();
            action.deviceModel = configInfo.getModel();
            action.deviceResolution = configInfo.getScreenSize();
            action.gaodeAreacode = configInfo.getCityCode();
        }
        action.deviceTelCarrier = TrackUtils.getCarrierName(appContext);
        action.deviceNetworkType = TrackUtils.getNetworkType(appContext);
        action.actionUuid = TrackUtils.generateUuid();
        action.appChannel = appVersion;
        action.createTime = timestamp;

        if (userInfo != null) {
            action.userCode = userInfo.userCode;
        }
        return action;

    }

    public static void setClickTrackingEnabled(boolean enabled) {
        clickTrackingEnabled = enabled;
    }

    /**
     * Null before init has run.
     */
    public static AutoTracker getInstance() {
        return AutoTracker.instance;
    }

    /**
     * Seconds of foreground time in the current session, stopping at backgroundTime while in the
     * background. Example: start at 1000, 50 s spent in the background, now 1300 in the foreground
     * gives 250. Never negative, and 0 before any start.
     */
    private long getSessionDuration() {
        if (appStartTime == 0L) {
            return 0L;
        }
        long endTime = backgroundTime == 0 ? (System.currentTimeMillis() / 1000L) : backgroundTime;
        return Math.max(endTime - appStartTime - totalBackgroundSeconds, 0L);
    }

    /**
     * Returns the last dot-separated segment: "com.a.MainActivity" gives "MainActivity".
     */
    private String getSimpleClassName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String[] nameStrs = name.split("\\.");
        if (nameStrs.length > 0) {
            return nameStrs[nameStrs.length - 1];
        }
        return name;
    }

    /**
     * Double-checked locking on the volatile instance. Later calls, even with another Application,
     * change nothing.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (AutoTracker.class) {
                if (instance == null) {
                    instance = new AutoTracker(application);
                }
            }
        }
    }

    public static boolean isClickTrackingEnabled() {
        return AutoTracker.clickTrackingEnabled;
    }

    /**
     * Always records this call, then reports whether the same name was recorded within 2 seconds.
     * Show and hide share this cache, so a hide at 100 followed by a show of the same page at 101
     * drops the show. A dropped call is still recorded, which extends the window.
     */
    private boolean isRecentPage(String pageName, long timeStamp) {
        // 清理过期缓存
        cleanRecentPage(timeStamp);
        // 查看是否有未过期的名称相同的页面
        boolean ignoreShowEvent = false;
        for (int i = recentPages.size() - 1; i >=0; i--) {
            if (!TextUtils.equals(pageName, recentPages.get(i).pageName)) {
                continue;
            }
            Logger.logDebug(logTag, "忽略页面");
            ignoreShowEvent = true;
            break;
        }
        CachePage newPage = new CachePage(timeStamp, pageName);
        recentPages.add(newPage);
        return ignoreShowEvent;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Idle once the upload loop has run MAX_IDLE_ROUNDS times without an appId; idle
     * stops all tracking until an appId is set.
     */
    private boolean isIdle() {
        // 初始化appId 之前最多持续$MAX_IDLE_ROUNDS 轮上报数据
        return TextUtils.isEmpty(appId) && idleCount >= MAX_IDLE_ROUNDS;
    }

    /**
     * Each message schedules its next round after doing its work; returning true marks it handled.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == MSG_HEARTBEAT) {
            sendHeartBeat();
            scheduleHeartBeat();
        } else if (msg.what == MSG_UPLOAD) {
            uploadData();
            scheduleUploadLoop();
        }
        return true;
    }

    /**
     * LBS listener. A located position lets uploads proceed, so one is triggered at once instead
     * of waiting up to 40 seconds.
     */
    private void onLocationLocated() {
        Logger.logDebug(logTag, "定位完成,立即触发一次上传");
        scheduleUpload();
    }

    /**
     * Runs on the executor. ConfigInfo.init starts the location lookup, and sendAppStart is posted
     * so the start event and the upload loop begin on the handler thread.
     */
    private void initTracking(Application application) {
        DataPusher.init(application.getApplicationContext());
        this.dataPusher = DataPusher.getInstance();
        ConfigInfo.init(appContext);
        this.configInfo = ConfigInfo.getInstance();
        LBS lbs = configInfo.getLbs();
        if (lbs != null) {
            lbs.addListener(this::onLocationLocated);
        }

        handler.post(this::sendAppStart);
    }

    /**
     * Uploads wait for a located position, not just for a config object.
     */
    private boolean isConfigReady() {
        return configInfo != null && configInfo.isLocationAvailable();
    }

    /**
     * Heartbeats continue only in the foreground and while tracking is allowed; onForeground
     * restarts them after a background period.
     */
    private void scheduleHeartBeat() {
        boolean loopHeart = backgroundTime == 0L && canTrack();
        String loopLog = "sendHeartData loopHeart ====> " + loopHeart;
        if (loopHeart) {
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_INTERVAL_MS);
        }
    }

    /**
     * Without an appId the loop stops after the first idle round; setAppId restarts it through
     * scheduleUpload.
     */
    private void scheduleUploadLoop() {
        // Without an appId, round k sets idleCount to k, and rounds are rescheduled while it is at
        // most 10. Round 11 finds isIdle true (10 >= 10), resets DataPusher's show pages, sets the
        // count to 11 and ends the loop. A round with an appId resets the count to 0.
        if (TextUtils.isEmpty(appId)) {
            idleCount += 1;
        } else {
            idleCount = 0;
        }
        boolean loopUpload = !TextUtils.isEmpty(appId) || idleCount <= MAX_IDLE_ROUNDS;
        if (loopUpload) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, UPLOAD_DELAY_MS);
        }
    }

    /**
     * False before initTracking sets dataPusher, and while idle.
     */
    private boolean canTrack() {
        return dataPusher != null  && !isIdle();
    }

    /**
     * Also cancels the pending upload; sendAppStart schedules a new one when a session is renewed.
     */
    private void sendTerminate() {
        if (canTrack()) {
            Logger.logDebug(logTag, "onAppEndEvent =========>");
            long now = System.currentTimeMillis() / 1000;
            AutoAction action = buildAction(now);
            action.actionType = "terminate";
            sendAction(action);
            handler.removeMessages(MSG_UPLOAD);
        }
    }

    /**
     * Sets the new session's start time, and the upload it triggers starts the 40-second loop.
     */
    private void sendAppStart() {
        if (canTrack()) {
            long timestamp = System.currentTimeMillis() / 1000;
            appStartTime = timestamp;
            Logger.logDebug(logTag, "onAppStartEvent =========>");
            AutoAction data = buildAction(timestamp);
            data.actionType = "start";
            sendAction(data);
            scheduleUpload();
        }
    }

    /**
     * Show events carry eventState 1 and the simple class name; repeats within 2 seconds are
     * dropped by isRecentPage.
     */
    public void onShowPage(String pageName) {
        if (canTrack()) {
            long now = System.currentTimeMillis() / 1000;
            if (isRecentPage(pageName, now)) {
                return;
            }
            Logger.logDebug(logTag, "onShowPageEvent ====> " + pageName);
            AutoAction data = buildAction(now);
            data.actionType = "event";
            data.eventLabel = getSimpleClassName(pageName);
            data.eventId = "ViewPage";
            data.eventState = 1;
            sendAction(data);
        }
    }

    /**
     * Sets the id and uploads at once, which also restarts a loop that stopped after the idle
     * rounds. An empty or null id keeps the idle counting going.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        scheduleUpload();
    }

    /**
     * Ignores null, an empty userCode, or a value equal to the current one. If the new info has no
     * appId, the passed object is given the tracker's appId and an upload is triggered.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.userCode) || userInfo.equals(this.userInfo)) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.appId)) {
            userInfo.appId = this.appId;
            scheduleUpload();
        }
        this.userInfo = userInfo;
    }

    /**
     * Stops heartbeats and records backgroundTime even when tracking is off, so onForeground can
     * sum the gap. duration is seconds since the last foreground: foreground at 1000 and
     * background at 1090 gives "90".
     */
    public void onBackground() {
        handler.removeMessages(MSG_HEARTBEAT);
        long now = System.currentTimeMillis() / 1000;
        backgroundTime = now;
        if (canTrack()) {
            Logger.logDebug(logTag, "onBackgroundEvent => ");
            AutoAction data = buildAction(now);
            data.actionType = "enterBackground";
            if (lastForegroundTime > 0) {
                data.duration = String.valueOf(now - lastForegroundTime);
            }
            sendAction(data);
        }
    }

    /**
     * Click events carry the view path as their label; the switch is checked before canTrack.
     */
    public void onClick(String clickId) {
        if (!clickTrackingEnabled) {
            return;
        }
        if (canTrack()) {
            Logger.logDebug(logTag, "onClickEvent => " + clickId);
            long now = System.currentTimeMillis() / 1000;
            AutoAction data = buildAction(now);
            data.actionType = "event";
            data.eventId = "ClickButton";
            data.eventLabel = clickId;
            sendAction(data);
        }
    }

    /**
     * Adds the time away to totalBackgroundSeconds before checkSessionTimeout, which may zero it
     * for a new session. Clearing backgroundTime afterwards lets scheduleHeartBeat keep looping.
     * The max with 0 keeps a clock set backwards from subtracting time.
     */
    public void onForeground() {
        long now = System.currentTimeMillis() / 1000;
        lastForegroundTime = now;
        if (backgroundTime != 0) {
            long backgroundCost = Math.max(now - backgroundTime, 0);
            totalBackgroundSeconds += backgroundCost;
            checkSessionTimeout(backgroundCost);
        }
        backgroundTime = 0;
        if (canTrack()) {
            // 从后台切换到前台,清理掉原来的消息先
            handler.removeMessages(MSG_HEARTBEAT);
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_INTERVAL_MS);
            Logger.logDebug(logTag, "onForegroundEvent => ");
            AutoAction data = buildAction(now);
            data.actionType = "enterForeground";
            sendAction(data);
        }
    }

    /**
     * Same as onShowPage with eventState 2. Because the cache is shared, a show and then a hide of
     * one page within 2 seconds sends only the show.
     */
    public void onHidePage(String pageName) {
        if (canTrack()) {
            long now = System.currentTimeMillis() / 1000;
            if (isRecentPage(pageName, now)) {
                return;
            }
            Logger.logDebug(logTag, "onHidePageEvent => " + pageName);
            AutoAction data = buildAction(now);
            data.actionType = "event";
            data.eventLabel = getSimpleClassName(pageName);
            data.eventId = "ViewPage";
            data.eventState = 2;
            sendAction(data);
        }
    }

    /**
     * Recent-page cache entry: page name and the second it was reported.
     */
    private static class CachePage {
        long timestamp;
        String pageName;

        CachePage(long timestamp, String pageName) {
            this.timestamp = timestamp;
            this.pageName = pageName;
        }
    }

}
