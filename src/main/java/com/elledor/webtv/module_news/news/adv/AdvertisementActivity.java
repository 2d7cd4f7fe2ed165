/*
 * Shows an advertisement web page in an AgentWeb-managed WebView, with route parameters choosing
 * the URL, the title, whether the share button appears and whether a JavaScript token bridge is
 * exposed. initViews builds the web view and, when an advertisement id is given, passes it to the
 * presenter; initListeners wires the back, close and share buttons. The WebChromeClient moves
 * HTML5 fullscreen video into a black holder on the window's decor view and back again, and the
 * customView field marks that state for the back key. File choosers started by the page keep their
 * WebView callback in a field until onActivityResult answers it, matched by request code. The
 * token bridge answers only pages whose host matches the host of the starting URL, and this is
 * rechecked at every page start.
 */
package com.elledor.webtv.module_news.news.adv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * 广告详情页面
 */
@Route(path = "/adv/advDetail")
public class AdvertisementActivity extends BaseActivity implements AdvertisementContract.AdvertisementView {

    /**
     * Non-null exactly while a page's fullscreen view is attached; showCustomView refuses a second
     * one, and onKeyDown uses it to leave fullscreen before navigating back.
     */
    private View customView;
    /**
     * The black FullscreenHolder that wraps customView on the decor view, kept so that
     * hideCustomView can remove it.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Handed in with the fullscreen view and called in hideCustomView, so WebView learns that the
     * fullscreen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params, used both to put the video in its holder and to put the holder
     * on the decor view.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Pending callback from the single-URI chooser in openFileChooser; onActivityResult answers it
     * once and then clears it.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, answered in onActivityResult under
     * REQUEST_CODE_FILE_CHOOSER_LOLLIPOP.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * The two request codes tell onActivityResult which of the two chooser callbacks a picker
     * result belongs to.
     */
    public final static int REQUEST_CODE_FILE_CHOOSER_LOLLIPOP = 12;
    public static final int REQUEST_CODE_FILE_CHOOSER = 13;

    /**
     * Advertisement id from the route parameter id; when it is non-empty, initViews hands it to
     * the presenter.
     */
    @Autowired(name = "id")
    String newsId;
    @BindView(R2.id.back_btn)
    ImageView back;

    @BindView(R2.id.finish_layout)
    ImageButton finishBtn;
    /**
     * When true, the token bridge is registered and CustomSettings allows mixed content and
     * windows opened by script.
     */
    @Autowired(name = "hasJS")
    boolean hasJS;
    /**
     * Sets share button visibility, but the complaint URL hides the button whatever this says.
     */
    @Autowired(name = "hasShare")
    boolean hasShare;

    /**
     * Page to load; a null value makes initWebView show an error toast and finish.
     */
    @Autowired(name = "url")
    String mUrl;
    @Autowired(name = "title")
    String mTitle;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;
    @BindView(R2.id.webview_loading_layout)
    LoadingLayout loadMask;
    @BindView(R2.id.comments_num)
    ImageView shareBtn;

    private AgentWeb agentWeb;
    private AdvertisementPresenter presenter;

    private WebView webView;
    /**
     * Set only when hasJS is true and null otherwise, which onPageStarted checks before touching
     * it.
     */
    private MyJavaScriptInterface jsInterface;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result code 1 is set at creation, before initWebView can finish the screen early, so
        // that early exit reports it too.
        setResult(1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_adv_detail;
    }

    @Override
    protected void initViews() {
        // The presenter is created before initWebView, which may finish the activity early; the id
        // is still passed on in that case because initWebView only returns.
        presenter = new AdvertisementPresenter(this);
        initWebView();
        if (StringUtils.isNotEmpty(newsId)) {
            presenter.loadAdvertisement(newsId);
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }


    private void initWebView() {

        // The mask is set to success here and again in onPageFinished, so it never covers the
        // page; loading progress comes from AgentWeb's default indicator.
        loadMask.setStatus(LoadingLayout.Success);

        if (hasShare) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.INVISIBLE);
        }

        // mUrl.equals throws when mUrl is null, and the complaint URL lookup may also throw;
        // either way the screen shows an error toast and finishes before any WebView is built,
        // which leaves agentWeb and webView null.
        try {
            if (mUrl.equals(CommonUtils.getInstance().getComplainUrl())) {
                shareBtn.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Toasty.normal(this, "广告链接出错！").show();
            this.finish();
            return;
        }

        title.setText(StringUtils.isEmpty(mTitle) ? "" : mTitle);
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs at every page start, including links followed inside the page, so the
                // bridge's permission follows the page actually loading rather than the one first
                // requested.
                if (jsInterface != null) {
                    jsInterface.allowed = isTrustedUrl(url);
                }
            }

