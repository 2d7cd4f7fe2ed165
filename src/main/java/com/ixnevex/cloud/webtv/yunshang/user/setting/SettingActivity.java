/*
 * Settings screen that shows and edits local preferences and account state: cache size and
 * clearing, the no-picture switch, screen brightness, default font size, the version check and
 * logout. onCreate binds views with ButterKnife. initView then fills them from Hawk, the app
 * config map, SpfManager and system settings, and setListener attaches handlers that write changes
 * back. Clearing the cache shows a loading dialog and posts a delayed message to MyHandler, which
 * refreshes the size text and closes the dialog; onDestroy removes any pending message. Logout
 * deletes the stored login keys, blanks the user values in the config map and posts a sticky
 * LoginMessage(false).
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.UpdateAPK;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCacheUtils;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under the path "setting".
 */
@Route("setting")
public class SettingActivity extends BaseActivity{
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clear)
    RelativeLayout clear;
    @BindView(R.id.shield_list)
    RelativeLayout shieldList;
    @BindView(R.id.unlogin)
    Button unlogin;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.checkoutNew)
    TextView checkoutNew;
    @BindView(R.id.wifiload)
    Switch wifiload;

    @BindView(R.id.check_version)
    RelativeLayout check_version;

    @BindView(R.id.user_my_home)
    RelativeLayout user_my_home;
    @BindView(R.id.brightness)
    SeekBar brightness;
    @BindView(R.id.popup)
    PopupView popup;
    /**
     * Loading dialog shown while the cache is cleared and dismissed by MyHandler.
     */
    private LoadingDialog.Builder builder;
    /**
     * Set when any configured tab menu has type id 17; it controls whether the shield-list row is
     * shown.
     */
    private boolean hasCircle;
    /**
     * Lets the brightness touch listener run its permission check only on the first touch event of
     * this activity instance.
     */
    private boolean brightnessEnable = true;
    private final Handler handler = new MyHandler(this);
    /**
     * Created in initView and used by checkVersion.
     */
    private UpdateAPK updateAPK;

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive; only message 0 is handled.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SettingActivity> mActivity;

        public MyHandler(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    // Message 0 arrives 1500 ms after the cache is cleared. An empty size string
                    // is shown as 0, any other as reported, and then the loading dialog closes.
                    if (StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(activity))) {
                        activity.cacheSize.setText("缓存大小：0");

                    } else {
                        activity.cacheSize.setText("缓存大小：" + GlideCacheUtils.getInstance().getCacheSize(activity));
                    }
                    activity.builder.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // On API 23 and above the status bar is painted white and set to light mode so its icons
        // stay visible on it.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFFFF"));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, since both use the bound fields.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    //Android获取系统权限
    private void goPermission() {
        // Opens the system screen where the user can allow this package to write system settings,
        // which the brightness writes need on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 0);
        }
    }


    private void initView() {
        //版本更新
        updateAPK = new UpdateAPK(this, true).setListener(new UpdateAPK.OnStateListener() {
            @Override
            public void onState(String info) {
                Toasty.normal(SettingActivity.this, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getData(VersionBean.DataBean data) {
                AppContext app = (AppContext) getApplication();
                app.getConfData().put("versionBean", data);
            }
        });
        // The new-version marker appears only when version data is already cached.
        if ((VersionBean.DataBean) AppContext.getApp().getConValue("versionBean") != null) {
            checkoutNew.setVisibility(View.VISIBLE);
        }

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("清理中...");
        builder.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog; a touch outside it cannot.
        builder.setCancelable(true);
        // Requires a config saved in Hawk under "config". The loop does not stop at the first
        // match, but a single menu with type id 17 is enough to set hasCircle.
        AppConfigBean appConfigBean = (AppConfigBean) Hawk.get("config");
        List<AppConfigBean.tabMenus> tabMenus = appConfigBean.getTabMenus();
        for (int i = 0; i < tabMenus.size(); i++) {
            if (tabMenus.get(i).getTypeId() == 17) {
                hasCircle = true;
            }
        }
        if (hasCircle) {
            shieldList.setVisibility(View.VISIBLE);
        } else {
            shieldList.setVisibility(View.GONE);
        }

        //设置点击效果
        if (Build.VERSION.SDK_INT >= 21) {
            clear.setBackgroundResource(R.drawable.center_item_ripple);
            shieldList.setBackgroundResource(R.drawable.center_item_ripple);
            user_my_home.setBackgroundResource(R.drawable.center_item_ripple);
            check_version.setBackgroundResource(R.drawable.center_item_ripple);

        }

        // The cache size text is hidden entirely when GlideCacheUtils reports an empty string.
        if (StringUtils.isEmpty(GlideCacheUtils.getInstance().getCacheSize(this))) {
            cacheSize.setVisibility(View.GONE);
        } else {
            cacheSize.setText("缓存大小：" + GlideCacheUtils.getInstance().getCacheSize(this));
        }

        // The logout button shows only when the config map holds a non-empty user name and Hawk
        // holds a "login" entry.
        String skey = (String) AppContext.getApp().getConValue("userName");
        if (StringUtils.isNotEmpty(skey)) {
            if (Hawk.contains("login")) {
                unlogin.setVisibility(View.VISIBLE);
            } else {
                unlogin.setVisibility(View.GONE);
            }

        } else {
            unlogin.setVisibility(View.GONE);
        }


        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        // Looks up this app's own package. On failure the stack trace is printed and the version
        // text keeps its layout value.
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            mVersionName.setText("当前版本V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //获取当前屏幕亮度
        int si = getScreenBrightness();
        brightness.setProgress(si);
        // Both preferences fall back to defaults, false and 2, when never saved.
        boolean noPicture = SpfManager.getInstance(this).getBoolean("noPicture", false);
        wifiload.setChecked(noPicture);

        int fontSize = SpfManager.getInstance(this).getInt("fontSize", 2);
        popup.setPostion(fontSize);
    }

    /**
     * Handles the two rows wired by ButterKnife; the other views get listeners in setListener.
     */
    @OnClick({R.id.check_version, R.id.user_my_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_version:
                checkVersion();
                break;
            case R.id.user_my_home:
                RouterManager.intercepterRouter("userinfo", null, -1, this);
                break;
        }
    }

    private void checkVersion() {

        // Cached version data goes straight to UpdateAPK. Otherwise UpdateAPK checks, and its
        // getData callback caches the result for the next call.
        VersionBean.DataBean dataBean = (VersionBean.DataBean) AppContext.getApp().getConValue("versionBean");
        if (dataBean != null) {
            updateAPK.versionSuccess(dataBean);
        } else {
            updateAPK.checkUpdate();
        }
    }

    private void setListener() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.Builder dlg = new CommonDialog.Builder(SettingActivity.this);
                dlg.setTitle("提示", R.color.global_black_lv1)
                        .setMessage("是否要清除缓存，将会造成首次加载偏慢哟！", R.color.global_black_lv2)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows the dialog and clears the Glide cache. The size text is
                                // refreshed only by the delayed message 0, 1500 ms later.
                                builder.show();

                                GlideCacheUtils.getInstance().clearImageAllCache(SettingActivity.this);
                                handler.sendEmptyMessageDelayed(0, 1500);

                            }
                        }, R.color.global_base)
                        .setNegativeButton("取消", null, R.color.global_gray_lv2)
                        .show();
            }
        });
        shieldList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.intercepterRouter("circle_shield", null, -1, SettingActivity.this);

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.Builder dlg = new CommonDialog.Builder(SettingActivity.this);
                dlg.setTitle("注销", R.color.global_black_lv1)
                        .setMessage("确定要退出该账号！", R.color.global_black_lv2)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logout removes the stored token and login if present and blanks
                                // four user values in the app config map. It then unbinds the push
                                // account and posts a sticky LoginMessage(false), so subscribers
                                // that register later still receive it.
                                if (Hawk.contains("token")) {
                                    Hawk.delete("token");
                                }
                                if (Hawk.contains("login")) {
                                    Hawk.delete("login");
                                }
                                ((AppContext) getApplication()).getConfData().put("nickName", "");
                                ((AppContext) getApplication()).getConfData().put("loginToken", "");
                                ((AppContext) getApplication()).getConfData().put("userName", "");
                                ((AppContext) getApplication()).getConfData().put("inviteCode","");
                                PushTools.unBindAccount();
                                BusFactory.getBus().postSticky(new Event.LoginMessage(false));
                                Toasty.normal(SettingActivity.this, "注销成功！").show();
                                unlogin.setVisibility(View.GONE);
                                // The chat client is closed only if one exists, and the close
                                // result is ignored.
                                if (LCChatKit.getInstance().getClient() != null) {
                                    LCChatKit.getInstance().close(new AVIMClientCallback() {
                                        @Override
                                        public void done(AVIMClient avimClient, AVIMException e) {
                                        }
                                    });
                                }
                                SettingActivity.this.finish();
                            }
                        }, R.color.global_base)
                        .setNegativeButton("取消", null, R.color.global_gray_lv2)
                        .show();
            }
        });

        wifiload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved under "noPicture" on every toggle.
                SpfManager.getInstance(SettingActivity.this).putBoolean("noPicture", isChecked);
            }
        });

        brightness.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // brightnessEnable is cleared on the first event of any kind, so the check below
                // runs at most once per activity, and only if that first event is ACTION_DOWN. On
                // API 23 and above without write permission, a dialog offers goPermission, and
                // returning true consumes that touch-down. Otherwise false lets the SeekBar handle
                // the event.
                if (brightnessEnable) {
                    brightnessEnable = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.System.canWrite(SettingActivity.this)) {
                                CommonDialog.Builder dlg = new CommonDialog.Builder(SettingActivity.this);
                                dlg.setTitle("提示", R.color.global_black_lv1)
                                        .setMessage("打开系统权限才能全局生效，是否去打开？", R.color.global_black_lv2)
                                        .setPositiveButton("去打开", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                goPermission();
                                            }
                                        }, R.color.global_base).show();
                                return true;
                            }
                        }

                    }

                }
                return false;
            }
        });
        //滑动设置屏幕亮度
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 如果当前是自动模式，则切换为手动模式
                if (getScreenMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                    setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                setLight(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //设置默认字体大小
        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int position, int key, String text) {
                // Stores the chosen key, which initView reads back as the popup position.
                SpfManager.getInstance(SettingActivity.this).putInt("fontSize", key);
            }
        });

    }

    private void setLight(int paramInt) {
        WindowManager.LayoutParams wxLayoutParams = getWindow().getAttributes();
        // Window brightness is paramInt times 0.003921569: 255 gives about 1.0 and 128 about
        // 0.502. This applies to this window even if the system write below fails.
        wxLayoutParams.screenBrightness = (paramInt * 0.003921569F);
        getWindow().setAttributes(wxLayoutParams);
        try {
            // The system-wide write and change notification come second. Any exception, such as
            // one from a missing write-settings permission, is swallowed.
            Settings.System.putInt(getContentResolver(), "screen_brightness", paramInt);
            Uri localUri = Settings.System.getUriFor("screen_brightness");
            getContentResolver().notifyChange(localUri, null);
        } catch (Exception e) {

        }
    }

    private int getScreenBrightness() {
        // Returns 0 when the setting can't be read.
        int nowBrightnessValue = 0;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return nowBrightnessValue;
    }


    //判断是否开启了自动亮度调节
    private int getScreenMode() {
        // Falls back to 0, the value of SCREEN_BRIGHTNESS_MODE_MANUAL, so an unreadable mode never
        // triggers the switch to manual.
        int screenMode = 0;
        try {
            screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }
        return screenMode;
    }

    //设置模式
    private void setScreenMode(int paramInt) {
        try {
            // Unlike setLight, a failure here prints the stack trace.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page-start and resume call here pairs with the matching end and pause call in
        // onPause, using the same page names.
        StatService.onResume(this);

        StatService.onPageStart(this, "设置");
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);

        StatService.onPageEnd(this, "设置");
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "setting");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending message 0 so MyHandler does not touch views after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the main thread for LoginMessage events. A logged-out message hides the logout
     * button; a logged-in one changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            if (!loginMessage.isLogin()) {
                unlogin.setVisibility(View.GONE);
            }
        }
    }
}
