/*
 * Runs the startup splash screen: it styles the status bar, asks MainPresenter for the app config
 * and a token check, and waits for successConfig or regainConfig to be called back. On success it
 * shows the ad image cached on external storage from an earlier launch, using the ad metadata
 * stored under the Hawk key "adv", or no ad if either is missing. It then saves the newly received
 * ad metadata and downloads its image for the next launch. A CountDownTimer then routes to "home"
 * and finishes, unless the skip button, a tap on the ad or an ad result page gets there first.
 * mBean, countDownTime and mCountDownTimer carry state from successConfig to the timer and click
 * handlers.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 主界面
 */
@Route("main")
public class MainActivity extends BaseActivity implements MainContract.MainView {

    /**
     * Directory holding the one cached ad image; downLoadImg keeps only the newest file here, so
     * successConfig can take whatever file it finds as the current ad.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/gujiao/advertisement";
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.adv_title)
    TextView advTitle;
    @BindView(R.id.adv_title_layout)
    RelativeLayout advTitleLayout;
    @BindView(R.id.adv_tag_txt)
    TextView advTagTxt;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;

    private static final String TAG = "MainActivity";

    /**
     * Created in onCreate before any callback can arrive; the reload listener reuses it to repeat
     * getConfig.
     */
    private MainPresenter mainPresenter;

    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds, set in successConfig: the ad's duration in seconds times
     * 1000, or picCountDownTime when no ad is shown.
     */
    private long countDownTime;
    private static final long picCountDownTime = 3000;
    /**
     * Metadata of the ad being shown, read from Hawk before the new config overwrites it, so it
     * matches the cached image file; it stays null when no ad is shown.
     */
    private AppConfigBean.startAdvNew mBean;
    /**
     * Loading dialog shown by a reload; kept so both config callbacks can dismiss it.
     */
    private LoadingDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        // API 23 and up get a transparent status bar with dark icons; older versions only get a
        // translucent one.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();

            //设置突破状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // M is API 23, so this runs after the block above on the same devices and replaces its
        // visibility flags with ones that also lay content out under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        mainPresenter = new MainPresenter(this);

        init();
        setListener();