            //设置网页加载完之后再显示
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadMask.setStatus(LoadingLayout.Success);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Web schemes load in place (false); any other scheme, such as tel: or an app
                // link, is handed to the system as ACTION_VIEW and consumed (true) even when no
                // app can open it, with the failure only printed.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        };

        WebChromeClient mWebChromeClient = new WebChromeClient() {

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                // Orientation returns to portrait after hideCustomView restores the status bar;
                // onShowCustomView does the reverse and switches to landscape.
                hideCustomView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                showCustomView(view, callback);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (acceptType.equals("video/*")) {
                    intent.setType("video/*");
                } else if (acceptType.equals("image/*")) {
                    intent.setType("image/*");
                }
                startActivityForResult(Intent.createChooser(intent, "选择相册"), REQUEST_CODE_FILE_CHOOSER);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The user is asked on each request, and passing retain as false to invoke means
                // the answer is not remembered, so the next request from the same origin prompts
                // again. The dialog cannot be cancelled, so one of the two buttons always answers
                // the callback.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(AdvertisementActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            }

            /**
             * Android 5.0及以上，通过此方法监听
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Both are stored for onActivityResult; returning true tells WebView that the
                // callback will be answered later.
                AdvertisementActivity.this.filePathCallback = filePathCallback;
                AdvertisementActivity.this.fileChooserParams = fileChooserParams;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                intent.setType("*/*");
                if (acceptTypes[0].equals("video/*")) {
                    intent.setType("video/*");
                } else if (acceptTypes[0].equals("image/*")) {
                    intent.setType("image/*");
                }
                startActivityForResult(Intent.createChooser(intent, "选择相册"), REQUEST_CODE_FILE_CHOOSER_LOLLIPOP);
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时进程loading
                // An empty full-size FrameLayout replaces WebView's default loading view, so
                // nothing is drawn while a video buffers.
                FrameLayout frameLayout = new FrameLayout(AdvertisementActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

        };

        // AgentWeb creates the WebView inside webLayout so that it fills the layout, applies
        // CustomSettings and both clients, and starts loading mUrl at go.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setAgentWebWebSettings(new CustomSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // The bridge is added after go(mUrl) has started loading, so allowed is seeded here from
        // mUrl itself; that gives true whenever mUrl has a host, and onPageStarted recomputes it
        // for each later page.
        if (hasJS) {
            jsInterface = new MyJavaScriptInterface(this);
            jsInterface.allowed = isTrustedUrl(mUrl);
            agentWeb.getJsInterfaceHolder().addJavaObject("android", jsInterface);
        }

        // Kept for back navigation and hideCustomView; it stays null if initWebView returned
        // early, which goBackOrFinish and onKeyDown check.
        webView = agentWeb.getWebCreator().get();

    }

    /**
     * Compares only hosts, as exact strings, so any scheme, port or path on mUrl's host passes,
     * while a subdomain, a null or hostless URL, or a null mUrl fails. For example, an http page
     * on mUrl's https host passes, but a page on a www-prefixed form of that host does not.
     */
    private boolean isTrustedUrl(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && mUrl != null && host.equals(Uri.parse(mUrl).getHost());
    }

    @Override
    protected void initListeners() {
        setListeners();
    }


    /**
     * Settings handed to AgentWeb; toSetting applies the library defaults first, then overrides
     * them on the same WebSettings object it returns.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        protected CustomSettings() {
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public WebSettings toSetting(WebView webView) {

            super.toSetting(webView);
            // Geolocation data goes to a baidudata folder at the root of external storage, which
            // is created when missing.
            String appCacheDir = Environment.getExternalStorageDirectory().getPath() + "/baidudata";

            File file = new File(appCacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            getWebSettings().setGeolocationDatabasePath(appCacheDir);
            getWebSettings().setGeolocationEnabled(true);

            if (hasJS) {
                // Mixed content mode exists only from Lollipop on, hence the version check; both
                // relaxations apply only to bridge pages, while JavaScript itself is enabled below
                // for every page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWebSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            }

            getWebSettings().setJavaScriptEnabled(true);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            // Access to local files, and from file URLs to other origins, is turned off whatever
            // hasJS says.
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);
            // The whole user agent string is replaced with this single word rather than appended
            // to.
            getWebSettings().setUserAgentString("Android");
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            getWebSettings().setSavePassword(false);

            return this;

        }
    }

    /**
     * 创建一个 Js对象,方便与js信息同步
     */
    private class MyJavaScriptInterface {

