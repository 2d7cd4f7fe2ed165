/*
 * Startup screen that fetches the app configuration and a token through MainPresenter, then either
 * shows a splash advertisement with a countdown or goes straight to the home page. initViews
 * creates the presenter and sets gray mode and the loading state. initListeners then binds the
 * skip and reload handlers and starts the config and token requests; the presenter later answers
 * with showConfig or showConfigError. showConfig picks the next ad image in rotation, starts a
 * CountDownTimer whose ticks label the skip button and whose finish opens home, and routes ad
 * clicks by link type. countDownTimer is the shared state that skip, ad click and onDestroy
 * cancel, so its finish cannot open home a second time.
 */
package com.elledor.module_home.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.SaturationView;
import com.ixnevex.tmkit.dev.track2.AutoTracker;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

@Route(path = "/home/mainAct")
public class MainActivity extends BaseActivity implements MainContract.MainView {
    @BindView(R2.id.adv_cover)
    ImageView advCover;
    @BindView(R2.id.arrow)
    ImageView arrow;
    @BindView(R2.id.adv_title)
    TextView advTitle;
    @BindView(R2.id.adv_title_layout)
    RelativeLayout advTitleLayout;
    @BindView(R2.id.adv_tag_txt)
    TextView advTagTxt;
    @BindView(R2.id.skip_btn)
    TextView skipBtn;
    @BindView(R2.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R2.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R2.id.boot_screen_cover)
    ImageView bootScreen;
    @BindView(R2.id.root_view)
    CoordinatorLayout rootView;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Computed once when the class loads, from the external storage path plus the advertisement
     * directory constant.
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + PathConfigConstant.advertisementDir;

    private MainPresenter presenter;

    /**
     * Created only on the reload path; showConfig and showConfigError dismiss it when the answer
     * arrives.
     */
    private LoadingDialog.Builder loadingDialog;

    /**
     * Running splash countdown; null until showConfig starts one.
     */
    private CountDownTimer countDownTimer;

    private static final long COUNTDOWN_MS = 2000L;

    /**
     * Ad display time in milliseconds, derived from the ad's duration in seconds.
     */
    private long adDuration;

    /**
     * First start-ad group from the config; read by the timer callbacks and the ad click handler.
     */
    private AppConfigBean.startAdvNew startAdv;

    private int advIndex; // 多图片开屏广告，记录当前显示的广告位置


