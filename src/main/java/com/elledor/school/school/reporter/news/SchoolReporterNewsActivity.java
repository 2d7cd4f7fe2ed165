/*
 * Shows a paged list of news items for one catalog, opened with "title" and "id" extras. initViews
 * builds the adapter over newsList and asks the presenter for the first batch. The refresh,
 * load-more and retry listeners call loadNews again with a cursor, and the presenter answers
 * through onNewsLoaded or onLoadFailed, which update the list, the cursor and the loading mask.
 * The cursor is either pageNo or lastNewsId, chosen by the numeric value of catalogId. Every
 * request site must make that same choice so the model can tell a first page from a later one.
 */
package com.elledor.school.school.reporter.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/reporter_news")
public class SchoolReporterNewsActivity extends BaseActivity implements SchoolReporterNewsContract.SchoolReporterNewsView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Created in initViews rather than through createPresenter, so it is null until initViews has
     * run; every listener depends on that order.
     */
    private SchoolReporterNewsPresenter presenter;

    /**
     * Built over the same newsList instance that onNewsLoaded changes in place before notifying,
     * so that field must never be reassigned.
     */
    private CommonAdapter<NewsBean> adapter;

    private String pageTitle; //接收传递过来的页面标题

    private String catalogId; //新闻栏目id

    /**
     * Cursor for catalogs below 1000000: "0" asks for the first page, and after each successful
     * load it holds the ID of the last item received, or "-1" if that item could not be read.
     */
    private String lastNewsId = "0";//当前页面最后一条新闻id号

    /**
     * Cursor for catalogs of 1000000 and up: the page to request next, where 1 is the first page,
     * incremented by onNewsLoaded after every successful load.
     */
    private int pageNo = 1;//当前分页

    /**
     * Sole data source for both the adapter and the click handler, so click positions index
     * straight into it.
     */
    private List<NewsBean> newsList = new ArrayList<>(); //新闻数据集合
    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; this screen keeps its own in the presenter field
        // instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_news;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading); //一进来就是在加载中
        presenter = new SchoolReporterNewsPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // Both extras are required: pageTitle is compared on every bind, so a missing title throws
        // NullPointerException there, and catalogId is parsed as an int on every request, so a
        // missing or non-numeric id throws NumberFormatException.
        pageTitle = getIntent().getStringExtra("title");
        catalogId = getIntent().getStringExtra("id");
        title.setText(pageTitle);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<NewsBean>(this, R.layout.item_school_report_catalog, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean item, int position) {
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(SchoolReporterNewsActivity.this)
                        .load(item.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default)
                        )
                        .into(cover);
                holder.setText(R.id.title, item.getTitle());
                TextView title = (TextView) holder.getView(R.id.title);
                // Only a catalog with exactly this title takes the two-line branch; every other
                // title gets one-line titles and the item summary written into tagName.
                if (pageTitle.equals("小记者在行动")) {
                    holder.setVisible(R.id.tagName, false);
                    title.setMaxLines(2);
                } else {
                    title.setMaxLines(1);
                    holder.setVisible(R.id.tagName, true);
                    holder.setText(R.id.tagName, item.getSummary());
                }
                holder.setText(R.id.scan_num, "观看量:" + item.getHitCount());
                // Both branches run on every bind because holders are recycled, so a reused row
                // gets its writer state set again rather than keeping a previous item's.
                if (StringUtils.isNotEmpty(item.getWriter())) {
                    holder.setText(R.id.writer, item.getWriter());
                    holder.setVisible(R.id.writer, true);
                } else {
                    holder.setVisible(R.id.writer, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        //栏目id不小于1000000时按页码分页，否则按最后一条新闻id分页
        if (Integer.parseInt(catalogId) >= 1000000) {
            // Example: catalogId "1000003" sends pageNo as "1", while "512" sends lastNewsId "0";
            // these are exactly the values the model treats as a first page, so the reply replaces
            // the list rather than appending.
            presenter.loadNews(catalogId, pageNo + "");
        } else {
            presenter.loadNews(catalogId, lastNewsId);
        }

    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry does not reset the cursor; after a failed first load it still holds its
                // first-page value, so the retry is again treated as a first page.
                loadMask.setReloadButtonText("加载中...");
                if (Integer.parseInt(catalogId) >= 1000000) {
                    presenter.loadNews(catalogId, pageNo + "");
                } else {
                    presenter.loadNews(catalogId, lastNewsId);
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the cursor before the request is what makes the model report
                // loadMore=false, so onNewsLoaded clears the old list; the threshold test here
                // must match the one used at every other request site.
                if (Integer.parseInt(catalogId) >= 1000000) {
                    pageNo = 1;
                    presenter.loadNews(catalogId, pageNo + "");
                } else {
                    lastNewsId = "0";
                    presenter.loadNews(catalogId, lastNewsId);
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the cursor as advanced by the last successful onNewsLoaded, for example
                // pageNo 3 after two pages, or the ID of the last item shown.
                if (Integer.parseInt(catalogId) >= 1000000) {
                    presenter.loadNews(catalogId, pageNo + "");
                } else {
                    presenter.loadNews(catalogId, lastNewsId);
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions come straight from the adapter, so newsList must not change without
                // notifying it; types other than the six listed fall through and do nothing.
                NewsBean item = newsList.get(position);
                switch (item.getType()) {
                    case "1": //普通新闻
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", item.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal", bundle1);
                        break;
                    case "2": //图集新闻
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", item.getID());
                        bundle2.putString("section", item.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", bundle2);
                        break;
                    case "3": //直播新闻
                        Bundle bundle3 = new Bundle();
                        // The live route takes its ID under "newsId", unlike the other routes,
                        // which use "id".
                        bundle3.putString("newsId", item.getID());
                        bundle3.putString("liveType", item.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live", bundle3);
                        break;
                    case "4": //广告新闻
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("id", item.getID());
                        bundle4.putString("title", item.getTitle());
                        bundle4.putString("url", item.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle4);
                        break;
                    case "5": //视频新闻
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("id", item.getID());
                        RouterManager.navigateToPathWithBundle("/news/video", bundle5);
                        break;
                    case "101": //扑捉新闻
                        Bundle bundle101 = new Bundle();
                        bundle101.putString("id", item.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", bundle101);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void onNewsLoaded(List<NewsBean> newsList, boolean loadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Cleared only for a first page, so pull-to-refresh replaces the content while
            // load-more appends to it.
            this.newsList.clear();
        }
        if (Integer.parseInt(catalogId) >= 1000000) {
            // Example: a first-page reply requested with "1" leaves pageNo at 2, so the next
            // load-more asks for "2".
            pageNo++;
        } else {
            // The model only calls this with a non-empty list, but if the last item cannot be read
            // the cursor becomes "-1", which the model will later treat as a load-more request.
            try {
                lastNewsId = newsList.get(newsList.size() - 1).getID();
            } catch (Exception e) {
                lastNewsId = "-1";
            }
        }

        this.newsList.addAll(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String message, boolean loadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else {
                if (message.contains("暂无")) {
                    showToast("暂无更多小记者团活动！");
                } else {
                    showToast(message);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (message.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(message);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(message);
                }
            }
        }
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }
}
