/*
 * Runs the launch screen that holds app start behind a privacy-consent dialog and, on first use, a
 * three-page guide. onCreate makes the window fullscreen and stores deep-link query values. It
 * exits if the activity was only brought to the front, refreshes the stored version code and the
 * first-of-day flag, then checks the build or its signature before calling showPrivacyDialog. That
 * method reads the persisted "Skip" and "privacy" flags: a user who already agreed goes straight
 * to the main route, and anyone else gets the dialog. Choosing "agree" or "browse" in the dialog
 * builds the guide with initViews, initBannerListeners and setBannerData in that order, and
 * uploads queued action logs. State is shared through SpfManager keys and the static
 * ActionLogUtils.deviceId and PathConfigConstant fields.
 */
package com.elledor.module_home.splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.base.ComminApplication;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.utils.SignCheckUtil;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

/**
 * Registered under this router path, so other modules open it by path rather than by class.
 */
@Route(path = "/home/splash")
public class SplashActivity extends AppCompatActivity {

    /**
     * Owns the guide's page-change listener and enter button; the foreground banner only receives
     * image data.
     */
    private BGABanner backgroundBanner;
    private BGABanner foregroundBanner;
    /**
     * Null until initViews runs, so resetIndicators and the page listener depend on initViews
     * having been called first.
     */
    ImageView indicatorOne;
    ImageView indicatorTwo;
    ImageView indicatorThree;

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Stays 0 if the package lookup in checkAppVersion fails, and that 0 is then compared with the
     * stored code.
     */
    private int appVersionCode;

    /**
     * Sets the content view only here, so the activity shows no layout of its own until the user
     * picks agree or browse, or a returning user is routed away.
     */
    private void initViews() {
        setContentView(R.layout.home_activity_splash);
        backgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        foregroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
        indicatorOne = findViewById(R.id.splash_indicator_one);
        indicatorTwo = findViewById(R.id.splash_indicator_two);
        indicatorThree = findViewById(R.id.splash_indicator_three);
    }


    /**
     * The flag means "first launch of the day". For example, a stored time from yesterday, or the
     * default 0 on first install, stores isFirst true, while a second launch the same day stores
     * false. The stored time is overwritten on every call.
     */
    private void updateFirstFlag() {
        long time = System.currentTimeMillis();
        if (DateUtils.isSameDay(SpfManager.getInstance(this).getLong("time", 0L), time)) {
            SpfManager.getInstance(this).putBoolean("isFirst", false);
        } else {
            SpfManager.getInstance(this).putBoolean("isFirst", true);
        }
        SpfManager.getInstance(this).putLong("time", time);
    }


