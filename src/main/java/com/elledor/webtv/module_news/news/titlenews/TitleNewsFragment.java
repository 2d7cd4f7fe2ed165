/*
 * Shows a URL in an AgentWeb-hosted WebView with an optional title bar and share button. It is
 * configured through setters called by the static factories, and these values survive recreation
 * through the saved-state bundle. initData registers on the event bus, creates the presenter and
 * builds the web view. When a news id is present, it also calls presenter.count. When hasJS is
 * set, JavaScript is enabled, a QyhlInterface bridge is exposed, and user details are pushed into
 * the page after load and on login. This happens only while the loaded page's host equals the host
 * of the starting url. File chooser requests from the page are stored as callbacks and answered in
 * onActivityResult.
 */
package com.elledor.webtv.module_news.news.titlenews;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleNewsFragment extends BaseFragment implements TitleNewsContract.TitleNewsView {
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.bar_layout)
    RelativeLayout barlayout;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;
    @BindView(R2.id.back)
    ImageView back;

    private WebView webView;
    private String url;
    private String newsTitle;

    private String newsId;
    private String logo;
    /**
     * Defaults to true, so the factories that never set it show the share button.
     */
    private boolean hasShare = true;

    /**
     * The two request codes tell the single-file and multi-file chooser paths apart in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER_LOLLIPOP = 12;
    public static final int REQUEST_CODE_FILE_CHOOSER = 13;
    /**
     * The pending chooser callbacks. The WebView waits until one of them receives a value, even if
     * that value is null.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;
    public WebChromeClient.FileChooserParams fileChooserParams;

    private boolean hasJS;
    /**
     * Stays null unless hasJS was set when the web view was built.
     */
    private MyJavaScriptInterface jsInterface;

    /**
     * Leaves id and logo null and hasJS false, while hasShare keeps its default of true.
     */
    public static TitleNewsFragment newInstance(String title, String url) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setNewsTitle(title);
        fragment.setUrl(url);
        return fragment;
    }

    public static TitleNewsFragment newInstanceWithShare(String title, String url, String id, String logo, boolean hasShare) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setNewsTitle(title);
        fragment.setUrl(url);
        fragment.setNewsId(id);
        fragment.setLogo(logo);
        fragment.setHasShare(hasShare);
        return fragment;
    }
    public static TitleNewsFragment newInstanceFull(String title, String url, String id, String logo, boolean hasShare, boolean hasJS) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setNewsTitle(title);
        fragment.setUrl(url);
        fragment.setNewsId(id);
        fragment.setLogo(logo);
        fragment.setHasShare(hasShare);
        fragment.setHasJS(hasJS);
        return fragment;
    }
    /**
     * hasShare keeps its default of true and logo stays null, so sharing goes down the id-based
     * MShareBoard path whenever the id is non-empty.
     */
    public static TitleNewsFragment newInstanceWithJs(String title, String url, String id,boolean hasJS) {
        TitleNewsFragment fragment = new TitleNewsFragment();
        fragment.setNewsTitle(title);
        fragment.setUrl(url);
        fragment.setNewsId(id);
        fragment.setHasJS(hasJS);
        return fragment;
    }

    public void setHasJS(boolean hasJS) {
        this.hasJS = hasJS;
    }

    public void setHasShare(boolean hasShare) {
        this.hasShare = hasShare;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Restores what onSaveInstanceState wrote. A missing "hasShare" falls back to true to match
     * the field default, and a missing "hasJS" gives false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            newsTitle = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            newsId = savedInstanceState.getString("id");
            logo = savedInstanceState.getString("logo");
            hasShare = savedInstanceState.getBoolean("hasShare", true);
            hasJS = savedInstanceState.getBoolean("hasJS");
        }
    }

    /**
     * Needed because the factories set plain fields. A fragment recreated through its no-arg
     * constructor would otherwise lose the url, title and flags.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", newsTitle);
        outState.putString("url", url);
        outState.putString("id", newsId);
        outState.putString("logo", logo);
        outState.putBoolean("hasShare", hasShare);
        outState.putBoolean("hasJS", hasJS);
    }

    @Override
    protected void initData() {
        // The presenter must exist before setupViews, because initWebView calls presenter.count
        // when a news id is set.
        BusFactory.getBus().register(this);
        presenter = new TitleNewsPresenter(this);
        setupViews();
    }

    private TitleNewsPresenter presenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_link, null);
        return view;
    }

    /**
     * After a login event, the new user's name, avatar and nickname are sent to the page's
     * receiveQyhlData. This happens only if the bridge exists and the current page passed the host
     * check. The JSON is escaped because it sits inside a single-quoted JS string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.getLoggedIn() && jsInterface != null && jsInterface.allowed) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", CommonUtils.getInstance().getUserName());
                jsonObject.put("logo", CommonUtils.getInstance().getHeadicon());
                jsonObject.put("nickname", CommonUtils.getInstance().getNickName());
                webView.evaluateJavascript("javascript:receiveQyhlData('" + escapeJs(jsonObject.toJSONString()) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        String a = "" + s;
                    }
                });
            }
        }
    }

    // 转义后放入js单引号字符串中
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private boolean isTrustedUrl(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && url != null && host.equals(Uri.parse(url).getHost());
    }

    private void setupViews() {
        initWebView();
        setListeners();
    }

    @Override
    public void initImmersionBar() {
        // The immersion bar with a white status bar and dark font is set up only when a title, and
        // so the title bar, is shown.
        if (!StringUtils.isEmpty(newsTitle)) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }
    }

    private void setListeners() {
        back.setOnClickListener(view -> onBackClick(view));
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Storage permission is requested before every share. The sharing itself happens
                // only in onPermissionGranted.
                MPermissionUtils.requestPermissions(getActivity(), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Without a news id, the plain page url and title are shared. With an id,
                        // the id-based share board is shown instead, using the logo.
                        if (StringUtils.isEmpty(newsId)) {
                            ShareUtils.getInstance().shareWebWithBoard(getActivity(), url, newsTitle, "", "", new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA shareMedia) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA shareMedia) {
                                    Toasty.normal(getContext(), "分享成功！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                    Toasty.normal(getContext(), "分享失败！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA shareMedia) {

                                }
                            });
                        } else {
                            new MShareBoard(getActivity(), newsId, newsTitle, logo, "", 8,true).showPopupWindow();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());

                    }
                });
            }
        });
    }

    private void initWebView() {
        // The loading mask stays up until onPageFinished switches it to Success.
        loadMask.setStatus(LoadingLayout.Loading);

        // An empty or null title hides the whole bar, including the back and share buttons inside
        // it.
        if (TextUtils.isEmpty(newsTitle)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(newsTitle);
        }

        if (hasShare) {
            shareBtn.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the button's space, so the title layout does not
            // shift.
            shareBtn.setVisibility(View.INVISIBLE);
        }



        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (jsInterface != null) {
                    jsInterface.allowed = isTrustedUrl(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadMask.setStatus(LoadingLayout.Success);
                // connect is called only on pages whose host matches. A logged-out user gets an
                // empty name and empty token, and a logged-in one gets the name with its MD5 as
                // the token.
                if (hasJS && isTrustedUrl(url)){
                    String userName =  CommonUtils.getInstance().getUserName();
                    String token =  "";
                    if (StringUtils.isNotEmpty(userName)) {
                        token= Md5Builder.md5(userName);
                    } else {
                        userName = "";
                    }

                    String finalName = userName;
                    String finalToken = token;
                    view.post(new Runnable() {
                        @Override
                        public void run() {

                            webView.evaluateJavascript("javascript:connect('"+ escapeJs(finalName) +"','"+ finalToken +"')", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// Android默认的处理方式
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https, such as tel: or app-specific links, are
                // handed to the system through ACTION_VIEW. A failure, such as no matching app, is
                // only logged. Returning true keeps the WebView from trying to load them, while
                // false lets it load http and https pages in place.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        };
        WebChromeClient chromeClient = new WebChromeClient() {
            // Single-file chooser path. The accepted type maps to video, image or any type, and
            // the chosen file returns under REQUEST_CODE_FILE_CHOOSER.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (acceptType.equals("video/*")) {
                    i.setType("video/*");
                } else if (acceptType.equals("image/*")) {
                    i.setType("image/*");
                } else {
                    i.setType("*/*");
                }
                startActivityForResult(Intent.createChooser(i, "选择相册"), REQUEST_CODE_FILE_CHOOSER);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                filePathCallbacks = valueCallback;
                TitleNewsFragment.this.fileChooserParams = fileChooserParams;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                String acceptTypes[] = fileChooserParams.getAcceptTypes();
                if (acceptTypes[0].equals("video/*")) {
                    intent.setType("video/*");
                } else if (acceptTypes[0].equals("image/*")) {
                    intent.setType("image/*");
                } else {
                    intent.setType("*/*");
                }

                startActivityForResult(Intent.createChooser(intent, "选择相册"), REQUEST_CODE_FILE_CHOOSER_LOLLIPOP);
                return true;
            }
        };
        // go(url) starts loading at once, with CustomSettings already applied to the WebView.
        AgentWeb web = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//要放入的容器
                .useDefaultIndicator()
                .setAgentWebWebSettings(new CustomSettings()) // 使用自定义的WebSettings
                .setWebViewClient(client)//web客户端监听
                .setWebChromeClient(chromeClient)//web ui监听
                .setReceivedTitleCallback((webView, s) -> {
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // The bridge is added after loading has begun. allowed is seeded from the starting url and
        // then updated by onPageStarted on each navigation.
        if (hasJS){
            jsInterface = new MyJavaScriptInterface(getContext());
            jsInterface.allowed = isTrustedUrl(url);
            // Pages reach the bridge as window.QyhlInterface.
            web.getJsInterfaceHolder().addJavaObject("QyhlInterface", jsInterface);
        }
        // This reference is used by the delayed reload, the JS pushes, the back button and the
        // lifecycle pause, resume and destroy calls.
        webView = web.getWebCreator().get();
        // One reload runs 500 ms after setup on the main thread. It passes through onPageStarted
        // and onPageFinished again, so the bridge flag and the connect call are applied to it as
        // well.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                webView.reload();
            }
        }, 500);

        // With a news id, the share icon changes to the "more" icon and one count request is sent
        // through the presenter.
        if(StringUtils.isNotEmpty(newsId)){
            shareBtn.setImageResource(R.drawable.new_details_more_icon);
            presenter.count(newsId);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initView() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Legacy single-file path. A null intent or a result other than OK delivers null, and the
        // callback is then cleared so a later result cannot reach it.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (filePathCallback == null) {
                return;
            }
            if (intent == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
            }
            filePathCallback = null;
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_LOLLIPOP) {
            if (filePathCallbacks != null) {
                if (intent != null) {
                    ArrayList<String> data = intent.getStringArrayListExtra("data");
                    // parseResult returns null unless resultCode is RESULT_OK, so a cancelled
                    // picker also answers the page.
                    Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    filePathCallbacks.onReceiveValue(result);
                    filePathCallbacks = null;
                } else {
                    filePathCallbacks.onReceiveValue(null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Frees the WebView together with the fragment.
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView is paused before super.onPause, and onResume resumes it before
            // super.onResume.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets MPermissionUtils deliver the grant or denial to the listener set in setListeners.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (webView != null) {
                webView.onResume();
            }
        } else {
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    private void onBackClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        // The back button first walks back through the page history. With no history left, it
        // posts finishActivity, which TitleNewsActivity handles by finishing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

        } else {
            BusFactory.getBus().post(new Event.finishActivity());
        }
    }

    /**
     * AgentWeb uses these settings for the WebView. They are applied on top of the library
     * defaults by calling super first.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public WebSettings toSetting(WebView webView) {
            super.toSetting(webView);
            // A folder on external storage is created if missing and used only as the geolocation
            // database path.
            String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File appCacheDir = new File(cacheDirPath);
            if (!appCacheDir.exists())
                appCacheDir.mkdirs();
            getWebSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
            getWebSettings().setGeolocationDatabasePath(cacheDirPath);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            // File access, and access from file URLs, are all turned off.
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            // JavaScript is turned on only when hasJS is set. Otherwise it is left as the parent
            // manager set it.
            if (hasJS){
                getWebSettings().setJavaScriptEnabled(true);
            }
            getWebSettings().setSavePassword(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_COMPATIBILITY_MODE and setMixedContentMode exist only from API 21.
                getWebSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Returns the manager itself, which the library uses as its WebSettings.
            return this;
        }
    }

    /**
     * 供js调用的java方法
     */
    private static class MyJavaScriptInterface {
        /**
         * Used only to open the login screen from toLogin.
         */
        private final Context context;

        public MyJavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Written on the main thread by onPageStarted and initWebView, and read by the bridge
         * methods, which WebView calls on a background thread. volatile makes each write visible
         * there.
         */
        volatile boolean allowed;

        @JavascriptInterface
        public String getUserInfo() {
            if (!allowed) {
                return "{}";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", CommonUtils.getInstance().getUserName());
            jsonObject.put("logo", CommonUtils.getInstance().getHeadicon());
            jsonObject.put("nickname", CommonUtils.getInstance().getNickName());

            return jsonObject.toJSONString();
        }

        @JavascriptInterface
        public void toLogin() {
            RouterManager.navigateToLoginDelayed(context,0);

        }
    }
}