    //倒计时开始
    private void startCountDown(long duration) {
        // Ticks once per second for duration ms. onFinish opens home, so any other path that opens
        // home must cancel this timer first.
        countDownTimer = new CountDownTimer(duration, 1000L) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // Shows the last second just before leaving, with the skip suffix when jumpover is
                // "1"; the null checks keep a missing group from throwing here.
                if (startAdv != null && startAdv.getJumpover() != null) {
                    if ("1".equals(startAdv.getJumpover())) {
                        skipBtn.setText("1 跳过");
                    } else {
                        skipBtn.setText("1 s");
                    }

                }
                goHome();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                try {
                    String time = "";
                    // Shows whole seconds rounded up: with 2500 ms left, 2500/1000 + 1 gives "3".
                    // Any exception is only printed, so a failed label update never stops the
                    // countdown.
                    if ("1".equals(startAdv.getJumpover())) {
                        time += String.valueOf((millisUntilFinished / 1000) + 1)
                                + " 跳过";
                        skipBtn.setText(time);
                    } else {
                        time += String.valueOf((millisUntilFinished / 1000) + 1)
                                + " s";
                        skipBtn.setText(time);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Called from the timer's onFinish and from showConfig when there is no ad; neither path
     * cancels a timer.
     */
    private void goHome() {
        RouterManager.navigateToPath("/home/homeAct");
        finish();
    }

    private void skipToHome(View view) {
        // Cancel first so the timer's onFinish cannot open home again after this navigation.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RouterManager.navigateToPath("/home/homeAct");
        finish();
    }

    private void onSkipClicked(View view) {
        // Reports the click to the tracker before leaving.
        AutoTrackerAgent.onViewClickAgent(view);
        skipToHome(view);
    }

    private void checkNetworkAndLoad(View view) {
        // 网络可用时重新获取配置，否则提示设置网络
        if (NetUtil.isNetworkAvailable(MainActivity.this)) {
            presenter.loadConfig();
            // The dialog is shown after the request is sent and stays up until showConfig or
            // showConfigError dismisses it.
            loadingDialog = new LoadingDialog.Builder(this);
            loadingDialog.setMessage("获取中...").show();
        } else {
            // The snackbar stays until dismissed. Its action opens Wi-Fi settings with request
            // code 0, which onActivityResult ignores, so returning from settings triggers no
            // reload by itself.
            Snackbar.make(loadingMask, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_INDEFINITE)
                    .setAction("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            startActivityForResult(intent, 0);

                        }
                    })
                    .show();
        }
    }

    private void bindListeners() {
        // Skip leaves for home at once; reload on the loading layout re-checks the network and
        // fetches the config again.
        skipBtn.setOnClickListener(this::onSkipClicked);
        loadingMask.setOnReloadListener(MainActivity.this::checkNetworkAndLoad);

    }

    @Override
    protected void initViews() {
        // initListeners calls into the presenter, so it has to exist before that runs.
        presenter = new MainPresenter(this);
        // A stored homeGray of 2 turns the root view gray. Hawk.contains keeps a missing key from
        // reaching the Integer cast and unboxing.
        if (Hawk.contains("homeGray")
                && (Integer) Hawk.get("homeGray") == 2) {
            SaturationView.getInstance().setSaturation(rootView, 0f);
        }

        // Click tracking is switched on only when AutoTracker reports that it is initialized.
        if (AutoTracker.isInitialized() ) {
            AutoTracker.setClickTrackingEnabled(true);
        }

        // Status Success is set here and again when config arrives; showConfigError switches to
        // status Error, which offers reload.
        loadingMask.setStatus(LoadingLayout.Success);

        // Only site ids 148 and 227 send the app start log.
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227){
            Statistics2MainInit.sendAppStartLog("");
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Full screen with light status-bar text and a transparent navigation bar, so the splash
        // image covers the whole window.
        immersionBar.fullScreen(true)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected void initListeners() {
        // Listeners are bound before the config request, so the reload handler is already in place
        // if the request fails. The token request runs alongside the config request.
        bindListeners();
        presenter.loadConfig();
        presenter.loadToken();
    }



    @Override
    public void showConfigError() {
        // Also dismisses the dialog opened by a reload attempt before the error text is set.
        loadingMask.setStatus(LoadingLayout.Success);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingMask.setErrorText("配置信息获取失败，点击重新获取...");
        loadingMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showConfig(AppConfigBean appConfig) {
        dismissLoadingDialogs();

        // A null config arrives when MainModel gets error code 202. For site 140 the boot cover is
        // swapped for a special image, and the screen stays on it with no countdown and no
        // navigation.
        if (appConfig == null
                && CommonUtils.getInstance().getSiteId() == 140) {
            bootScreen.setImageResource(R.drawable.special_cover);

            return;
        }

        // Full-size parameters with a 270 px bottom margin, which leaves a strip below the ad;
        // they are applied only for the default ad style.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0,0,0,270);

        // An empty or "0" advStyle applies that margin and shows the ad tag. Any other style hides
        // the tag and keeps the layout's own parameters.
        if (StringUtils.isEmpty(appConfig.getAdvStyle())
                || "0".equals(appConfig.getAdvStyle()))  {

            advLayout.setLayoutParams(params);
            advTagTxt.setVisibility(View.VISIBLE);

        } else {

            advTagTxt.setVisibility(View.GONE);


        }

        loadingMask.setStatus(LoadingLayout.Success);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The ad is shown only when the first start-ad group has at least one advertise entry;
        // otherwise home opens immediately.
        if (appConfig.getStartAdvList() != null
                && appConfig.getStartAdvList().size() > 0 && appConfig.getStartAdvList().get(0)
                .getAdvertise() != null
                && appConfig.getStartAdvList().get(0).getAdvertise().size() > 0) {

            skipBtn.setVisibility(View.VISIBLE);

            advLayout.setVisibility(View.VISIBLE);

            advCover.setVisibility(View.VISIBLE);

            // Rotates images across launches by showing the stored position and saving the next
            // one. With 3 images and a stored 3, the index resets to 0, image 0 is shown and 1 is
            // saved.
            advIndex = SpfManager.getInstance(this)
                    .getInt("advPosition", 0);
            if (advIndex >= appConfig.getStartAdvList().get(0).getAdvertise()
                    .size()) {
                advIndex = 0;
            }

            String imagerUrl = appConfig.getStartAdvList().get(0).getAdvertise()
                    .get(advIndex).getImageUrl();

            SpfManager.getInstance(this).putInt("advPosition",
                    advIndex + 1);

            startAdv = appConfig.getStartAdvList().get(0);


            // Converts the ad duration from seconds to milliseconds; a duration of 5 becomes 5000
            // ms.
            adDuration = startAdv
                    .getDuration() * 1000;

            Glide.with(this).load(imagerUrl)
                    .into(advCover);

            // The skip button responds only when jumpover is "1", but the countdown label updates
            // either way.
            skipBtn.setEnabled("1".equals(startAdv.getJumpover()));

            // Link, link type and id are read from the group's first advertise entry, and the
            // title comes from the group name.
            advLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            String appUrl = startAdv.getAdvertise()
                                    .get(0).getLink();
                            String appTitle = startAdv.getName();
                            AdvertiseBean advertiseBean = startAdv
                                    .getAdvertise().get(0);

                            // With no URL and a link type outside 1 to 4, the click does nothing
                            // and the countdown keeps running.
                            if (StringUtils
                                    .isEmpty(appUrl)
                                    && !advertiseBean
                                    .getLinkType()
                                    .equals("1")
                                    && !advertiseBean
                                    .getLinkType()
                                    .equals("2")
                                    && !advertiseBean
                                    .getLinkType()
                                    .equals("3")
                                    && !advertiseBean
                                    .getLinkType()
                                    .equals("4")) {
                                return;
                            }

                            // Home is started before the target page, so the target is started
                            // last and sits above home.
                            RouterManager.navigateToPath("/home/homeAct");

                            // Types 1, 2 and 4 open a page with the link id; type 4 passes it as
                            // "actId" and also logs a scene change. Type 3 chooses a news page by
                            // content type, passing the id as "section" for content type 2 and as
                            // "id" otherwise. Any other content type opens nothing beyond home.
                            switch (advertiseBean.getLinkType()) {
                                case "1":
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", advertiseBean.getLinkId());
                                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                                    break;
                                case "2":
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("id", advertiseBean.getLinkId());
                                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle2);
                                    break;
                                case "3":
                                    Bundle bundle3;
                                    switch (advertiseBean.getContentType()) {
                                        case "1": // 新闻
                                            bundle3 = new Bundle();
                                            bundle3.putString("id", advertiseBean.getLinkId());
                                            RouterManager.navigateToPathWithBundle("/news/normal", bundle3);
                                            break;
                                        case "2": // 组图新闻
                                            bundle3 = new Bundle();
                                            bundle3.putString("section", advertiseBean.getLinkId());
                                            RouterManager.navigateToPathWithBundle("/news/picture", bundle3);
                                            break;
                                        case "5": // 视频新闻
                                            bundle3 = new Bundle();
                                            bundle3.putString("id", advertiseBean.getLinkId());
                                            RouterManager.navigateToPathWithBundle("/news/video", bundle3);
                                            break;
                                        case "101":
                                            bundle3 = new Bundle();
                                            bundle3.putString("id", advertiseBean.getLinkId());
                                            RouterManager.navigateToPathWithBundle("/news/catch", bundle3);
                                            break;
                                    }
                                    break;
                                case "4":
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putString("actId", advertiseBean.getLinkId());
                                    RouterManager.navigateToPathWithBundle("/act/newdetail", bundle4);

                                    //日志
                                    ActionLogUtils.getInstance().logSceneChange("flowScene", "startupPage","activityDetail");
                                    break;
                                default:
                                    // Any other link type opens the ad detail page for result with
                                    // request code 1, but only when a URL exists.
                                    if (StringUtils.isNotEmpty(appUrl)) {
                                        Bundle bundle5 = new Bundle();
                                        bundle5.putString("url", appUrl);
                                        bundle5.putString("title", appTitle);
                                        bundle5.putString("id", startAdv.getId() + "");
                                        RouterManager
                                                .navigateToForResultWithBundle(MainActivity.this,
                                                        "/adv/advDetail", bundle5, 1);
                                    }
                                    break;
                            }

                            // Cancels the countdown so its onFinish cannot open home again, then
                            // closes this screen. The timer is set by the time a click arrives,
                            // because startCountDown runs right after this listener is attached.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                finish();
                            }
                        }
                    });

            startCountDown(adDuration);
        } else {
            goHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the ad detail page: on return the ad is hidden, home is opened and
        // this screen closes. Code 0 from Wi-Fi settings falls through with no effect.
        if (requestCode == 1) {
            advLayout.setVisibility(View.GONE);
            RouterManager.navigateToPath("/home/homeAct");
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending countdown so its onFinish cannot navigate after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected int getLayoutId() {
        // On a special date for site 140, a hardware layer with a zero-saturation color filter
        // draws the whole window in grayscale. The same layout id is returned in either case.
        if (DateUtils.isSpecialDate() && CommonUtils.getInstance().getSiteId() == 140) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        }

        return R.layout.home_activity_main;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because MainPresenter is created by hand in initViews instead.
        return null;
    }

}
