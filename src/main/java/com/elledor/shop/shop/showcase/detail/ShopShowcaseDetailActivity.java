/*
 * Shows one showcase item chosen by the itemId route extra: its title, its HTML description in a
 * WebView, and a horizontal list of its norms with prices split across styles. initViews puts the
 * loading mask in place, creates the presenter, sets up the WebView and the list, and then
 * requests the detail. The presenter answers with showDetail or showError. The loaded bean is kept
 * in showcase for the share button, and a reload from the error mask repeats the same request.
 */
package com.elledor.shop.shop.showcase.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNormBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Route(path = "/shop/showcase_detail")
public class ShopShowcaseDetailActivity extends BaseActivity implements ShopShowcaseDetailContract.ShopShowcaseDetailView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.norm_recycler)
    RecyclerView normRecycler;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.norm_title)
    TextView normTitle;

    /**
     * Set from the intent's itemId extra when ARouter injection runs; without the extra it stays
     * 0.
     */
    @Autowired(name = "itemId")
    int itemId;

    /**
     * Stays null until showDetail runs, which is how onClick knows there is nothing to share yet.
     */
    private ShopShowcaseBean showcase;
    /**
     * The adapter holds this same instance, so showDetail refills it in place rather than
     * replacing it.
     */
    private List<ShopShowcaseNormBean> normList = new ArrayList<>();
    private CommonAdapter<ShopShowcaseNormBean> normAdapter;
    private ShopShowcaseDetailPresenter presenter;


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_showcase_detail;
    }

    /**
     * 改进HTML代码
     */
    private String formatHtml(String html) {
        // Jsoup.parse wraps a fragment in a full html/head/body document, so doc.toString()
        // returns a whole page.
        Element doc = Jsoup.parse(html);
        // Paragraphs that contain an image are centered; setting style replaces any inline style
        // the paragraph had.
        Elements elements = doc.select("p:has(img)");
        for (Element element : elements) {
            element.attr("style", "text-align:center");
            // The screen width from ScreenUtils is written as a plain attribute value, e.g.
            // max-width="1080" for a width of 1080.
            element.attr("max-width", ScreenUtils.getScreenWidth(this) + "").attr("height", "auto");
        }

        // Every image, not only those inside paragraphs, is capped at the page width with its
        // height following its aspect ratio; the style attribute overwrites any inline style the
        // image had.
        Elements tableElements = doc.select("img");
        for (Element element : tableElements) {
            element.attr("max-width", "100%").attr("height", "auto");
            element.attr("style", "max-width:100%;height:auto");
        }
        return doc.toString();
    }

    /**
     * 配置WebView
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // With JavaScript and DOM storage enabled, scripts and localStorage in the description
        // HTML can run.
        webSettings.setJavaScriptEnabled(true);
        WebSettings.LayoutAlgorithm layout = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        //图片从网络加载
        webSettings.setBlockNetworkImage(false);
        // With the wide viewport off and the SINGLE_COLUMN layout, the page is laid out at the
        // WebView's own width.
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(layout);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        // setMixedContentMode exists only from API 21; compatibility mode lets some http content
        // load inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

                    /* 动态计算网页高度 */
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with both specs UNSPECIFIED (size 0) asks the WebView for its
            // unconstrained size now that the page has loaded.
            webView.measure(width, height);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any scheme other than http or https returns true, so the WebView neither loads the
            // link nor passes it on.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                return true;
            }

            try {
                // http and https links are handed to whatever app handles ACTION_VIEW and return
                // true, so the WebView stays on the description.
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when startActivity throws, e.g. when no app can open the link; false
            // then lets the WebView load the URL itself.
            return false;
        }
    };

    @Override
    protected void initViews() {
        // The mask stays in the loading state until showDetail or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopShowcaseDetailPresenter(this);

        configureWebView();

        normRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter is built over normList, the same list showDetail later refills.
        normRecycler.setAdapter(normAdapter = new CommonAdapter<ShopShowcaseNormBean>(this, R.layout.shop_item_showcase_detail, normList) {
            @Override
            protected void convert(ViewHolder viewHolder, ShopShowcaseNormBean bean, int i) {
                // The price uses style three for the empty leading segment and for
                // splitPrice(price, false), and style four for splitPrice(price, true) between
                // them.
                viewHolder.setText(R.id.norm, bean.getText());
                ((TextView) viewHolder.getView(R.id.price)).setText(new SpanUtils(ShopShowcaseDetailActivity.this)
                        .append("")
                        .setSpans(new TextAppearanceSpan(ShopShowcaseDetailActivity.this, R.style.shop_showcase_price_three))
                        .append(StringUtils.splitPrice(bean.getPrice(), true))
                        .setSpans(new TextAppearanceSpan(ShopShowcaseDetailActivity.this, R.style.shop_showcase_price_four))
                        .append(StringUtils.splitPrice(bean.getPrice(), false))
                        .setSpans(new TextAppearanceSpan(ShopShowcaseDetailActivity.this, R.style.shop_showcase_price_three))
                        .create());
            }
        });


        // The request is made last, after the WebView and the adapter exist, since its result
        // writes into both.
        presenter.loadDetail(itemId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("");
                // A reload asks again for the same itemId, and the result comes back through
                // showDetail or showError as before.
                presenter.loadDetail(itemId);
            }
        });
    }

    @Override
    public void showDetail(ShopShowcaseBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Keeping the bean here is what enables the share button.
        showcase = bean;
        title.setText(bean.getItemName());
        // The description goes through formatHtml first; with a null base URL the page's base is
        // about:blank.
        String html = formatHtml(bean.getItemDesc());
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.setWebViewClient(webViewClient);

        // An item with a null or empty norm list hides the norm title and leaves normList as it
        // was.
        if (null != bean.getNormList() && bean.getNormList().size() > 0) {
            normTitle.setVisibility(View.VISIBLE);
            normList.clear();
            normList.addAll(bean.getNormList());
            normAdapter.notifyDataSetChanged();
        } else {
            normTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("");
        // The message comes from the presenter; the model passes an empty string on failure.
        loadMask.setErrorText(message);
    }

    @OnClick({R2.id.back_btn, R2.id.share_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.share_btn) {
            // Share is ignored until a detail has loaded.
            if (null != showcase) {
                // Shares the item's id as a decimal string, plus its name, its picture and the raw
                // HTML description before formatHtml.
                MShareBoard shareBoard = new MShareBoard(this,
                        "" + showcase.getId(),
                        showcase.getItemName(),
                        showcase.getItemPic(),
                        showcase.getItemDesc(),
                        41, false);
                shareBoard.showPopupWindow();
            }
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