    /**
     * 显示隐私协议弹窗
     */
    private void showPrivacyDialog() {
        // "Skip" becomes true only when the agree button is confirmed, and the refuse button
        // resets it to false.
        final boolean Skip = SpfManager.getInstance(this).getBoolean("Skip", false);
        // The value is inverted: true means consent has not been given, and false means the user
        // agreed.
        boolean isAgree = SpfManager.getInstance(this).getBoolean("privacy", true);//是否同意 默认true没同意
        //如果已经同意过了
        if (Skip) {
            // Skip is set but privacy still reads not-agreed, so the dialog is shown again. In
            // this branch the agreement link passes hasShare false, and agreeing also starts crash
            // reporting.
            if (isAgree) {
                // Builds the dialog text in segments; the two clause segments each get a styled,
                // clickable span that opens a page inside the app.
                SpanUtils sb = new SpanUtils(this);
                sb.append("欢迎使用" + getResources().getString(R.string.app_name) + "App!\n")
                        .append("为确保能够更好地为您提供阅读新闻、发布评论等相关服务," +
                                "以及使用相关功能实现与应用能够安全稳定的运行," +
                                "我们会接入由第三方提供的软件开发包(SDK)实现相关功能。" +
                                "分别是:\n")
                        .append("1.高德地图:便于您使用定位功能;\n" +
                                "2.友盟分享:便于您使用分享功能;\n" +
                                "3.友盟和微信:实现第三方登录功能。\n" +
                                "4.Leancloud即时通讯:提供聊天室服务。\n" +
                                "5.阿里云推送:实现统计分析、推送功能;\n" +
                                "6.Alipay支付:便于您在应用内使用支付宝提现功能;\n" +
                                "7.百度统计分析sdk：为App提供统计分析服务及基础反作弊服务;\n" +
                                "您可通过阅读").append("《隐私条款》").setSpans(new TextAppearanceSpan(this, R.style.clause)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        AutoTrackerAgent.onViewClickAgent(widget);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "隐私条款");
                        // The privacy URL is read from CommonUtils at click time, not when the
                        // dialog is built.
                        bundle.putString("url", CommonUtils.getInstance().getPrivacy());
                        RouterManager.navigateToPathWithBundle("/home/privacy_rule", bundle);
                    }
                }).append("和").append("《用户使用协议》").setSpans(new TextAppearanceSpan(this, R.style.clause))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                AutoTrackerAgent.onViewClickAgent(widget);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("title", "用户协议");
                                bundle1.putString("url", "http://vod.example/customerUse.html");
                                // The share option is turned off for the agreement page only in
                                // this branch; the first-launch branch does not send this extra.
                                bundle1.putBoolean("hasShare", false);
                                RouterManager.navigateToPathWithBundle("/home/privacy_rule", bundle1);
                            }
                        }).append("了解第三方SDK收集、使用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。\n" +
                        "是否同意" + getResources().getString(R.string.app_name) + "App为您启用上述SDK?\n" +
                        "如您同意,请点击“同意”开始接受我们的服务。" +
                        "如果您仅需要使用浏览新闻资讯、观看电视和收听广播、接收推送消息、点赞、分享、等基本服务，则不需要注册成为我们的会员及提供上述信息，我们需要获取您手机的SD卡数据读写权限，以存储APP配置信息，进行数据缓存，节省用户流量；还需要获取您手机的当前状态，以保证APP的媒体播放、推送、分享功能。");

                (new OtherDialog.Builder(this)).setContentView(R.layout.home_layout_privacy_dialog)
                        .setSpannableText(R.id.content, sb.create()).setWidthPercent(0.8F)
                        .setCancelable(false).setCanceledOnTouchOutside(false).setCheckListener(R.id.agree_btn, R.id.check_box, new OtherDialog.CheckListener() {
                            @Override
                            public void onCheck(boolean isChecked, Dialog dialog) {
                                // Pressing agree without the checkbox ticked leaves the dialog
                                // open and only shows a toast.
                                if (isChecked) {
                                    dialog.dismiss();
                                    // Writing privacy false and Skip true makes the next launch
                                    // take the direct path to the main route.
                                    SpfManager.getInstance(SplashActivity.this).putBoolean("privacy", false);
                                    Hawk.deleteAll();
                                    // A new random UUID is made on every agree and replaces any
                                    // DEVICE_ID stored before.
                                    ActionLogUtils.deviceId = UUID.randomUUID().toString();
                                    SpfManager.getInstance(SplashActivity.this).putString("DEVICE_ID", ActionLogUtils.deviceId);
                                    SpfManager.getInstance(SplashActivity.this).putBoolean("Skip", true);
                                    // initViews must come before the other two calls because they
                                    // use the banner and indicator fields it assigns.
                                    initViews();
                                    initBannerListeners();
                                    setBannerData();
                                    // The firstStart entry is queued first, so the upload right
                                    // after it sends that entry at once.
                                    ActionLogUtils.getInstance().logAction("firstStart");
                                    uploadActionLogs();
                                    // 启用百度统计
                                    StatService.setAuthorizedState(SplashActivity.this, true);
                                    ComminApplication.getInstance().initCloudPush(SplashActivity.this.getApplication());
                                    CrashReport.initCrashReport(SplashActivity.this, "YOUR_BUGLY_APP_ID", false);
                                } else {
                                    Toast.makeText(SplashActivity.this.getApplication(), "请认真阅读并同意以上协议内容！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setClickListener(R.id.scan_btn, new View.OnClickListener() {
                            // Browse without agreeing: Skip and privacy are left untouched, so the
                            // dialog appears again on the next launch. The device id, guide, logs,
                            // statistics and push are still set up.
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                Hawk.deleteAll();
                                ActionLogUtils.deviceId = UUID.randomUUID().toString();
                                SpfManager.getInstance(SplashActivity.this).putString("DEVICE_ID", ActionLogUtils.deviceId);
                                initViews();
                                initBannerListeners();
                                setBannerData();
                                ActionLogUtils.getInstance().logAction("firstStart");
                                uploadActionLogs();
                                StatService.start(SplashActivity.this);
                                ComminApplication.getInstance().initCloudPush(SplashActivity.this.getApplication());
                            }
                        }).setClickListener(R.id.refuse_btn, new View.OnClickListener() {
                            // Refuse stores both flags as not-agreed and closes the activity
                            // without going anywhere.
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                SpfManager.getInstance(SplashActivity.this).putBoolean("Skip", false);
                                SpfManager.getInstance(SplashActivity.this).putBoolean("privacy", true);
                                finish();
                            }
                        }).show();
            } else {
                // Path for a user who already agreed: first any pending logs are sent, then
                // statistics start.
                uploadActionLogs();
                StatService.start(this);
                // The stored device id is reused, and a new UUID is made and saved only when none
                // is stored.
                String deviceId = SpfManager.getInstance(this).getString("DEVICE_ID", "");
                if (StringUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SpfManager.getInstance(this).putString("DEVICE_ID", deviceId);
                }
                ActionLogUtils.deviceId = deviceId;
                //已同意过隐私协议，直接进入首页
                RouterManager.navigateToPath("/home/mainAct");
                // startUp is queued after the upload, so it stays in the log queue until a later
                // uploadActionLogs call.
                ActionLogUtils.getInstance().logAction("startUp");
                finish();
            }
        } else {
            // First-launch path. Privacy is written as agreed before any choice is made; refuse
            // writes it back to true, and Skip stays false unless agree is confirmed.
            SpfManager.getInstance(this).putBoolean("privacy", false);
            SpanUtils sb = new SpanUtils(this);
            sb.append("欢迎使用" + getResources().getString(R.string.app_name) + "App!\n")
                    .append("为确保能够更好地为您提供阅读新闻、发布评论等相关服务," +
                            "以及使用相关功能实现与应用能够安全稳定的运行," +
                            "我们会接入由第三方提供的软件开发包(SDK)实现相关功能。" +
                            "分别是:\n")
                    .append("1.高德地图:便于您使用定位功能;\n" +
                            "2.友盟分享:便于您使用分享功能;\n" +
                            "3.友盟和微信:实现第三方登录功能。\n" +
                            "4.Leancloud即时通讯:提供聊天室服务。\n" +
                            "5.阿里云推送:实现统计分析、推送功能;\n" +
                            "6.Alipay支付:便于您在应用内使用支付宝提现功能;\n" +
                            "7.百度统计分析sdk：为App提供统计分析服务及基础反作弊服务;\n" +
                            "您可通过阅读").append("《隐私条款》").setSpans(new TextAppearanceSpan(this, R.style.clause)).setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AutoTrackerAgent.onViewClickAgent(widget);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "隐私条款");
                    bundle.putString("url", CommonUtils.getInstance().getPrivacy());
                    RouterManager.navigateToPathWithBundle("/home/privacy_rule", bundle);
                }
            }).append("和").append("《用户使用协议》").setSpans(new TextAppearanceSpan(this, R.style.clause))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            AutoTrackerAgent.onViewClickAgent(widget);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("title", "用户协议");
                            bundle1.putString("url", "http://vod.example/customerUse.html");
                            RouterManager.navigateToPathWithBundle("/home/privacy_rule", bundle1);
                        }
                    }).append("了解第三方SDK收集、使用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。\n" +
                    "是否同意" + getResources().getString(R.string.app_name) + "App为您启用上述SDK?\n" +
                    "如您同意,请点击“同意”开始接受我们的服务。" +
                    "如果您仅需要使用浏览新闻资讯、观看电视和收听广播、接收推送消息、点赞、分享、等基本服务，则不需要注册成为我们的会员及提供上述信息，我们需要获取您手机的SD卡数据读写权限，以存储APP配置信息，进行数据缓存，节省用户流量；还需要获取您手机的当前状态，以保证APP的媒体播放、推送、分享功能。");
            (new OtherDialog.Builder(this)).setContentView(R.layout.home_layout_privacy_dialog)
                    .setSpannableText(R.id.content, sb.create()).setWidthPercent(0.8F)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setCheckListener(R.id.agree_btn, R.id.check_box,new OtherDialog.CheckListener() {
                        @Override
                        public void onCheck(boolean isChecked, Dialog dialog) {
                            if (isChecked) {
                                dialog.dismiss();
                                SpfManager.getInstance(SplashActivity.this).putBoolean("privacy", false);
                                Hawk.deleteAll();
                                ActionLogUtils.deviceId = UUID.randomUUID().toString();
                                SpfManager.getInstance(SplashActivity.this).putString("DEVICE_ID", ActionLogUtils.deviceId);
                                SpfManager.getInstance(SplashActivity.this).putBoolean("Skip", true);
                                initViews();
                                initBannerListeners();
                                setBannerData();
                                ActionLogUtils.getInstance().logAction("firstStart");
                                uploadActionLogs();
                                // 启用百度统计
                                StatService.setAuthorizedState(SplashActivity.this, true);
                                ComminApplication.getInstance().initCloudPush(SplashActivity.this.getApplication());
                            } else {
                                Toast.makeText(SplashActivity.this.getApplication(), "请认真阅读并同意以上协议内容！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setClickListener(R.id.scan_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            Hawk.deleteAll();
                            ActionLogUtils.deviceId = UUID.randomUUID().toString();
                            SpfManager.getInstance(SplashActivity.this).putString("DEVICE_ID", ActionLogUtils.deviceId);
                            initViews();
                            initBannerListeners();
                            setBannerData();
                        }
                    }).setClickListener(R.id.refuse_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            SpfManager.getInstance(SplashActivity.this).putBoolean("Skip", false);
                            SpfManager.getInstance(SplashActivity.this).putBoolean("privacy", true);
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Both banners get three pages, matching the three indicators handled by positions 0 to 2 in
     * the page listener.
     */
    private void setBannerData() {
        backgroundBanner.setData(R.drawable.splash_bg0, R.drawable.splash_bg1, R.drawable.splash_bg2);
        foregroundBanner.setData(R.drawable.splash_fg0, R.drawable.splash_fg1, R.drawable.splash_fg2);
    }


    /**
     * Clears all three indicators so that only the newly selected one is drawn as checked.
     */
    private void resetIndicators() {
        indicatorOne.setBackgroundResource(R.drawable.home_splash_indicator_unchecked);
        indicatorTwo.setBackgroundResource(R.drawable.home_splash_indicator_unchecked);
        indicatorThree.setBackgroundResource(R.drawable.home_splash_indicator_unchecked);
    }

    private void initBannerListeners() {
        // The enter button on the guide is the only way out of it: it opens the main route and
        // closes the splash.
        backgroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                RouterManager.navigateToPath("/home/mainAct");
                finish();
            }
        });
        backgroundBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every indicator is reset before one is checked; a position outside 0 to 2 would
                // leave all three unchecked.
                resetIndicators();
                switch (position) {
                    case 0:
                        indicatorOne.setBackgroundResource(R.drawable.home_splash_indicator_checked);
                        break;
                    case 1:
                        indicatorTwo.setBackgroundResource(R.drawable.home_splash_indicator_checked);
                        break;
                    case 2:
                        indicatorThree.setBackgroundResource(R.drawable.home_splash_indicator_checked);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 上传记录的行为
     */
    private void uploadActionLogs() {
        // The queue is read and then cleared before the request is sent, and onError does nothing,
        // so entries from a failed upload are not queued again.
        List actionLogs = ActionLogUtils.getInstance().getLogs();
        ActionLogUtils.getInstance().clearLogs();
        // A null or empty queue skips the network call entirely.
        if (actionLogs != null && actionLogs.size() != 0) {
            EasyHttp.post(CommonUtils.getInstance().getReportUrl())
                    .upJson(new Gson().toJson(actionLogs))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onSuccess(String s) {

                        }
                    });
        }
    }

    /**
     * Stores the installed version code when it differs from the saved one. The default of -1
     * makes the first run always count as a change; for example, saved 12 and installed 13 stores
     * 13 and then calls Hawk.deleteAll().
     */
    private void checkAppVersion() {
        int localCode = SpfManager.getInstance(this).getInt("app_code", -1);
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //如果版本不一致
        if (localCode != appVersionCode) {
            SpfManager.getInstance(this).putInt("app_code", appVersionCode);
            Hawk.deleteAll();
        }
    }

    /**
     * Copies the pId and pType query values from a launch URI into static fields for later use. A
     * missing parameter stores null, and launches without a data URI leave the old values in
     * place.
     */
    private void parseIntentParams() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String cachedName = uri.getQueryParameter("pId");
            String cachedPath = uri.getQueryParameter("pType");
            PathConfigConstant.cachedName = cachedName;
            PathConfigConstant.cachedPath = cachedPath;
        }
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application flags; such builds skip the
     * signature check in onCreate.
     */
    public boolean isDebuggable() {
        return getApplicationInfo() != null && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏和状态栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Lays content out behind the status bar and asks for dark status-bar icons, which
            // needs API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Runs before the brought-to-front check, so even a launch that finishes at once still
        // updates the cached deep-link values.
        parseIntentParams();

        // The flag is set when an existing task was moved to the front instead of the activity
        // being freshly launched, so the running app is shown and the splash flow is not repeated.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果SplashActivity再次被启动,就直接退出Activity
            finish();
            return;
        }
        // 检查版本
        checkAppVersion();

        // 更新是否第一次进入应用
        updateFirstFlag();

        if (isDebuggable()) {
            showPrivacyDialog();
        } else {
            // Compares the APK signature with the code from CommonUtils; only a match continues to
            // the privacy flow.
            if (new SignCheckUtil(SplashActivity.this, CommonUtils.getInstance().getSignCode()).checkSignature()) {
                showPrivacyDialog();
            } else {
                // On a mismatch the only way out is the single button, which finishes the activity
                // without routing anywhere.
                new AlertDialog.Builder(SplashActivity.this)
                        .setCancelable(false)
                        .setMessage("请前往官方渠道下载正版app")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for request code 1 opens the main route whatever was granted; every other code
        // is ignored.
        switch (requestCode) {
            case 1:
                RouterManager.navigateToPath("/home/mainAct");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
