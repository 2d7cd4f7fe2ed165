/*
 * This Application subclass configures the app's libraries when the process starts and holds
 * app-wide state. onCreate sets up QR scanning, sharing, Hawk storage, a shared OkHttp client,
 * LeanCloud chat and push, routing, loading-page defaults, Alibaba cloud push, Bugly crash
 * reporting, QUAD and Baichuan trade, and it publishes the instance through the static app field.
 * The public fields and the confData map are mutable shared settings that other code reaches
 * through getApp(). attachBaseContext installs MultiDex before onCreate runs, and the memory
 * callbacks release Glide's memory cache.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import cn.com.ad4.quad.biyi.QUAD;
import cn.leancloud.chatkit.LCChatKit;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.CustomUserProvider;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppContext extends Application {
    /**
     * This static list is shared across the whole process and starts empty.
     */
    public static List<TeleTextLiveBean> liveBeen = new ArrayList<>();
    public String QUAN_ZI_DOWN = "";
    public String QUAN_ZI_URL = "";
    /**
     * These address strings start empty, and this class never assigns them.
     */
    public String BASE_IP = "";
    public String IP = "";
    public String SHARE_URL = "";
    public String cmsUrl = "";
    public String HttpCodeUrl = "";
    public String HttpUrl = "";
    public String Ucenter = "";
    public String sectionId = "";
    public int appColor = 0;
    public int commentNum = 0;
    public int minLike = 0;
    public int minPlay = 0;
    /**
     * Every numeric setting starts at 0 except bannerNum, whose 3 matches the bannerNum value that
     * initData puts in confData.
     */
    public int bannerNum = 3;
    public String appName = "";
    public String advUrl = "";
    public int secondId = 0;
    public String sectionName = "";
    public String userName = "";
    public String nickName = "";
    /**
     * sex starts as "C".
     */
    public String sex = "C";
    public String email = "";
    public String headicon = "";
    public String code = "";
    public String phoneNum = "";
    public String loginToken = "";
    public String townId = "";
    public List<NewsStyleBean> styleBeanList = new ArrayList<>();
    public String countrysideId = "";
    public String affairsId = "";
    public String specialId = "";

    /**
     * initData seeds three keys here. setConfData replaces the whole map, so those defaults are
     * lost unless the new map contains them.
     */
    public HashMap<String, Object> confData = new HashMap<>();
    public HashMap<String, Object> getConfData() {
        return confData;
    }
    /**
     * This returns null when the key is absent, and the caller must cast the Object result.
     */
    public Object getConValue(String key) {
        return confData.get(key);
    }
    public void setConfData(HashMap<String, Object> confData) {
        this.confData = confData;
    }
    public AppContext() {
        // These are set in the constructor, so the share platform keys are registered before
        // onCreate calls UMShareAPI.get.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * This stays null until partway through onCreate, so any code that calls getApp() before that
     * assignment gets null.
     */
    public static AppContext app;

    public static AppContext getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZXingLibrary.initDisplayOpinion(this);
        UMShareAPI.get(this);
        Hawk.init(this)
                .setEncryption(new NoEncryption())//不加密
                .build();
        // Every OkHttpUtils request shares this client, with 20-second connect, read and write
        // timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .build());
        initLeanCloud();
        Router.initialize(this);

        // This global configuration sets the texts, images, colours and retry button used by every
        // LoadingLayout.
        LoadingLayout.getConfig()
                .setAllPageBackgroundColor(R.color.white)
                .setErrorText("出错啦~请稍后重试！")
                .setEmptyText("抱歉，暂无数据")
                .setNoNetworkText("无网络连接，请检查您的网络···")
                .setErrorImage(R.drawable.error_content)
                .setEmptyImage(R.drawable.empty_content)
                .setNoNetworkImage(R.drawable.error_network)
                .setAllTipTextColor(R.color.global_gray_lv2)
                .setAllTipTextSize(14)
                .setReloadButtonText("点击重试~~")
                .setReloadButtonTextSize(14)
                .setReloadButtonTextColor(R.color.global_gray_lv2)
                .setReloadButtonWidthAndHeight(150, 40);
        initCloudChannel(this);
        intBugly();
        // The instance is published only after the earlier SDKs are initialised and before
        // initData fills confData.
        app = this;
        initData();
        initLeak();
        //QUAD
        QUAD.initSdk(this, "YOUR_QUAD_APP_ID", false, -1.0F, -1.0F);
        //百川电商
        initAliBc();
    }

    private void initAliBc() {
        // Initialisation is asynchronous. The Alipay, Taoke sync and forced-H5 flags are set only
        // on success, and a failure is only logged.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AlibcTradeSDK.setShouldUseAlipay(true);
                AlibcTradeSDK.setSyncForTaoke(true);
                AlibcTradeSDK.setForceH5(true);
                Log.e("initAliBc", "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("initAliBc", "failure  " + msg);

            }
        });
    }

    /**
     * 关闭从资源加载矢量图的兼容支持
     */
    private void initLeak() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
    }
    /**
     * 初始化部分数据
     */
    private void initData() {
        confData.put("globalStyle", false);
        confData.put("bannerNum", 3);
        confData.put("coupon_sex", "1");
    }
    /**
     * 初始化LeanCloud
     */
    private void initLeanCloud() {
        // The profile provider is set before init so chat can resolve user profiles from the
        // start.
        LCChatKit.getInstance().setProfileProvider(CustomUserProvider.getInstance());
        LCChatKit.getInstance().init(this, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY");
        AVOSCloud.setDebugLogEnabled(false);
        AVIMClient.setAutoOpen(true);

        // Push notifications open MainActivity by default.
        PushService.setDefaultPushCallback(this, MainActivity.class);
        PushService.setAutoWakeUp(true);

        // This saves the device installation record in the background.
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
     * 初始化Bugly
     */
    private void intBugly() {
        // This strategy is configured first and then passed to initCrashReport below.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The channel reported to Bugly is the app_name string resource.
        strategy.setAppChannel(getResources().getString(R.string.app_name));  //设置渠道
        strategy.setAppReportDelay(20000L);   //延迟20s上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }
    private void initCloudChannel(Context applicationContext) {

        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous, and both outcomes are only logged under the "Init" tag.
        pushService.register(applicationContext, new CommonCallback() {

            @Override
            public void onSuccess(String response) {

                Log.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

    }

    private static final String TAG = "Init";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the UI is no longer visible, so Glide's memory cache is
        // cleared completely. Every level is then also passed on to Glide.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The whole Glide memory cache is cleared when the system reports low memory.
        Glide.get(this).clearMemory();
    }



}
