/*
 * Shows one school reporter contribution. The route supplies an integer id, and initViews starts
 * loading it through the presenter, which calls back into showDetail or showError. showDetail
 * fills the header text views, rewrites the article HTML so images fit the column, and loads that
 * HTML into the WebView. It also stores the bean, which the share buttons read later. A
 * LoadingLayout covers the page until a result arrives, and its retry repeats the same request.
 * Every share path asks for storage write permission first, whether it goes through the share
 * board or straight to one platform.
 */
package com.elledor.school.school.reporter.contribution;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(path = "/school/reporter_contribution_detail")
public class SchoolContributionActivity extends BaseActivity implements SchoolContributionContract.SchoolContributionView {
    /**
     * These view fields are assigned by the generated binding and set to null again by its unbind,
     * so they are usable only between those two calls.
     */
    @BindView(R2.id.scan_num)
    TextView scanNum;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.school_name)
    TextView schoolName;
    @BindView(R2.id.writer)
    TextView writer;
    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Filled from the intent extra "id" by the generated ARouter injector. If the extra is
     * missing, the field keeps its default of 0, and that value is still sent to the server.
     */
    @Autowired(name = "id")
    int contributionId;

    private SchoolContributionPresenter presenter;
    /**
     * Null until showDetail runs. The share button checks it, and the platform share callbacks
     * read it directly.
     */
    private SchoolContributionBean contribution;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Measuring with UNSPECIFIED in both directions lets the WebView size itself to the
            // content. Its measured size then reflects the page that just finished loading.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            //重新测量
            webView.measure(w, h);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Schemes other than http and https are swallowed here. Returning true stops the
            // WebView from loading them, and nothing else opens them.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }
            // Web links are offered to an external viewer. If no app handles the intent, the
            // exception is printed and ignored. Returning true keeps the WebView on the
            // article.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * @info 处理网页内容
     */
    private String formatContent(String content) {
        // The parsed document is edited in place and serialised whole by toString, so every
        // attribute change below reaches the returned HTML.
        Document document = Jsoup.parse(content);
        //对图文混排图片进行居中处理
        Elements elementsP = document.select("p:has(img)");
        for (Element element : elementsP) {
            // Setting style replaces any inline style the paragraph already had rather than adding
            // to it.
            element.attr("style", "text-align:center");
            element.attr("max-width", String.valueOf(ScreenUtils.getScreenWidth(this) + "px")).attr("height", "auto");
        }

        //对图片宽度进行处理，防止超出右边缘
        Elements elements = document.select("img");
        for (Element element : elements) {
            // Both plain attributes and an inline style are set. For images, the style string is
            // what carries the CSS rule, and it overwrites any earlier inline style such as a
            // fixed width.
            element.attr("max-width", "100%").attr("height", "auto");
            element.attr("style", "max-width:100%;height:auto");
        }
        return document.toString();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        // Called from initViews before the first request, so these settings are already in place
        // when showDetail loads the HTML.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // With wide viewport off and single-column layout, the page is laid out at the view's own
        // width. The max-width rules added in formatContent rely on that width.
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setSavePassword(false);

        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void shareTo(String platform){
        try {
            // Each share asks for storage write permission again. The share runs only in the
            // granted callback, and a denial goes to the common denial handler.
            MPermissionUtils.requestPermissions(this, 1,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            ShareUtils.getInstance().shareContent(
                                    platform,
                                    contribution.getId() + "",
                                    42,
                                    contribution.getWriter(),
                                    contribution.getTitle(),
                                    contribution.getLogo(),
                                    SchoolContributionActivity.this
                            );
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(SchoolContributionActivity.this);
                        }
                    });
        } catch (Exception e) {
            // An exception raised while requesting permission is shown as a toast instead of
            // propagating.
            showToast(e.getMessage());
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The presenter is built by hand in initViews and kept in its own field, instead of being
        // supplied to the base class.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_contribution;
    }

    @Override
    protected void initViews() {
        // The mask is set before the request starts. showDetail and showError change its status
        // once a result arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolContributionPresenter(this);

        initWebSettings();
        // The request is sent only after the WebView has been configured.
        presenter.loadData(contributionId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        // Retry repeats the same request with the same id. The outcome again arrives through
        // showDetail or showError.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData(contributionId);
            }
        });
    }

    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // The offline check comes first and overrides whatever message came back.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // Text containing 暂无 marks the empty case. For example, the model sends "暂无任何内容！" for
            // a null body, which picks the empty drawable. Its failure text "获取失败，请稍后再试！" picks
            // the error drawable.
            if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void showDetail(SchoolContributionBean contributionBean) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Stored before the UI is filled, so the share handlers see the loaded bean.
        this.contribution = contributionBean;

        title.setText(contributionBean.getTitle());
        // The hit count is converted to a string before it is formatted.
        scanNum.setText(StringUtils.formatCount(contributionBean.getHitCount() + ""));
        schoolName.setText(contributionBean.getSchool());
        writer.setText(contributionBean.getWriter());

        String html = formatContent(contributionBean.getContent());
        // The rewritten HTML is declared as UTF-8 text/html, matching the default encoding set in
        // initWebSettings.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The client that handles re-measuring and links is attached here, after the load has been
        // requested.
        webView.setWebViewClient(webViewClient);
    }

    @OnClick({
            R2.id.back_btn,
            R2.id.share_btn,
            R2.id.share_wechat,
            R2.id.share_qq,
            R2.id.share_circle
    })
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        // library module R ids are not constants, so no switch here
        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            finish();
        } else if (viewId == R.id.share_btn) {
            // Taps before the first successful load do nothing, because there is no bean to share
            // yet.
            if (contribution != null) {
                MPermissionUtils.requestPermissions(this, 1,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The board is built from the current bean on each tap, so data
                                // loaded by a retry is used.
                                MShareBoard shareBoard = new MShareBoard(
                                        SchoolContributionActivity.this,
                                        contribution.getId() + "",
                                        contribution.getTitle(),
                                        contribution.getLogo(),
                                        contribution.getWriter(),
                                        42,
                                        false);
                                shareBoard.showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(SchoolContributionActivity.this);
                            }
                        });
            }
        } else if (viewId == R.id.share_wechat) {
            shareTo("WeiXin");
        } else if (viewId == R.id.share_circle) {
            shareTo("Circle");
        } else if (viewId == R.id.share_qq) {
            shareTo("QQ");
        }
    }
}