        // Both requests are asynchronous; the screen stays up until a config callback starts the
        // countdown.
        mainPresenter.getConfig();
        mainPresenter.compareToken();
    }


    private void init() {
        loadingMask.setStatus(0);
    }


    private void setListener() {
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first stops onFinish from routing to home a second time after this
                // click has already done so.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                RouterManager.router("home", MainActivity.this);

                finish();
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {

                // Without a network there is no point retrying, so the user is offered the Wi-Fi
                // settings instead; request code 0 is ignored by onActivityResult.
                if (NetUtil.isNetworkAvalible(MainActivity.this)) {
                    mainPresenter.getConfig();

                    mBuilder = new LoadingDialog.Builder(MainActivity.this);
                    mBuilder.setTitle("获取中...").show();

                } else {
                    Snackbar.make(loadingMask, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_INDEFINITE).setAction("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                        }
                    }).show();
                }
            }
        });

    }


    /**
     * Called when the config request fails or returns no usable data; it swaps the loading dialog
     * for the mask's error state, whose reload listener retries.
     */
    @Override
    public void regainConfig() {

        loadingMask.setStatus(0);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }

        loadingMask.setErrorText("配置信息获取失败，点击重新获取...");
        loadingMask.setStatus(2);
    }

    @Override
    public void successConfig(AppConfigBean bean) {
        dismissLoading();

        // When advStyle is empty or "0", the ad layout fills the parent but keeps a 270-pixel
        // bottom margin and shows the tag text; any other style hides the tag and leaves the
        // layout as it is.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 270);

        if (StringUtils.isEmpty(bean.getAdvStyle()) || "0".equals(bean.getAdvStyle())) {
            advLayout.setLayoutParams(layoutParams);
            advTagTxt.setVisibility(View.VISIBLE);
        } else {
            advTagTxt.setVisibility(View.GONE);
        }


        loadingMask.setStatus(0);
        if (mBuilder != null) {
            mBuilder.dismiss();
        }


        File dirFile = new File(PATH);
        if (!dirFile.exists()) {
            try {
                dirFile.mkdirs();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Read before the download logic below, so it reflects what the previous launch left on
        // disk.
        File[] files = null;
        files = dirFile.listFiles();


        // An ad is shown only when both the stored metadata and at least one cached file exist;
        // otherwise the skip button and ad are hidden and the default 3-second countdown is used.
        if (Hawk.contains("adv") && files != null && files.length >= 1) {
            if (files.length > 0) {

                skipBtn.setVisibility(View.VISIBLE);
                advLayout.setVisibility(View.VISIBLE);

                File file = files[0];
                mBean = (AppConfigBean.startAdvNew) Hawk.get("adv");
                // For example, a duration of 5 gives a 5000 ms countdown.
                countDownTime = mBean.getDuration() * 1000;

                Glide.with(getApplicationContext()).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(advCover);

                // Skipping is allowed only when jumpover is "1"; the same flag picks the countdown
                // label.
                if ("1".equals(mBean.getJumpover())) {
                    skipBtn.setEnabled(true);
                } else {
                    skipBtn.setEnabled(false);
                }

                advLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<AdvertiseBean> beans = mBean.getAdvertise();
                        String url = beans.get(0).getLink();
                        String title = mBean.getName();

                        AdvertiseBean bean = mBean.getAdvertise().get(0);


                        // Returns without leaving the splash only when there is no URL and the
                        // link type is not one of the four in-app types.
                        if (StringUtils.isEmpty(url) && !bean.getLinkType().equals("1") && !bean.getLinkType().equals("2") && !bean.getLinkType().equals("3") && !bean.getLinkType().equals("4")) {
                            return;
                        }
                        // StartActivity
                        RouterManager.router("home", MainActivity.this);

                        switch (bean.getLinkType()) {
                            case "1":

                                if (bean.getContentType().equals("0")) {
                                    Router.build("teletext_detail").with("id", bean.getLinkId()).go(MainActivity.this);
                                } else {
                                    Router.build("teletext_video").with("id", bean.getLinkId()).go(MainActivity.this);
                                }
                                break;
                            case "2":
                                // Link types "2" and "4", and content type "8" below, need a
                                // numeric link id; any other id throws NumberFormatException from
                                // parseInt.
                                Router.build("scoop_detail").with("id", Integer.parseInt(bean.getLinkId())).go(MainActivity.this);
                                break;
                            case "3":
                                switch (bean.getContentType()) {
                                    case "1":
                                        Router.build("news_normal").with("id", bean.getLinkId()).go(MainActivity.this);
                                        break;
                                    case "2":
                                        Router.build("news_picture").with("id", bean.getLinkId()).with("section", bean.getCatalogID()).go(MainActivity.this);
                                        break;
                                    case "3":
                                        break;
                                    case "5":
                                        Router.build("news_video").with("id", bean.getLinkId()).go(MainActivity.this);
                                        break;
                                    case "8":
                                        Router.build("room_act").with("roomId", Integer.parseInt(bean.getLinkId())).go(MainActivity.this);
                                        break;
                                    case "101":
                                        Router.build("news_catch").with("id", bean.getLinkId()).go(MainActivity.this);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case "4":
                                Router.build("activity_newdetail").with("actId", Integer.parseInt(bean.getLinkId())).go(MainActivity.this);
                                break;
                            default:
                                if (StringUtils.isNotEmpty(url)) {
                                    // Unknown link types with a URL open the ad page for a result;
                                    // request code 1 is handled in onActivityResult.
                                    Router.build("adv").with("url", url).with("title", title).with("id", mBean.getId() + "").requestCode(1).go(MainActivity.this);
                                }
                                break;
                        }

                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            finish();
                        }
                    }
                });
            }
        } else {
            skipBtn.setVisibility(View.GONE);
            advLayout.setVisibility(View.GONE);
            countDownTime = picCountDownTime;
        }


        // The cache is brought in line with the new config: with no ad in it, the whole directory
        // is deleted, so the next launch shows none.
        if (bean.getStartAdvNew() == null) {
            deleteDirWihtFile(new File(PATH));
        } else if (bean.getStartAdvNew().getAdvertise() == null) {
            deleteDirWihtFile(new File(PATH));
        } else if (bean.getStartAdvNew().getAdvertise().size() > 0 && bean.getStartAdvNew().getAdvertise().get(0) != null) {
            String start_img_url = bean.getStartAdvNew().getAdvertise().get(0).getImageUrl();
            // A new image is downloaded if nothing was stored before, if the stored image URL
            // differs from the new one, or if the directory is empty or unreadable. For example,
            // same URL plus one cached file means no download. The new metadata is saved in every
            // one of these branches.
            if (!Hawk.contains("adv")) {
                Hawk.put("adv", bean.getStartAdvNew());
                downLoadImg(start_img_url);

            } else {
                String savedUrl = ((AppConfigBean.startAdvNew) Hawk.get("adv")).getAdvertise().get(0).getImageUrl();
                Hawk.put("adv", bean.getStartAdvNew());
                if (files != null) {
                    if (savedUrl != null && savedUrl.equals(start_img_url)) {
                        if (files.length < 1) {
                            downLoadImg(start_img_url);
                        }
                    } else {
                        downLoadImg(start_img_url);
                    }
                } else {
                    downLoadImg(start_img_url);
                }
            }
        } else {
            deleteDirWihtFile(new File(PATH));
        }
        // Starts in every path, so the splash always ends through the timer unless a click ends it
        // sooner.
        countDown(countDownTime);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    public static void deleteDirWihtFile(File dir) {
        // Deletes files first and recurses into subdirectories, because a directory must be empty
        // before delete succeeds. The catch swallows failures such as a null listFiles result, so
        // the final delete of dir is still attempted.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        try {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        } catch (Exception e) {
        }
        dir.delete();// 删除目录本身
    }


    /**
     * 递归删除目录下的所有文件
     *
     * @param dir 将要删除的文件目录
     */
    public static void deleteDir(File dir) {
        // Unlike deleteDirWihtFile, this removes every file in the tree but leaves all
        // directories, including dir itself, in place.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        try {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {

                        file.delete();

                } else if (file.isDirectory()) {
                    deleteDir(file); // 递规的方式删除文件夹

                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Downloads url into PATH for use on the next launch; an empty url only logs.
     */
    private void downLoadImg(String url) {


        if (StringUtils.isNotEmpty(url)) {
            File dirFile = new File(PATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            } else {
                dirFile.mkdirs();
            }


            String fileName;

            try {
                // Names the file after the last path segment, so ".../img/a.jpg" is saved as
                // "a.jpg".
                fileName = url.substring(url.lastIndexOf("/")
                        + 1);
            } catch (Exception e) {
                fileName = System
                        .currentTimeMillis()
                        + url.substring(url.lastIndexOf("."));
            }


            final File target = new File(PATH, fileName);
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(PATH, fileName) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Removes a partial download so it cannot be picked up as the cached
                            // ad.
                            target.delete();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // Deletes every other file once the new one is complete, so the
                            // directory holds only the newest image and files[0] in successConfig
                            // is that image.
                            File[] old = new File(PATH).listFiles();
                            if (old != null) {
                                for (File f : old) {
                                    if (f.isFile() && !f.equals(response)) {
                                        f.delete();
                                    }
                                }
                            }


                            Log.i("http_download", "广告下载成功！");
                        }
                    });


        } else {
            Log.i("http_download", "图片地址为null！");
        }
    }


    /**
     * 倒计时
     *
     * @param countDownTime 倒计时毫秒数
     */
    private void countDown(long countDownTime) {
        // Ticks once per second. The label shows whole seconds rounded up, so 4999 ms left reads
        // "5". When no ad is shown mBean is null; the call on it then throws, and the catch leaves
        // the label unchanged.
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                try {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText((millisUntilFinished / 1000 + 1) + " 跳过");
                    } else {
                        skipBtn.setText((millisUntilFinished / 1000 + 1) + " s");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // onTick rarely fires at exactly zero, so the final "1" label is set here before
                // leaving.
                if (mBean != null && mBean.getJumpover() != null) {
                    if ("1".equals(mBean.getJumpover())) {
                        skipBtn.setText("1 跳过");
                    } else {
                        skipBtn.setText("1 s");
                    }
                }
                // StartActivity
                RouterManager.router("home", MainActivity.this);

                finish();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both analytics SDKs record this screen as a page with the same name; onPause closes the
        // same page.
        StatService.onResume(this);
        StatService.onPageStart(this, "启动页");
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "启动页");
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the ad page opened from the ad click; returning from it goes straight to home.
        if (requestCode == 1) {
            advLayout.setVisibility(View.GONE);
            RouterManager.router("home", this);

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from routing to home after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

}
