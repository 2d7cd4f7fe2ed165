/*
 * Shows a web page, whose address arrives as the "url" route parameter, in an AgentWeb view placed
 * inside the layout's web container. initViews builds a WebViewClient and a WebChromeClient. The
 * WebViewClient keeps http and https links in the view and hands other schemes to the system. The
 * WebChromeClient answers page file inputs by opening a content picker and asks the user before
 * granting geolocation. The picker result returns through onActivityResult, which passes it to the
 * callback saved in uploadMessage or filePathCallback. The back key and back button step back
 * through the web history, the close button finishes the activity, and pause, resume and destroy
 * are forwarded to AgentWeb.
 */
package com.elledor.shop.shop.settled;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.File;

/**
 * Describe:商户入驻详情
 */
@Route(path = "/shop/settled")
public class ShopSettledActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell a multi-file chooser result (12, from
     * onShowFileChooser) from a single-file one (13, from openFileChooser).
     */
    public static final int requestCodeFileArray = 12;
    public static final int requestCodeFile = 13;
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;
    /**
     * Filled from the intent's "url" extra by the ARouter injector and loaded by initViews.
     */
    @Autowired(name = "url")
    String mUrl;
    /**
     * Pending single-file callback from openFileChooser; held until onActivityResult answers it
     * and then set to null so it is answered once.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser, answered in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * The WebView that AgentWeb creates; it stays null until initViews has run, which is why both
     * back handlers check it.
     */
    private WebView webView;
    private AgentWeb agentWeb;


    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_settled;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }


    @Override
    protected void onPause() {
        // agentWeb is only assigned in initViews, so the lifecycle call is skipped if it was never
        // created; onResume and onDestroy guard the same way.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Full screen with light status bar icons, since the dark font is turned off.
        immersionBar
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initViews() {
        /**
         * 覆写shouldOverrideUrlLoading方法
         */
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any page whose certificate fails validation
                // instead of loading it.
                handler.cancel();// Android默认的处理方式
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // 如果是自定义scheme等不可识别协议
                try {
                    // Other schemes, such as a custom app scheme, are opened as a VIEW intent; if
                    // no app handles it, startActivity throws and the error is only printed, and
                    // returning true keeps the WebView from loading the URL either way.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        };
        /**
         * 设置js的打开系统相册的事件
         */
        WebChromeClient webChromeClient = new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (acceptType.equals("video/*")) {
                    i.setType("video/*");
                } else if (acceptType.equals("image/*")) {
                    i.setType("image/*");
                }
                // The result comes back to onActivityResult under requestCodeFile (13).
                startActivityForResult(Intent.createChooser(i, "选择相册"), requestCodeFile);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the page gets its answer only through one of
                // the two buttons, and the kernel is not asked to remember the choice.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                new AlertDialog.Builder(ShopSettledActivity.this)
                        .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> Callback, FileChooserParams fileChooserParams) {
                // Saves the callback and params for onActivityResult; returning true tells the
                // WebView the chooser is handled, so the callback must be answered later.
                filePathCallback = Callback;
                ShopSettledActivity.this.fileChooserParams = fileChooserParams;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                String[] acceptTypes = ShopSettledActivity.this.fileChooserParams.getAcceptTypes();
                // Only the first accept type is checked, and acceptTypes[0] assumes the array has
                // at least one entry.
                if (acceptTypes[0].equals("video/*")) {
                    i.setType("video/*");
                } else if (acceptTypes[0].equals("image/*")) {
                    i.setType("image/*");
                }
                startActivityForResult(Intent.createChooser(i, "选择相册"), requestCodeFileArray);
                return true;
            }
        };
        // Builds AgentWeb inside webLayout, filling it, with a default progress indicator,
        // CustomSettings, the two clients above and an empty title callback, then starts loading
        // mUrl.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setAgentWebWebSettings(new CustomSettings())
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // Keeps the WebView that AgentWeb created so the back handlers can query its history.
        webView = agentWeb.getWebCreator().get();
    }

    @Override
    // 接收、处理H5上传文件的结果
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single-file result from openFileChooser.
        if (requestCode == requestCodeFile) {
            if (null == uploadMessage) return;
            // With no result intent the page receives null, and the callback is cleared in both
            // branches so it is never answered twice.
            if (data == null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            } else {
                // A result code other than RESULT_OK sends null instead of the picked Uri.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == requestCodeFileArray) {
            if (filePathCallback == null) return;
            if (data != null) {
                data.getStringArrayListExtra("data");
                // parseResult turns the result into a Uri array and gives null unless resultCode
                // is RESULT_OK.
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            } else {
                // No result intent, for example a cancelled picker, sends null to the page.
                filePathCallback.onReceiveValue(null);
            }
        }
    }


    @Override
    protected void initListeners() {

    }

    @OnClick({R2.id.back_btn, R2.id.close_btn})
    public void onClick(View view) {
    // Reports the click to the tracking agent before handling it.
    AutoTrackerAgent.onViewClickAgent(view);
         int id = view.getId();
        // The back button only steps back in the web history and does nothing on the first page;
        // the close button finishes the activity.
        if (id == R.id.back_btn) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (id == R.id.close_btn) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 重写返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in the page history while there is any; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Settings for the AgentWeb WebView: toSetting first applies the library defaults through
     * super and then overrides them.
     */
    class CustomSettings extends WebDefaultSettingsManager {

        protected CustomSettings() {
            super();
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public WebSettings toSetting(WebView view) {
            super.toSetting(view);
            // Creates this directory on external storage if it is missing and uses it as the
            // geolocation database path.
            String appCacheDir = Environment.getExternalStorageDirectory().getPath() + "/baidudata" ;
            File file = new File(appCacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            getWebSettings().setGeolocationDatabasePath(appCacheDir);
            getWebSettings().setGeolocationEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                //设置https页面不加载http脚本等主动混合内容
                getWebSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //是否允许js自动打开窗口
            getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //是否允许执行js
            getWebSettings().setJavaScriptEnabled(true);
            //是否启用DOM存储
            getWebSettings().setDomStorageEnabled(true);
            // Network images are allowed to load.
            getWebSettings().setBlockNetworkImage(false);
            //是否允许本地文件访问
            getWebSettings().setAllowFileAccess(false);
            //是否允许本地文件访问
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            // File URLs may not reach other origins either; after this the viewport is made wide
            // and the whole user agent is replaced by the fixed string "Android".
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            //使用宽视口
            getWebSettings().setUseWideViewPort(true);
            //设置UA
            getWebSettings().setUserAgentString("Android");
            getWebSettings().setSupportZoom(true);//支持放大缩小
            getWebSettings().setBuiltInZoomControls(true);//显示放大缩小
            // Returns this manager as the settings result AgentWeb expects from toSetting.
            return this;
        }
    }
}
