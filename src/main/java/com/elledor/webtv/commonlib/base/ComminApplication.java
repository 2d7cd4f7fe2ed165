/*
 * Performs the app's one-time startup for shared modules: it records the static instance, then
 * initSharedModules sets up the push SDK and an Android 8+ notification channel. Only when the
 * stored privacy flag is false does it also register vendor push channels, cloud push, Baidu
 * statistics, crash reporting and site-specific tracking. The default runtime config, the EasyHttp
 * client built on BaseUrl.baseUrl and LeanCloud chat are set up whatever the flag says.
 * Site-dependent values such as the channel id, push tags and statistics channel come from
 * CommonUtils, which reads the build's ChannelConfigService, so every step relies on that service
 * having been injected.
 */
package com.elledor.webtv.commonlib.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import cn.leancloud.chatkit.LCChatKit;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.baidu.mobstat.StatService;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.elledor.webtv.basiclib.base.BaseApplication;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.cache.converter.SerializableDiskConverter;
import com.elledor.webtv.basiclib.utils.network.cache.model.CacheMode;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.utils.CustomUserProvider;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.push.PushTools;
import com.ixnevex.tmkit.dev.track2.AutoTracker;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class ComminApplication extends BaseApplication {
    private static final String TAG = "Init";
    /**
     * Lets code outside an Activity reach the application object; it stays null until
     * initModuleApplication has run.
     */
    public static ComminApplication instance;


    /**
     * Only stores the instance; all SDK setup happens in initSharedModules.
     */
    @Override
    public void initModuleApplication(Application application) {
        instance = this;

    }

    /**
     * 各组件公共资源的初始化
     *
     * @param application
     */
    @Override
    public void initSharedModules(Application application) {
        // The push factory is initialized first because initCloudPush later asks it for the
        // CloudPushService.
        PushServiceFactory.init(application.getApplicationContext());

        // NotificationChannel exists only from API 26, so older devices skip channel creation, and
        // initNotificationChannel is marked TargetApi O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannel(application);
        }
        // The privacy flag defaults to true, so on a fresh install with no stored value none of
        // the push or statistics SDKs below start; they run only once the stored value is false.
        // Inside this branch the flag is false, so setAuthorizedState receives true.
        if (!SpfManager.getInstance(application).getBoolean("privacy", true)) {
            //小米注册
            MiPushRegister.register(application, CommonUtils.getInstance().getXiaoMiId(), CommonUtils.getInstance().getXiaoMiKey());
            //华为注册
            HuaWeiRegister.register(application);
            //Vivo Push 注册
            VivoRegister.register(application);
            //Oppo 注册
            OppoRegister.register(application, CommonUtils.getInstance().getOppoAppKey(), CommonUtils.getInstance().getOppoAppSecret());

            //初始化推送
            initCloudPush(application);
            //初始化百度统计
            StatService.setAuthorizedState(this, !SpfManager.getInstance(application).getBoolean("privacy", true));
        }
        //初始化app的配置信息
        initAppConfig();
        //初始化基础网络请求框架
        initEasyHttp(BaseUrl.baseUrl);
        //初始化leancloud
        initLeanCloud(application);
        // Same privacy check as above, read again after network and LeanCloud setup; crash
        // reporting and statistics start only when it is false.
        if (!SpfManager.getInstance(application).getBoolean("privacy", true)) {
            //bugly
            initCrashReport(application);
            //普通统计
            if (CommonUtils.getInstance().getSiteId() == 227) {
                // Statistics start only for site id 227, and any exception from that SDK setup is
                // caught here, so a failure there cannot abort application startup.
                try {
                    initStatistics(application);
                } catch (Exception e) {
                    String error = "" + e.toString();
                }
            }

        }

    }



    /**
     * 网络请求框架初始化
     *
     * @param baseUrl
     */
    public void initEasyHttp(String baseUrl) {
        // Global defaults for every EasyHttp request: a read may take 60000 ms, while connect and
        // write give up after 6000 ms. With a retry count of 0, a failed request is not repeated.
        // Responses are not cached by default, and the disk cache limit of 104857600 bytes is 100
        // MiB.
        EasyHttp.getInstance()// 默认初始化
                .setBaseUrl(baseUrl)// 默认请求地址
                .debug("EasyHttp", true)// 设置打开调试
                .setReadTimeOut(60 * 1000)/* 全局读取超时时间，单位：毫秒 */
                .setWriteTimeOut(6 * 1000)/* 全局写入超时时间，单位：毫秒 */
                .setConnectTimeout(6 * 1000)/* 全局连接超时时间，单位：毫秒 */
                .setRetryCount(0)/* 失败重试次数 */
                .setRetryDelay(500)/* 失败重试延迟时间，单位：毫秒 */
                .setRetryIncreaseDelay(500)/* 失败重试叠加延迟时间，单位：毫秒 */
                .setCacheMode(CacheMode.NO_CACHE)/*默认缓存模式  默认不缓存 */
                .setCacheTime(-1)/*设置缓存的过期时间 */
                .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                .setCacheMaxSize(104857600L)/*设置缓存大小，单位：bytes */
                .setCacheVersion(1)/*设置当前缓存版本号 */
                .build();
    }

    /**
     * Registers with the cloud push service asynchronously; the site tags are bound only after a
     * successful registration, so a failed one leaves the device without tags.
     */
    public void initCloudPush(Application application) {
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // 进行标签设置
                PushTools.bindTag("Message_" + CommonUtils.getInstance().getSiteId());
                // Tags are built from the site id, so site 227 binds Message_227 on the line
                // above; this second tag has the same text for every site.
                PushTools.bindTag("Messagge_" + 0);
                String deviceId = cloudPushService.getDeviceId();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                String error = "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage;
            }
        });
    }

    /**
     * Returns null if called before initModuleApplication has set the field.
     */
    public static ComminApplication getInstance() {
        return instance;
    }

    /**
     * 初始化全局配置的内容
     */
    private void initAppConfig() {
        // Seeds the runtime config with defaults that the CommonUtils getters read. Value types
        // matter because some getters cast: globalStyle must stay a Boolean and linkUrlShare an
        // Integer, and bannerNum must be something whose text parses as an int (3 gives 3). The
        // string getters append an empty string, so a stored 0 comes back as "0".
        AppConfigUtil.getInstance().put("coupon_sex", "1");
        AppConfigUtil.getInstance().put("globalVideo", 0);
        AppConfigUtil.getInstance().put("globalCommon", 0);
        AppConfigUtil.getInstance().put("bannerNum", 3);
        AppConfigUtil.getInstance().put("globalStyle", false);
        AppConfigUtil.getInstance().put("appColor", "");
        AppConfigUtil.getInstance().put("coupon_sex", "");
        AppConfigUtil.getInstance().put("loginToken", "");
        AppConfigUtil.getInstance().put("nickName", "");
        AppConfigUtil.getInstance().put("userName", "");
        AppConfigUtil.getInstance().put("headicon", "");
        AppConfigUtil.getInstance().put("email", "");
        AppConfigUtil.getInstance().put("code", "");
        AppConfigUtil.getInstance().put("inviteCode", "");
        AppConfigUtil.getInstance().put("sex", "");
        AppConfigUtil.getInstance().put("phoneNum", "");
        AppConfigUtil.getInstance().put("minPlay", 0);
        AppConfigUtil.getInstance().put("integralSwitch", "0");
        AppConfigUtil.getInstance().put("otherAdv", "");
        AppConfigUtil.getInstance().put("HttpCodeUrl", "");
        AppConfigUtil.getInstance().put("commentRule", "0");
        // Lists start empty rather than absent, so getStyleBeanList and getTopMessage can hand
        // back an empty list.
        AppConfigUtil.getInstance().put("styleBeanList", new ArrayList<>());
        AppConfigUtil.getInstance().put("commentNum", "");
        AppConfigUtil.getInstance().put("sectionBannerNum", "");
        AppConfigUtil.getInstance().put("listAdv", "0");
        AppConfigUtil.getInstance().put("homeAdv", "0");
        AppConfigUtil.getInstance().put("couponAdv", "0");
        AppConfigUtil.getInstance().put("specialId", "0");
        AppConfigUtil.getInstance().put("appName", "");
        // An empty DataBean, so getVersionBean returns an object until another value is stored.
        AppConfigUtil.getInstance().put("versionBean", new VersionBean.DataBean());
        AppConfigUtil.getInstance().put("advUrl", "");
        AppConfigUtil.getInstance().put("minLike", "");
        AppConfigUtil.getInstance().put("ip", "");
        AppConfigUtil.getInstance().put("topMessage", new ArrayList<>());
        AppConfigUtil.getInstance().put("countrysideId", "");
        AppConfigUtil.getInstance().put("affairsId", "");
        AppConfigUtil.getInstance().put("specialId", "");
        AppConfigUtil.getInstance().put("sectionId", "");
        AppConfigUtil.getInstance().put("linkUrlShare", 0);
    }

    /**
     * Creates one channel whose id is the site id as text, so site 227 gives the channel id "227";
     * on Android 8+ a notification is shown with these settings only when posted on this id.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void initNotificationChannel(Application application) {
        NotificationManager mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知渠道的id
        String id = "" + CommonUtils.getInstance().getSiteId();
        // 用户可以看到的通知渠道的名字.
        CharSequence name = application.getResources().getString(R.string.app_name);
        // 用户可以看到的通知渠道的描述
        String description = application.getResources().getString(R.string.app_name);
        //默认是3， 有些 4 可以触发浮动通知
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // IMPORTANCE_HIGH allows heads-up display; the user can still lower it in system settings,
        // and creating a channel again with an existing id does not change its importance.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // 配置通知渠道的属性
        mChannel.setDescription(description);
        // 设置通知出现时的闪光灯（如果 android 设备支持的话）
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        // 设置通知出现时的震动（如果 android 设备支持的话）
        mChannel.enableVibration(true);
        // In an Android vibration pattern the first value is the delay before vibrating and the
        // rest alternate on and off durations in milliseconds: wait 100, vibrate 200, pause 300,
        // and so on.
        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        //最后在notificationmanager中创建该通知渠道
        mNotificationManager.createNotificationChannel(mChannel);

    }

    /**
     * The profile provider is registered before LCChatKit.init, and the app id and key come from
     * the channel config through CommonUtils.
     */
    private void initLeanCloud(Application application) {
        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());
        LCChatKit.getInstance().init(application, CommonUtils.getInstance().getLeanCloudAppid(), CommonUtils.getInstance().getLeanCloudAppkey());
        AVOSCloud.setDebugLogEnabled(false);//设置为false可以关闭.
        // With auto-open the IM client reopens its connection by itself.
        AVIMClient.setAutoOpen(true);
        PushService.setAutoWakeUp(true);//开启推送服务被杀后台后自动唤醒
        // Saves the device installation record in the background; the callback runs only after the
        // save, and on an error nothing further happens.
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    AVInstallation.getCurrentInstallation().getInstallationId();
                }
            }
        });
    }

    /**
     * Picks a statistics channel code by site id, reads the app version name, then starts
     * statistics and auto tracking only for sites 148 and 227. initSharedModules calls it only for
     * site 227, so there channelCode is "1113"; for any site other than these two the code stays
     * empty and nothing starts.
     */
    private void initStatistics(Application application) {
        // channelCode是渠道标识 versionName为应用版本号
        String channelCode = "";
        if (CommonUtils.getInstance().getSiteId() == 148) {
            channelCode = "1321";
        }
        if (CommonUtils.getInstance().getSiteId() == 227) {
            channelCode = "1113";
        }
        String versionName = "";
        // If the package lookup fails, versionName stays the empty string and is still passed on.
        try {
            PackageManager manager = application.getPackageManager();
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (CommonUtils.getInstance().getSiteId() == 227 || CommonUtils.getInstance().getSiteId() == 148) {
            // The OAID read through NetUtil goes to the statistics init together with the channel
            // code and version name.
            String newOaid = NetUtil.getOaid(application);
            Statistics2MainInit.initialize(application.getApplicationContext(), channelCode, versionName, newOaid, "");
            AutoTracker.init(application);
        }
    }

    /**
     * The false argument turns off Bugly's debug mode.
     */
    private void initCrashReport(Application application) {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
    }
}
