/*
 * Shows an advert page inside an AgentWeb-managed WebView, using the title, url and id from the
 * launching intent. onCreate binds the views and builds the presenter; initView then creates the
 * web view and setListener wires the back and share buttons. A non-empty id is reported once to
 * the presenter as a click count. The WebViewClient hands non-HTTP links to other apps and reloads
 * the page once after its first load, tracked by index. Lifecycle callbacks forward to AgentWeb
 * and to two analytics libraries under the page name 广告详情, and the back key walks the web history
 * before closing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

@Route("adv")
public class AdvertisementActivity extends BaseActivity implements AdvertisementContract.AdvertisementView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private String mUrl;
    private String mTitle;
    private String newsId;

    /**
     * Taken from AgentWeb after the page starts loading and used for the reload and back
     * navigation, so it is null until initView finishes.
     */
    private WebView mWebView;
    private WebViewClient mWebViewClient;
    private AgentWeb mAgentWeb;
    private AdvertisementPresenter mPresenter;
    /**
     * Counts forced reloads: it is 0 until the first page finishes and 1 afterwards, so the reload
     * happens only once.
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result code 1 is set for the caller.
        setResult(1);
        setContentView(R.layout.activity_adv_detail);

        // The light status bar flag needs API 23, hence the M check; older versions keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //亮色状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);

        // The presenter must exist before the count call below, and the extras must be read before
        // initView, which loads mUrl.
        mPresenter = new AdvertisementPresenter(this);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        newsId = getIntent().getStringExtra("id");
        initView();
        setListener();
        if (StringUtils.isNotEmpty(newsId)) mPresenter.count(newsId);
    }

    private void initView() {
        loadMask.setStatus(0);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏页面
        // A missing url extra makes equals throw, which shows an error toast and finishes the
        // activity. A match with the complaint page URL only hides the share button.
        try {
            if (mUrl.equals(ChannelConfig.COMPLAIN_URL))
                shareBtn.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Toasty.normal(this, "广告链接出错！").show();
            finish();
        }
        title.setText(StringUtils.isEmpty(mTitle) ? "广告" : mTitle);

        mWebViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors always cancel the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http和https的地址交给别的app处理
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // Schemes other than http and https are offered to other apps, and the
                    // exception is ignored when none can handle them. Returning true keeps the
                    // WebView from loading such links itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }

                    return true;
                }
                // Returning false lets the WebView load http and https links in place.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadMask.setStatus(0);

                // 首次加载完成后重新加载一次
                if (index == 0) {
                    // The reload fires onPageFinished again, so incrementing index first stops it
                    // from reloading endlessly.
                    index++;
                    mWebView.reload();
                }
            }
        };
        // The web view fills webLayout, shows the default progress bar and uses CustomSettings and
        // the client above. The title callback is empty, so the header keeps the intent title
        // instead of the page's.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebSettings(new CustomSettings())
                .setWebViewClient(mWebViewClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);

        mWebView = mAgentWeb.getWebCreator().get();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing runs only after WRITE_EXTERNAL_STORAGE is granted under request code 1;
                // the answer comes back through onRequestPermissionsResult. The shared link is
                // mUrl, with the same title fallback as the header.
                MPermissionUtils.requestPermissionsResult(AdvertisementActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance().doShare(AdvertisementActivity.this, mUrl, StringUtils.isEmpty(mTitle) ? "广告" : mTitle, "", "", new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toasty.normal(AdvertisementActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toasty.normal(AdvertisementActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(AdvertisementActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the activity only when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissionUtils must see the result so that the share button's granted or denied
        // callback runs.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // AgentWeb is resumed before the activity's own onResume, and onPause likewise pauses it
        // before super.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(AdvertisementActivity.this, "广告详情");
        MobclickAgent.onPageStart("广告详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(AdvertisementActivity.this, "广告详情");
        MobclickAgent.onPageEnd("广告详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Extends AgentWeb's default settings with a geolocation database directory on external
     * storage, DOM storage, network images, wide viewport and zoom, while file and file-URL access
     * stay off.
     */
    class CustomSettings extends WebDefaultSettingsManager {

        protected CustomSettings() {
        }

        @Override
        public WebSettings toSetting(WebView webView) {
            super.toSetting(webView);
            // The "baidudata" folder is created if missing before it is handed to the geolocation
            // setting.
            String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(cacheDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            getWebSettings().setGeolocationDatabasePath(cacheDirPath);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            // Returns itself so AgentWeb keeps using this manager's settings.
            return this;
        }

    }
}
