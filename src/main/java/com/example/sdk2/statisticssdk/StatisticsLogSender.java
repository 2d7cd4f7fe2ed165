/*
 * Builds statistics log payloads and posts them to the "Statistics2Method" endpoint through
 * Net2Utils. init must run first: it stores the area, app version, network and channel values,
 * reads the persisted device ID and builds the startNo. Every send method checks areaId, deviceId
 * and appVersion through getInitError, returning false if any is empty. Otherwise it fills a
 * logDetail map with the shared fields plus its own arguments, wraps it under a numeric "type"
 * key, and posts it. Each request's callbacks, and each later send's check, write to the single
 * statusMessage field. A send therefore reports only that its request was issued, not whether it
 * was delivered.
 */
package com.example.sdk2.statisticssdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.sdk2.bean.LogBean;
import com.example.sdk2.http.utils.AbsNetCallBack;
import com.example.sdk2.http.utils.Net2Utils;
import com.example.sdk2.utils.DataUtils;
import com.example.sdk2.utils.GeneraLifeObser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class StatisticsLogSender {
    /**
     * Public and static: getInstance fills it on first use, and code that assigns it directly
     * changes what later getInstance calls return.
     */
    public static StatisticsLogSender instance;

    /**
     * 创建日志发送者并注册到生命周期观察者
     */
    public StatisticsLogSender() {
        // Registers the same endpoint key that every send posts to, passing the value 2. Each
        // construction repeats the call, so getInstance makes it only when instance is null.
        GeneraLifeObser.register("Statistics2Method", 2);
    }

    public static StatisticsLogSender getInstance() {
        // Lazy creation: only the first call constructs; later calls reuse the stored object until
        // instance is set back to null.
        if (instance == null) {
            instance = new StatisticsLogSender();
        }
        return instance;
    }

    /**
     * 统一初始化的成员变量
     */
    private String areaId; // 区域ID
    /**
     * Read from DeviceIdProvider in init, so it stays the same across launches on one install.
     */
    private String deviceId; // 设备ID（UUID）
    private String appVersion; // 应用版本号
    /**
     * No method here reassigns it, so every payload carries channelType 1.
     */
    private int channelType = 1; // 渠道类型（默认1）
    private String channelName; // 渠道名称（外部传入）
    /**
     * Never changed here, so every payload reports "Android" as systemCode.
     */
    private String systemCode = "Android"; // 系统类型（默认"Android"）
    private String phoneBrand; // 手机品牌
    private String systemVersion; // 操作系统版本
    private String netType; // 网络类型
    /**
     * Set only in init, so all exit and start logs between two init calls share one value.
     */
    private String startNo; // 启动唯一标识
    /**
     * One field shared by every send and every callback. A send's init check overwrites it. A
     * callback that finishes later overwrites it again, so its value reflects whichever event ran
     * last.
     */
    private String statusMessage; // 状态信息

    /**
     * 检查初始化是否完成
     * @return 错误信息，为空字符串表示已初始化
     */
    private String getInitError() {
        // All three checks set the same message, so their order does not matter. An empty result
        // means areaId, deviceId and appVersion are all non-empty. channelName and netType are not
        // checked, so a null passes and is sent as null.
        String initError = "";
        if (TextUtils.isEmpty(areaId)) {
            initError = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(deviceId)) {
            initError = "SDK 未初始化成功";
        }
        if (TextUtils.isEmpty(appVersion)) {
            initError = "SDK 未初始化成功";
        }
        return initError;
    }

    /**
     * 初始化SDK
     * @param context 上下文
     * @param areaId 区域ID
     * @param appVersion 应用版本号
     * @param netType 网络类型（外部传入）
     * @param channelName 渠道名称（外部传入）
     */
    public void init(Context context, String areaId, String appVersion, String netType, String channelName) {
        // Every field is overwritten on each call, so calling init again replaces all of the
        // session data, including startNo.
        this.areaId = areaId;
        // Must run before startNo is built, because that line reads this field rather than a local
        // value.
        this.deviceId = DeviceIdProvider.getDeviceId(context);
        this.appVersion = appVersion;
        this.netType = netType;
        this.channelName = channelName;
        // Timestamp in milliseconds joined to the device ID. For example, 1000 and ABC give
        // "1000_ABC". The 32-character device ID keeps values from different installs apart even
        // when the clock readings match.
        this.startNo = System.currentTimeMillis() + "_" + deviceId;
        // Build.BRAND and Build.VERSION.RELEASE are read once here and reused by every app start
        // log.
        this.phoneBrand = Build.BRAND;
        this.systemVersion = Build.VERSION.RELEASE;
    }

    /**
     * 设置网络类型
     * @param netType 网络类型
     */
    public void setNetType(String netType) {
        // Affects only payloads built after this call. Maps already handed to the network adapter
        // keep the old value.
        this.netType = netType;
    }

    /**
     * APP退出日志
     * 用于记录app退出的相关信息
     * @param startTime 启动时间
     * @param timeLength 时长
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendAppExitLog(int startTime, int timeLength) {
        // Each send method begins with this gate. If the SDK is not initialised, statusMessage
        // keeps the error text and the method returns false without building a payload or making a
        // network call.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        // A new HashMap per call, so concurrent sends never share a logDetail map; key order in
        // the map is not guaranteed.
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("startNo", startNo);
        logDetail.put("channelName", channelName);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        // startTime and timeLength are taken as ints from the caller and passed through unchanged;
        // their unit is whatever the caller supplies.
        logDetail.put("startTime", startTime);
        logDetail.put("timeLength", timeLength);

        Map<String, Object> logData = new HashMap<>();
        // The numeric type is the only thing in the outer map that tells the receiver which log
        // kind this is. This method uses 11.
        logData.put("type", 11);
        logData.put("logDetail", logDetail);

        // Converts the nested map into the request body; logDetail is carried inside as a nested
        // value.
        RequestBody requestBody = DataUtils.toRequestBody(logData);
        // Each call creates a new anonymous callback. LogBean.class is handed to AbsNetCallBack,
        // and onSuccess casts to LogBean on that basis.
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                // If data is not a LogBean, the cast throws ClassCastException and the success
                // message is not written.
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "APP退出日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                // The base class handling runs first, then the failure text, with errorMsg
                // appended, replaces statusMessage.
                super.onError(e, errorMsg, code);
                statusMessage = "APP退出日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                // statusMessage here may already have been replaced by a send started after this
                // one, because the field is shared.
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        // True means only that the post was issued. The delivery result is visible later, and only
        // through statusMessage.
        return true;
    }

    /**
     * 登入登出日志
     * 用于记录用户登入或登出的相关信息
     * @param userId 用户ID
     * @param operationType 操作类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendLoginLog(String userId, int operationType) {
        // The login log carries no startNo, phone brand or system version. Unlike most other
        // sends, it passes userId through unchanged, so a null userId is sent as null.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("channelName", channelName);
        // The key here is "operateType"; the favorite and like logs use "operationType" for their
        // operation argument.
        logDetail.put("operateType", operationType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("userId", userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 7 marks the login or logout log; the operation argument inside logDetail tells the
        // two apart.
        logData.put("type", 7);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                // The success text names the login log for both login and logout calls, whichever
                // operationType was passed.
                statusMessage = "APP登录日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "APP登录日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 搜索日志
     * 用于记录用户的搜索行为
     * @param userId 用户ID
     * @param content 搜索内容
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendSearchLog(String userId, String content) {
        // The search log follows the same init gate and shared-field pattern, adding only the
        // content and userId keys.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("channelName", channelName);
        logDetail.put("content", content);
        // A null or empty userId is sent as "", so the key is always present with a string value.
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 8 is used only by the search log.
        logData.put("type", 8);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                // Written only when the response parses as a LogBean; an error response goes to
                // onError instead.
                statusMessage = "搜索日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "搜索日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 频道播放心跳日志
     * 用于记录频道播放的心跳数据
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 资源名称
     * @param heartbeatLength 心跳时长
     * @param liveType 直播类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendLiveHeartbeatLog(String userId, String sourceId, String sourceName, int heartbeatLength, int liveType) {
        // The channel heartbeat log. Its numeric arguments, heartbeatLength and liveType, are sent
        // as given with no range check.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("heartbeatLength", heartbeatLength);
        logDetail.put("channelName", channelName);
        logDetail.put("liveType", liveType);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 6 is also used by sendActivityLiveHeartbeatLog. The two are told apart only by that
        // method's extra totalTime and offtime keys.
        logData.put("type", 6);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "频道播放心跳日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "频道播放心跳日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 活动直播播放心跳日志
     * 用于记录活动直播的播放心跳数据
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 资源名称
     * @param heartbeatLength 心跳时长
     * @param liveType 直播类型
     * @param totalTime 总时长
     * @param offtime 退出时间
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendActivityLiveHeartbeatLog(String userId, String sourceId, String sourceName, int heartbeatLength, int liveType, int totalTime, String offtime) {
        // The activity live heartbeat uses the same fields as the channel heartbeat, plus
        // totalTime and offtime.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("channelName", channelName);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("liveType", liveType);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("heartbeatLength", heartbeatLength);
        logDetail.put("totalTime", totalTime);
        // offtime is passed through as a String exactly as given, with no formatting or parsing
        // here.
        logDetail.put("offtime", offtime);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Same type 6 as the channel heartbeat log.
        logData.put("type", 6);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "活动直播播放心跳日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "活动直播播放心跳日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 页面访问数据接口
     * 用于记录用户访问页面的行为数据
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 资源名称
     * @param timeLength 页面停留时长
     * @param operateType 操作类型
     * @param isHome 是否首页
     * @param action 动作
     * @param sourceType 内容类型
     * @param sourcePage 来源页面
     * @param pChannel 父栏目
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendPageVisitLog(String userId, String sourceId, String sourceName, int timeLength, int operateType, int isHome, String action, String sourceType, String sourcePage, String pChannel) {
        // The page visit log carries the most caller-supplied fields of any send. String arguments
        // other than userId may be null and are sent as null.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("action", action);
        logDetail.put("systemCode", systemCode);
        logDetail.put("channelName", channelName);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("timeLength", timeLength);
        // isHome is an int, not a boolean, so the caller chooses the encoding.
        logDetail.put("isHome", isHome);
        logDetail.put("operateType", operateType);
        logDetail.put("sourceType", sourceType);
        logDetail.put("sourcePage", sourcePage);
        logDetail.put("pChannel", pChannel);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 14 marks the page visit log.
        logData.put("type", 14);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "页面访问数据发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "页面访问数据发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 分享日志
     * 用于记录用户的分享行为
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 标题
     * @param channelId 分享渠道Id
     * @param sourceType 内容类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendShareLog(String userId, String sourceId, String sourceName, int channelId, String sourceType) {
        // The share log adds sourceId, sourceName, sourceType and channelId to the shared fields.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceId", sourceId);
        logDetail.put("channelName", channelName);
        logDetail.put("sourceType", sourceType);
        logDetail.put("sourceName", sourceName);
        // channelId is an int here, while sendFunctionPageLog sends a String under the same key.
        logDetail.put("channelId", channelId);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 4 marks the share log.
        logData.put("type", 4);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "分享日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "分享日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 新闻点播（视频）播放日志
     * 用于记录新闻点播（视频）的播放数据
     * @param userId 用户ID
     * @param sourceId 内容Id
     * @param sourceName 标题
     * @param contentLength 播放时长
     * @param isComplete 是否完播
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendNewsPlayLog(String userId, String sourceId, String sourceName, int contentLength, boolean isComplete) {
        // The news playback log records how long content played and whether it played to the end.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("channelName", channelName);
        logDetail.put("contentLength", contentLength);
        // isComplete is a boolean in this payload, unlike the int flags used elsewhere.
        logDetail.put("isComplete", isComplete);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 9 marks the news playback log.
        logData.put("type", 9);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "新闻点播（视频）播放日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "新闻点播（视频）播放日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 评论日志
     * 用于记录用户的评论行为
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 标题
     * @param commentDetail 评论内容
     * @param sourceType 内容类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendCommentLog(String userId, String sourceId, String sourceName, String commentDetail, String sourceType) {
        // The comment log sends commentDetail as the caller passes it, with no length limit or
        // empty check.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("sourceType", sourceType);
        logDetail.put("channelName", channelName);
        logDetail.put("commentDetail", commentDetail);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 3 marks the comment log.
        logData.put("type", 3);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "评论日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "评论日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 功能页面访问日志
     * 用于记录用户访问功能页面的行为数据
     * @param userId 用户ID
     * @param sourceId 资源ID
     * @param sourceName 标题
     * @param sourceTag 资源标签
     * @param action 动作
     * @param channelId 栏目ID
     * @param timeLength 停留时长
     * @param sourceType 内容类型
     * @param offtime 退出时间
     * @param path 页面路径
     * @param summary 简介
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendFunctionPageLog(String userId, String sourceId, String sourceName, String sourceTag, String action, String channelId, int timeLength, String sourceType, String offtime, String path, String summary) {
        // The function page log takes eleven arguments. Only userId is normalised; the others,
        // including path and summary, are sent as given.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceType", sourceType);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("channelName", channelName);
        logDetail.put("sourceTag", sourceTag);
        logDetail.put("action", action);
        // Here channelId is a String, whereas the share log sends an int under the same key.
        logDetail.put("channelId", channelId);
        logDetail.put("timeLength", timeLength);
        logDetail.put("offtime", offtime);
        logDetail.put("path", path);
        logDetail.put("summary", summary);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 1 marks the function page log.
        logData.put("type", 1);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "功能页面访问日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "功能页面访问日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 新闻、直播等页面收藏日志
     * 用于记录用户对新闻、直播等页面的收藏行为
     * @param userId 用户ID
     * @param sourceId 内容ID
     * @param sourceName 标题
     * @param sourceType 内容类型
     * @param operationType 操作类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendFavoriteLog(String userId, String sourceId, String sourceName, String sourceType, boolean operationType) {
        // For the favorite log, operationType is a boolean, so the payload holds true or false
        // rather than a number.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("operationType", operationType);
        logDetail.put("channelName", channelName);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("sourceType", sourceType);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 2 marks the favorite log.
        logData.put("type", 2);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "新闻、直播等页面收藏日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "新闻、直播等页面收藏日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * APP启动日志
     * 用于记录APP启动的相关信息
     * @param channelName 渠道名称
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendAppStartLog(String channelName) {
        // The app start log is the only send that includes phone brand and system version, and
        // along with the exit log it carries startNo.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("startNo", startNo);
        // Uses the method argument, not the channelName stored by init. A caller passing null
        // sends null even when init received a value.
        logDetail.put("channelName", channelName);
        // The key is "phoneType" but the value is Build.BRAND, captured in init.
        logDetail.put("phoneType", phoneBrand);
        logDetail.put("systemVersion", systemVersion);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);

        Map<String, Object> logData = new HashMap<>();
        // Type 10 marks the app start log.
        logData.put("type", 10);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "APP启动日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "APP启动日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 点赞日志
     * 用于记录用户的点赞行为
     * @param userId 用户ID
     * @param sourceId 内容Id
     * @param sourceName 标题
     * @param operationType 操作类型
     * @param sourceType 内容类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendLikeLog(String userId, String sourceId, String sourceName, int operationType, String sourceType) {
        // The like log matches the favorite log in fields, but here operationType is an int.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelType", channelType);
        logDetail.put("channelName", channelName);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceName", sourceName);
        logDetail.put("operationType", operationType);
        logDetail.put("sourceType", sourceType);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 5 marks the like log.
        logData.put("type", 5);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "点赞日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "点赞日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        return true;
    }

    /**
     * 爆料日志
     * 用于记录用户的爆料行为
     * @param userId 用户ID
     * @param sourceId 内容ID
     * @param sourceContent 内容
     * @param blTitle 爆料标题
     * @param sourceType 内容类型
     * @return 是否已发起发送（SDK未初始化时为false）
     */
    public boolean sendExplosionLog(String userId, String sourceId, String sourceContent, String blTitle, String sourceType) {
        // The explosion log sends blTitle and sourceContent, and does not send sourceName.
        this.statusMessage = getInitError();
        if (!TextUtils.isEmpty(statusMessage)) {
            String message = "----" + statusMessage;
            return false;
        }
        Map<String, Object> logDetail = new HashMap<>();
        logDetail.put("areaId", areaId);
        logDetail.put("deviceId", deviceId);
        logDetail.put("appVersion", appVersion);
        logDetail.put("channelName", channelName);
        logDetail.put("channelType", channelType);
        logDetail.put("netType", netType);
        logDetail.put("systemCode", systemCode);
        logDetail.put("blTitle", blTitle);
        logDetail.put("sourceId", sourceId);
        logDetail.put("sourceContent", sourceContent);
        logDetail.put("sourceType", sourceType);
        logDetail.put("userId", TextUtils.isEmpty(userId) ? "" : userId);

        Map<String, Object> logData = new HashMap<>();
        // Type 12 marks this log.
        logData.put("type", 12);
        logData.put("logDetail", logDetail);

        RequestBody requestBody = DataUtils.toRequestBody(logData);
        Net2Utils.getAdapter().post("Statistics2Method", requestBody, new AbsNetCallBack(LogBean.class) {
            @Override
            public void onSuccess(Object data) {
                onLogSent((LogBean) data);
            }

            public void onLogSent(LogBean logBean) {
                statusMessage = "爆料日志发送成功";
            }

            @Override
            public void onError(Throwable e, String errorMsg, int code) {
                super.onError(e, errorMsg, code);
                statusMessage = "爆料日志发送失败:" + errorMsg;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                String message = "----" + statusMessage;
            }
        });
        // As with every send, true means only that the request was issued; the final outcome lands
        // in the shared statusMessage.
        return true;
    }
}
