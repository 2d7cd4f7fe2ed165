/*
 * Shows one subscribed-area article whose id arrives in the "id" route field. initViews creates a
 * JLNewsDetailPresenter and sets the mask to loading, and initListeners asks that presenter for
 * the article. The presenter sends the request to JLNewsDetailModel, and the answer comes back
 * through showDetail, showEmpty or showError. Each of those three switches the mask to the
 * matching state. The mask's reload button sends the same request again.
 */
package com.elledor.webtv.module_news.news.jlnews;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

/**
 * A province/county article from the subscribed-area lists: title, date, source and the body in
 * a WebView. Reached through "/news/jlNews" with the article id in "id".
 */
@Route(path = "/news/jlNews")
public class JLNewsDetailActivity extends BaseActivity implements JLNewsDetailContract.JLNewsDetailView {
    @Autowired(name = "id")
    String newsId;

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.publish_date)
    TextView publishDate;
    @BindView(R2.id.origin_writer)
    TextView originWriter;
    @BindView(R2.id.webview)
    WebView webview;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Built in initViews, not handed to the base class through createPresenter. Anything that runs
     * before initViews finds it null.
     */
    private JLNewsDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_jl_news_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // The presenter creates its own model, so this one call sets up the whole view, presenter
        // and model chain.
        presenter = new JLNewsDetailPresenter(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // The mask stays in the loading state until one of the show* callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            finish();
        });
        loadMask.setOnReloadListener(v -> {
            // While the retry runs, the button shows a loading label. showDetail, showEmpty and
            // showError each put back the "tap to retry" text.
            loadMask.setReloadButtonText("加载中...");
            presenter.loadDetail(newsId);
        });
        // initListeners relies on initViews having already created the presenter. The request uses
        // newsId as injected, even when it is null.
        presenter.loadDetail(newsId);
    }

    @Override
    public void showDetail(NormalNewsBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // A null title or content becomes an empty string, so the view never receives null.
        title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        publishDate.setText(DateUtils.formatNewsTime(bean.getPublishDate()));
        // An empty source name leaves the line blank. There is no fallback to another field.
        originWriter.setText(StringUtils.isEmpty(bean.getReferName()) ? "" : bean.getReferName());
        // The body is loaded as inline HTML with no base URL, so relative links and images inside
        // it have nothing to resolve against.
        webview.loadDataWithBaseURL(null, bean.getContent() == null ? "" : bean.getContent(), "text/html", "utf-8", null);
    }

    @Override
    public void showEmpty(String message) {
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showError(String message) {
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }
}
