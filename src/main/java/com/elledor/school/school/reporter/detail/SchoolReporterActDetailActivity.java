/*
 * Shows one school reporter activity and lets a logged-in user sign up for it. The screen starts
 * with a loading mask and asks the presenter for the detail, using the "actId" intent extra and
 * the current username. The model calls back through the presenter into showDetail, showError or
 * showSignResult, and these switch the mask and fill the views. showDetail must run before any
 * sign-up, because onClick reads the stored bean's id. A login event on the event bus reloads the
 * detail under the new username, so the button state matches the user now signed in.
 */
package com.elledor.school.school.reporter.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MJavascriptInterface;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Callers reach this screen through the router path and pass the activity id as an int extra named
 * "actId".
 */
@Route(path = "/school/reporter_act_detail")
public class SchoolReporterActDetailActivity extends BaseActivity implements SchoolReporterActDetailContract.SchoolReporterActDetailView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    @BindView(R2.id.summary)
    WebView webview;
    @BindView(R2.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.sign_btn)
    TextView signBtn;
    /**
     * Built in initViews rather than createPresenter, so the reload listener and bus handler both
     * rely on initViews having run first.
     */
    private SchoolReporterActDetailPresenter presenter;
    /**
     * Null until the first successful load; initWebView and the sign-up click both dereference it.
     */
    private SchoolReporterActBean reporterAct;
    /**
     * Falls back to 0 when the intent carries no "actId" extra, and that 0 is still sent to the
     * server.
     */
    private int actId;
    /**
     * Read again on login events and before each sign-up, because the login state can change while
     * the screen is open.
     */
    private String username;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_act_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returning null means the base class manages no presenter here; this screen builds and
        // holds its own.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Registration lets getMessage receive login events, and onDestroy undoes it.
        BusFactory.getBus().register(this);
        actId = getIntent().getIntExtra("actId", 0);
        presenter = new SchoolReporterActDetailPresenter(this);
        username = CommonUtils.getInstance().getUserName();
        presenter.loadDetail(username, actId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            // Repeats the same request with the current username and actId; showDetail and
            // showError restore the retry text that this sets.
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadDetail(username, actId);
            }
        });

    }

    /**
     * Shared client installed by initWebView on every detail load.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Measuring with zero UNSPECIFIED specs lets the WebView size itself to its content
            // once the page has loaded.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webview.measure(w, h);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is consumed, because both branches return true: http and https
            // links open in an outside app through ACTION_VIEW, and any other scheme is dropped,
            // so the WebView keeps showing the loaded content.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return true;
        }
    };

    /**
     * Wraps the content fragment in a full page, then overwrites the style attribute of every img,
     * so any earlier inline style is lost. For example, style="width:800px" becomes the
     * max-width:100% rule. If info is null, string concatenation puts the literal text "null" in
     * the body.
     */
    private String fitImagesInHtml(String info) {
        String all = "<html><head></head><body>" + info + "</body></html>";
        //通过Jsoup获取document
        Element doc = Jsoup.parse(all);
        //遍历所有的img元素并修改
        for (Element element : doc.select("img")) {
            //限制图片最大宽高
            element.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        return doc.toString();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings mWebSettings = webview.getSettings();
        //支持js
        mWebSettings.setJavaScriptEnabled(true);
        //默认的编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setUseWideViewPort(false);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置适应WebView的屏幕大小
        mWebSettings.setSupportZoom(false); //不支持缩放
        mWebSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        mWebSettings.setSavePassword(false); //不保存密码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // WebSettings.MIXED_CONTENT_ALWAYS_ALLOW: 允许从https加载http URL
            // WebSettings.MIXED_CONTENT_NEVER_ALLOW: 不允许HTTPS加载HTTP的URL
            // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Image URLs are later taken from this processed html, so the list matches the images
        // actually shown.
        String html = fitImagesInHtml(reporterAct.getContent());
        // A null base URL means relative links and image paths in the content have no host to
        // resolve against.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        //添加js交互接口类，并起别名 imagelistener
        webview.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.getImageUrlsFromHtml(html)), "imagelistener");
        webview.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showDetail(SchoolReporterActBean reporterAct) {
        // Restores the retry text that onReload replaced, so a later failure shows the right
        // label.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Stored before initWebView runs, because it reads this field.
        this.reporterAct = reporterAct;
        title.setText(reporterAct.getTitle());
        address.setText(this.reporterAct.getAddress());
        initWebView();
        // An empty end date shows only the start; otherwise both appear as "start—end".
        if (StringUtils.isNotEmpty(this.reporterAct.getEndDate())) {
            date.setText(this.reporterAct.getStartDate() + "—" + this.reporterAct.getEndDate());
        } else {
            date.setText(this.reporterAct.getStartDate());
        }
        // The default cover serves both while loading and when the logo fails or is missing.
        Glide.with(this)
                .load(this.reporterAct.getLogo())
                .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
        // Order sets priority: an ended activity shows as ended even if the user signed up, and
        // the button is enabled only when neither flag is set.
        if (this.reporterAct.isReportOver()) {
            signBtn.setEnabled(false);
            signBtn.setText("活动已结束");
        } else if (this.reporterAct.isReported()) {
            signBtn.setEnabled(false);
            signBtn.setText("活动已报名");
        } else {
            signBtn.setEnabled(true);
            signBtn.setText("立即报名");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // Only a successful login triggers a reload; a logout message or a null message leaves the
        // screen as it is.
        if (message != null) {
            if (message.getLoggedIn()) {
                //如果登陆成功
                username = CommonUtils.getInstance().getUserName();
                presenter.loadDetail(username, actId);
            }
        }
    }

    @Override
    public void showError(String error) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // Connectivity is checked first, so when offline the network image appears whatever
        // message arrived. When online, a message containing "暂无" matches the model's empty-result
        // text and gets the empty-content image; any other message gets the error image.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showSignResult(boolean result, String message) {
        // Closes the dialog that onClick opened. A failed sign-up leaves the button enabled, so
        // the user can try again.
        dismissLoadingDialogs();
        showToast(message);
        if (result) {
            signBtn.setEnabled(false);
            signBtn.setText("活动已报名");
        }

    }

    @OnClick({R2.id.back_btn, R2.id.sign_btn})
    public void onClick(View view) {
        // Reports every click to the tracker before it is handled.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.sign_btn) {
            // Sign-up uses the id from the loaded bean, not the intent's actId. Without a login,
            // the user is sent to the login screen, and the login event later reloads the detail.
            // A login-check error does nothing, so no dialog is left open.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        showLoadingDialog();
                        username = CommonUtils.getInstance().getUserName();
                        presenter.signUp(username, reporterAct.getId());
                    } else {
                        showToast("尚未登录或登录已失效！");
                        RouterManager.navigateToLoginDelayed(SchoolReporterActDetailActivity.this, 0);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }
    }
}