        /**
         * Used for the SpfManager lookups; initWebView passes the activity itself.
         */
        private Context context;
        public MyJavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Written on the UI thread by onPageStarted and read on WebView's JavaScript bridge
         * thread, hence volatile; every bridge method checks it first.
         */
        volatile boolean allowed;

        @JavascriptInterface
        public String getToken() {
            // A blocked page gets an empty string, the same as when no token is stored, so the
            // page cannot tell the two cases apart.
            if (!allowed) {
                return "";
            }
            String token = SpfManager.getInstance(context).getString("token", "");
            return token;
        }

        @JavascriptInterface
        public void putToken(String token) {
            // Writes and deletes from a blocked page are ignored without any signal to the page.
            if (!allowed) {
                return;
            }
            // Stored under the key token in SpfManager, the same key that getToken and deleteToken
            // use.
            SpfManager.getInstance(context).putString("token", token);
        }

        @JavascriptInterface
        public void deleteToken() {
            if (!allowed) {
                return;
            }
            SpfManager.getInstance(context).remove("token");
        }

    }


    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes on the window's decor view, above the whole layout; setFullscreen(false)
        // then hides the status bar, and the callback is stored last for hideCustomView.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        customView = view;
        setFullscreen(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Returns at once when nothing is fullscreen, so an extra onHideCustomView or back press
        // changes nothing.
        if (customView == null) {
            return;
        }

        // Undoes showCustomView in this order: status bar back, holder removed, state cleared,
        // WebView told through the callback, then the WebView made visible.
        setFullscreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    // 参数为 true 时显示状态栏，为 false 时全屏
    private void setFullscreen(boolean enabled) {
        // For example, setFullscreen(false) gives flags FLAG_FULLSCREEN under mask FLAG_FULLSCREEN
        // and sets the flag, while true gives 0 under the same mask and clears it; no other window
        // flag is touched.
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int flags = enabled ? 0 : bits;
        getWindow().setFlags(flags, bits);
    }

    /**
     * Black backdrop for fullscreen video; onTouchEvent returns true, so touches the video does
     * not handle stop here instead of reaching the page below on the decor view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 响应权限对话框
     *
     * @param requestCode  权限对话框的标识码
     * @param permissions  权限数组
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to MPermissionUtils, through which the share button requests storage access
        // with code 1.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 返回按钮点击事件
     */
    static void handleBackClick(AdvertisementActivity activity, View view) {
        // The click is recorded with AutoTrackerAgent before any navigation.
        AutoTrackerAgent.onViewClickAgent(view);
        activity.goBackOrFinish(view);
    }

    private void goBackOrFinish(View view) {
        // Steps back in WebView history when possible and otherwise closes; the null check covers
        // a screen whose initWebView finished early.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    //设置点击事件
    private void setListeners() {
        // The back button goes through history first, while the close button next to it always
        // finishes at once.
        back.setOnClickListener(view -> handleBackClick(AdvertisementActivity.this, view));

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                AdvertisementActivity.this.finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Storage permission is requested with code 1 before sharing; once it is granted,
                // the page URL is shared with the title, or 广告 when the title is empty, and toasts
                // report success or failure.
                MPermissionUtils.requestPermissions(AdvertisementActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        ShareUtils.getInstance().shareWebWithBoard(AdvertisementActivity.this, mUrl, StringUtils.isEmpty(mTitle) ? "广告" : mTitle, "", "", new UMShareListener() {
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
                        //提示用户开启权限
                        MPermissionUtils.showTipsDialog(AdvertisementActivity.this);
                    }
                });
            }
        });
    }


    //监听返回：全屏视频时先退出全屏；如果webview可以返回，则不退出当前界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (customView != null) {
                    hideCustomView();
                    return true;
            } else {
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        // Other keys, and a back press neither case handles, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes a picker result to the chooser callback that matches requestCode; results for any
        // other code only reach super.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (null == uploadMessage) {
                return;
            }
            // A missing intent, or a result other than RESULT_OK, delivers null; both paths clear
            // uploadMessage, so each request gets one answer.
            if (data == null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else {
                Uri result = resultCode == RESULT_OK ? data.getData() : null;
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_LOLLIPOP) {
            //如果filePathCallback为null，直接return，否则会报错
            if (null == filePathCallback) {
                return;
            }
            if (data != null) {
                data.getStringArrayListExtra("data");
                // parseResult turns the result code and intent into the chosen URIs, or null when
                // the picker did not end with RESULT_OK.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(null);
            }
        }
    }


    @Override
    protected void onResume() {
        if (agentWeb != null) {
            // The library's WebView lifecycle is forwarded before super in resume, pause and
            // destroy; agentWeb is null when initWebView finished early.
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


}
