/*
 * Runs the settings screen. initViews fills the bound views from stored config, the installed
 * package version and the system brightness. initListeners wires the row clicks, the no-picture
 * switch, the brightness seek bar and the font-size popup. Cache clearing shows a loading dialog,
 * clears the caches, and posts a delayed message to a static Handler that refreshes the size label
 * and dismisses the dialog. Logout removes the stored login data, posts a logged-out event and
 * finishes. Rows that need a login ask CommonUtils.checkUserLogin first and route to login on
 * error or on false.
 */
package com.elledor.webtv.module_user.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCacheUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.UpdateAPK;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.push.PushTools;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：设置
 */
@Route(path = "/users/setting")
public class SettingActivity extends BaseActivity {
    @BindView(R2.id.cachesize)
    TextView cacheSize;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.version_num)
    TextView mVersionName;
    @BindView(R2.id.clear)
    RelativeLayout clear;
    /**
     * Shown only when the cached version bean reports a higher code than the installed
     * versionCode.
     */
    @BindView(R2.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R2.id.user_setting)
    TextView userSettingText;
    @BindView(R2.id.about_us)
    RelativeLayout aboutUs;
    @BindView(R2.id.divider_about)
    View dividerAbout;
    @BindView(R2.id.user_my_home)
    RelativeLayout user_my_home;
    @BindView(R2.id.user_my_privacy)
    RelativeLayout user_my_privacy;
    @BindView(R2.id.shield_list)
    RelativeLayout shieldList;
    @BindView(R2.id.unlogin)
    Button unlogin;
    @BindView(R2.id.cancel)
    TextView cancel;
    @BindView(R2.id.wifiload)
    Switch wifiload;
    @BindView(R2.id.brightness)
    SeekBar brightness;
    @BindView(R2.id.popup)
    PopupView popup;
    @BindView(R2.id.check_version)
    RelativeLayout check_version;
    /**
     * Built in initViews and reused for every cache clear, so initViews must run before
     * onClearCacheConfirmed or MyHandler touch it.
     */
    private LoadingDialog.Builder loadingDialog;
    /**
     * Set to true when any configured tab menu has typeId 17, and never reset. It decides whether
     * the shield-list row is visible.
     */
    private boolean hasShieldTab;
    //是否是用户第一次改变亮度
    private boolean firstTouch = true;
    /**
     * Installed versionCode, compared in initViews with the cached version bean's code.
     */
    private int versionCode;
    private UpdateAPK updateApk;
    /**
     * MyHandler holds this activity only weakly. onDestroy removes any pending messages so the
     * delayed cache message is not delivered after destruction.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static, so it keeps no implicit reference to the enclosing activity. Its only message is 0,
     * sent 1500 ms after a cache clear.
     */
    private static class MyHandler extends Handler {
        //对Activity的弱引用
        private final WeakReference<SettingActivity> activityRef;

        public MyHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 将WeakReference转换回Activity引用
            SettingActivity activity = activityRef.get();
            // Any other message id is ignored. The cache size is read again after the delay so the
            // label reflects the cleared state. An empty size string shows as 0 here, whereas
            // initViews hides the label instead.
            if (msg.what == 0) {
                // 第一步：更新控件上的缓存大小
                if (!StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(activity))) {
                    activity.cacheSize.setText("缓存大小：" + (GlideCacheUtils.getInstance().getCacheSize(activity)));
                } else {
                    activity.cacheSize.setText("缓存大小：0");
                }
                //第二步：将加载框隐藏
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // The ImmersionBar passed in is not used. The activity's own initImmersionBar call
        // configures the bar instead.
        initImmersionBar();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_setting;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The screen has no presenter, so all of its logic lives in this activity.
        return null;
    }

    @Override
    protected void initViews() {
        BusFactory.getBus().register(this);
        // The same update helper is used by startUpdate. Messages become short toasts, and a newly
        // reported version is stored in app config under "versionBean".
        updateApk = new UpdateAPK(this, true)
                .setOnStateListener(new UpdateAPK.OnStateListener() {
                    @Override
                    public void onMessage(String msg) {
                        Toasty.normal(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNewVersion(VersionBean.DataBean versionBean) {
                        CommonUtils.getInstance().putAppConfig("versionBean",versionBean);
                    }
                });
        //关于我们
        if (CommonUtils.getInstance().getSiteId() == 189) {
            aboutUs.setVisibility(View.VISIBLE);
            dividerAbout.setVisibility(View.VISIBLE);
        }
        //加载中
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("清理中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        // Precondition: a config object must be stored under "config" and must return a non-null
        // tab list. A missing entry would fail here with a NullPointerException.
        List<AppConfigBean.tabMenus> menusList = ((AppConfigBean) Hawk.get("config")).getTabMenus();
        //屏蔽列表
        for (int i = 0; i < menusList.size(); i++) {
            if (menusList.get(i).getTypeId() == 17) {
                hasShieldTab = true;
            }
        }
        if (hasShieldTab) {
            shieldList.setVisibility(View.VISIBLE);
        } else {
            shieldList.setVisibility(View.GONE);
        }
        // Ripple backgrounds are applied only on API 21 and above. Older devices keep the
        // backgrounds from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clear.setBackgroundResource(R.drawable.center_item_ripple);
            shieldList.setBackgroundResource(R.drawable.center_item_ripple);
            user_my_home.setBackgroundResource(R.drawable.center_item_ripple);
            check_version.setBackgroundResource(R.drawable.center_item_ripple);
            user_my_privacy.setBackgroundResource(R.drawable.center_item_ripple);
        }
        // An empty size string hides the label entirely rather than showing a zero.
        if (StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(this))) {
            cacheSize.setVisibility(View.GONE);
        } else {
            cacheSize.setText("缓存大小：" + (GlideCacheUtils.getInstance().getCacheSize(this)));
        }

        //判断登录状态
        if (!StringUtils.isNotEmpty(CommonUtils.getInstance().getUserName()) || !Hawk.contains("login")) {
            unlogin.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        } else {
            unlogin.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        }

        // 获取版本号
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            mVersionName.setText("当前版本V" + version);
            // Example: installed versionCode 10 with a cached bean code of 12 makes checkoutNew
            // visible. Equal or lower codes, or no cached bean, leave it as laid out.
            versionCode = info.versionCode;
            VersionBean.DataBean bean = CommonUtils.getInstance().getVersionBean();
            if (bean != null) {
                int code = bean.getCode();// 最新版本的VersionCode
                if (versionCode < code) {
                    checkoutNew.setVisibility(View.VISIBLE);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //设置默认亮度
        brightness.setProgress(getBrightness());
        wifiload.setChecked(SpfManager.getInstance(this).getBoolean("noPicture", false));
        // The font size defaults to 2 if it was never saved. The popup listener writes its checkId
        // under this key, and that value is read back here as the popup position.
        int fontSp = SpfManager.getInstance(this).getInt("fontSize",2);
        popup.setPostion(fontSp);
    }

    /**
     * Reads the system brightness and returns 0 when the setting cannot be read.
     */
    private int getBrightness() {
        int brightValue = 0;
        //获取亮度的代码
        try {
            brightValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            brightValue = 0;
        }
        return brightValue;
    }

    @OnClick({R2.id.check_version, R2.id.user_my_home, R2.id.user_my_privacy, R2.id.user_rule, R2.id.sdk_list, R2.id.individuation, R2.id.about_us})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int viewId = view.getId();
        if (viewId == R.id.check_version) {//检查新版本
            // When camera and storage permission are both already granted, the storage request
            // runs directly. Otherwise an explanatory dialog is shown first, and its confirm
            // button makes the same request.
            if (MPermissionUtils.checkPermissions(SettingActivity.this, Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            } else {
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("提示信息")
                        .setMessage("检测更新下载，需要文件存储权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestStoragePermission();
                            }
                        }).show();
            }
        } else if (viewId == R.id.user_my_home) {//个人主页
            // An error and a false result are handled the same way: a toast, then a login route
            // with zero delay. Only true opens the user's home page.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String msg) {
                    Toasty.normal(SettingActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                    RouterManager.navigateToLoginDelayed(SettingActivity.this, 0);
                }

                @Override
                public void onLoginResult(boolean loggedIn) {
                    if (loggedIn) {
                        RouterManager.navigateToPath("/users/userInfo");
                    } else {
                        Toasty.normal(SettingActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                        RouterManager.navigateToLoginDelayed(SettingActivity.this, 0);
                    }
                }
            });
        } else if (viewId == R.id.user_my_privacy) {//用户隐私
            // The privacy, agreement, SDK-list and about-us rows all open the same web detail
            // route with a title, a URL and sharing turned off.
            Bundle b_privacy = new Bundle();
            b_privacy.putString("title", "隐私条款");
            b_privacy.putString("url", CommonUtils.getInstance().getPrivacy());
            b_privacy.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", b_privacy);
        } else if (viewId == R.id.user_rule) {//用户协议
            Bundle b_rule = new Bundle();
            b_rule.putString("title", "用户协议");
            b_rule.putString("url", "http://vod.portal.example/customerUse.html");
            b_rule.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", b_rule);
        } else if (viewId == R.id.sdk_list) {//第三方SDK列表
            Bundle b_sdk = new Bundle();
            b_sdk.putString("title", "第三方SDK列表");
            b_sdk.putString("url", CommonUtils.getInstance().getSdkListUrl());
            b_sdk.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", b_sdk);
        } else if (viewId == R.id.individuation) {//个性化推荐
            RouterManager.navigateToPath("/users/setting_individuation");
        } else if (viewId == R.id.about_us) {//关于我们
            Bundle b_us = new Bundle();
            b_us.putString("title", "关于我们");
            b_us.putString("url", "http://www.portal.example/aboutUs/index.html");
            b_us.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", b_us);
        }
    }

    /**
     * startUpdate runs only when every requested permission is granted. A partial grant or a
     * denial does nothing, since only onGranted is handled.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startUpdate();
                        }
                    }
                });
    }

    private void startUpdate() {
        // A cached version bean goes straight to the update dialog without a network check.
        // Otherwise the helper asks the server with checkUpdate.
        VersionBean.DataBean versionBean = CommonUtils.getInstance().getVersionBean();
        if (versionBean != null) {
            updateApk.showUpdateDialog(versionBean);
        } else {
            updateApk.checkUpdate();
        }
    }

    //监听事件
    @Override
    protected void initListeners() {
        // Every click lambda records the view with the tracker before it acts.
        clear.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            showClearCacheDialog(v);
        });
        //打开屏蔽列表
        shieldList.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onShieldListClick(v);
        });
        //返回点击事件
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            exitActivity(v);
        });
        //注销点击事件
        unlogin.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            showLogoutDialog(v);
        });
        //注销点击事件
        cancel.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            openCancelTip(v);
        });
        //省略无图
        wifiload.setOnCheckedChangeListener((compoundButton, b) -> {
            setNoPictureMode(compoundButton, b);
        });
        //亮度设置
        brightness.setOnTouchListener((view, motionEvent) -> {
            if (firstTouch) {
                firstTouch = false;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否有写入系统的权限
                    boolean settingCanWrite = Settings.System.canWrite(SettingActivity.this);
                    if (!settingCanWrite) {
                        new CommonDialog.Builder(SettingActivity.this)
                                .setTitle("提示", R.color.global_black_lv1)
                                .setMessage("打开系统权限才能全局生效，是否去打开？", R.color.global_black_lv2)
                                .setPositiveButton("去打开", v -> {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    onRequestWriteSettingsClick(v);
                                }, R.color.global_base)
                                .show();
                        return true;
                    }
                }
            }
            return false;
        });
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int mode = getBrightnessMode();//每次改变设置时，都检查一下是否自动模式，如果是，就改成手动
                if (mode == 1) {
                    setBrightnessMode(0);
                }
                //只有改变seekbar进度才调节亮度
                setScreenBrightness(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClick(int position, int checkId, String checkString) {
                // Saves checkId rather than position under "fontSize".
                SpfManager.getInstance(SettingActivity.this).putInt("fontSize",checkId);
            }
        });
    }

    /**
     * Opens the account-cancel tip page. The view argument is not used.
     */
    private static void openCancelTip(View v) {
        RouterManager.navigateToPath("/users/userCancelTip");
    }

    /**
     * 设置当前屏幕亮度值 0--255，并使之生效
     */
    private void setScreenBrightness(int paramInt) {
        //获得window窗口的属性
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        //设置窗口的屏幕亮度值
        float f = paramInt / 255.0f;
        // The window takes brightness as a fraction: progress 128 gives 128 / 255 ≈ 0.502. This
        // applies at once to this window, even if the system write below fails.
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
        //将修改的亮度值保存到系统设置中
        try {
            // Writing the system setting needs the write-settings permission. If it is refused,
            // the exception is caught and only the window-level change remains. notifyChange lets
            // observers of the brightness URI see the new value.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, paramInt);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the mode cannot be read, so onProgressChanged then leaves the mode untouched.
     */
    private int getBrightnessMode() {
        int brightnessMode = 0;
        try {
            brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            brightnessMode = 0;
            e.printStackTrace();
        }
        return brightnessMode;
    }

    /**
     * A failed write is printed and ignored, so brightness may stay under automatic control.
     */
    private void setBrightnessMode(int mode) {
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestWriteSettings() {
        // Opens the system page where this package can be granted write-settings access. On
        // versions below API 23 nothing happens, and the touch listener never calls it there
        // anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请权限
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivityForResult(intent, 0);
        }
    }

    //绑定eventbus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.getLoggedIn()) {
                unlogin.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            } else {
                unlogin.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        // Drops the pending cache message so MyHandler never updates views of a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onPauseResume, this brackets the visit under the same "setting" page name:
        // the page is started on resume and the visit is logged on pause.
        ActionLogUtils.getInstance().logPageVisit(this, "setting");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "setting");
    }

    private void exitActivity(View view) {
        finish();
    }

    //注销登录
    private void logout(View v) {
        // This must run before the user name is blanked below, because it reads the current name.
        Statistics2MainInit.sendLoginLog(CommonUtils.getInstance().getUserName(), 0);
        if (Hawk.contains("token")) {
            Hawk.delete("token");
        }
        if (Hawk.contains("login")) {
            Hawk.delete("login");
        }
        CommonUtils.getInstance().putAppConfig("nickName", "");
        CommonUtils.getInstance().putAppConfig("loginToken", "");
        CommonUtils.getInstance().putAppConfig("userName", "");
        CommonUtils.getInstance().putAppConfig("inviteCode", "");//清空邀请码数据
        // Logout order: the push account is unbound after the stored tokens and config fields are
        // cleared. The logged-out event is then posted, which also reaches this activity's
        // getMessage.
        PushTools.unbindAccount();
        BusFactory.getBus().post(new Event.LoginMessage(false));
        Toasty.normal(this, "退出成功！").show();
        unlogin.setVisibility(View.GONE);
        // The chat client is closed only if one exists. The close result is ignored.
        if (LCChatKit.getInstance().getClient() != null) {
            LCChatKit.getInstance().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {

                }
            });
        }
        // Finishes right away, so the toast and button change are the last visible effects on this
        // screen.
        finish();

    }

    //清除缓存点击事件
    private void showClearCacheDialog(View v) {
        new CommonDialog.Builder(this)
                .setTitle("提示", R.color.global_black_lv1)
                .setMessage("是否要清除缓存，将会造成首次加载偏慢哟！", R.color.global_black_lv2)
                .setPositiveButton("确定", v1 -> {
                    AutoTrackerAgent.onViewClickAgent(v1);
                    onClearCacheConfirmed(v1);
                }, R.color.global_base)
                .setNegativeButton("取消", null, R.color.global_gray_lv2)
                .show();
    }

    //退出登录点击事件
    private void showLogoutDialog(View v) {
        new CommonDialog.Builder(this)
                .setTitle("注销", R.color.global_black_lv1)
                .setMessage("确定要退出该账号！", R.color.global_black_lv2)
                .setPositiveButton("确定", v1 -> {
                    AutoTrackerAgent.onViewClickAgent(v1);
                    logout(v1);
                }, R.color.global_base)
                .setNegativeButton("取消", null, R.color.global_gray_lv2)
                .show();
    }

    // 清除缓存确定按钮点击事件
    private void onClearCacheConfirmed(View v) {
        // The image cache and web cookies are cleared in this call. The delayed message 0 then
        // refreshes the size label and dismisses the loading dialog 1500 ms later through
        // MyHandler.
        loadingDialog.show();
        GlideCacheUtils.getInstance().clearAllCache(SettingActivity.this);
        //清除webview cookie
        clearWebCookies();
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    // 屏蔽列表点击事件
    private void onShieldListClick(View v) {
        // Same login gate as the home-page row, but success opens the shield list instead.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                Toasty.normal(SettingActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                RouterManager.navigateToLoginDelayed(SettingActivity.this, 0);
            }

            @Override
            public void onLoginResult(boolean loggedIn) {
                if (loggedIn) {
                    RouterManager.navigateToPath("/circle/circleShield");
                } else {
                    Toasty.normal(SettingActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                    RouterManager.navigateToLoginDelayed(SettingActivity.this, 0);
                }
            }
        });
    }

    private void clearWebCookies() {
        // 清理Cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    //无图模式
    private void setNoPictureMode(CompoundButton compoundButton, boolean b) {
        // Stores the switch state. The compound button argument is not used.
        SpfManager.getInstance(SettingActivity.this).putBoolean("noPicture", b);
    }

    //去打开修改系统设置的权限
    private void onRequestWriteSettingsClick(View v) {
        requestWriteSettings();
    }
}
