/*
 * Shows a pull-to-refresh, load-more list of news items for one column, taking the title and
 * column id from the launching intent. Loading goes through a SchoolReporterNewsPresenter created
 * in initViews, which calls back onNewsLoaded or onLoadFailed with an isLoadMore flag. The column
 * id picks the paging key: ids of 1000000 or more send pageNumber, and smaller ones send lastId.
 * Each success advances that key before the rows are appended. Tapping a row routes to a screen
 * chosen by the item's type.
 */
package com.elledor.school.school.column.detail.news;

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
import com.elledor.school.school.reporter.news.SchoolReporterNewsContract;
import com.elledor.school.school.reporter.news.SchoolReporterNewsPresenter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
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

@Route(path = "/school/column_news")
public class SchoolColumnNewsActivity extends BaseActivity implements SchoolReporterNewsContract.SchoolReporterNewsView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private String pageTitle;
    private String columnId;
    /**
     * Cursor for the id-paged mode: "0" asks for the first page, then it holds the id of the last
     * item received, or "-1" after an empty result.
     */
    private String lastId = "0";

    /**
     * Next page to request in the page-number mode. It stays one ahead of the pages already shown,
     * so a refresh resets it to 1.
     */
    private int pageNumber = 1;
    private SchoolReporterNewsPresenter presenter;


    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter sees each clear
     * and addAll once notified.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private CommonAdapter<NewsBean> adapter;


    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the list presenter is created by hand in initViews
        // instead.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_news;
    }

    @Override
    protected void initViews() {
        // The mask starts in the loading state and stays there until the first callback sets
        // Success or Error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolReporterNewsPresenter(this);
        MaterialHeader header = new MaterialHeader(this);
        refresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        refresh.setRefreshFooter(footer);
        refresh.setEnableLoadMore(true);

        pageTitle = getIntent().getStringExtra("title");
        // columnId must be a numeric string, because every load path parses it with
        // Integer.parseInt and a missing or non-numeric extra throws there.
        columnId = getIntent().getStringExtra("id");

        title.setText(pageTitle);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the title, the formatted publish date and the logo image, with the
        // default cover used both while loading and when the image fails.
        adapter = new CommonAdapter<NewsBean>(this, R.layout.item_school_column_detail_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                holder.setText(R.id.title, newsBean.getTitle());
                holder.setText(R.id.date, DateUtils.formatNewsTime(newsBean.getPublishDate()));
                RoundedImageView imageView = holder.getView(R.id.cover);
                Glide.with(SchoolColumnNewsActivity.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(imageView);
            }
        };
        recycleView.setAdapter(adapter);

        // ids from 1000000 up are paged by page number, smaller ones by the last news id
        if (Integer.parseInt(columnId) >= 1000000) {
            // First load: for example column "1000003" sends page "1", while column "42" sends
            // lastId "0".
            presenter.loadNews(columnId, pageNumber + "");
        } else {
            presenter.loadNews(columnId, lastId);
        }

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry repeats the load with the current paging key, which only a success
                // advances, so the failed page is requested again.
                loadMask.setReloadButtonText("加载中...");

                if (Integer.parseInt(columnId) >= 1000000) {
                    presenter.loadNews(columnId, pageNumber + "");
                } else {
                    presenter.loadNews(columnId, lastId);
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (Integer.parseInt(columnId) >= 1000000) {
                    // Refresh rewinds the paging key to its start value. The old rows are dropped
                    // only in onNewsLoaded, when the result is not flagged as load-more.
                    pageNumber = 1;
                    presenter.loadNews(columnId, pageNumber + "");
                } else {
                    lastId = "0";
                    presenter.loadNews(columnId, lastId);
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (Integer.parseInt(columnId) >= 1000000) {
                    // Load-more reuses the key already advanced by the last success, so no
                    // increment happens here.
                    presenter.loadNews(columnId, pageNumber + "");
                } else {
                    presenter.loadNews(columnId, lastId);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The adapter position indexes newsList directly, which holds because the adapter
                // was built over this same list.
                NewsBean bean = newsList.get(i);
                // Each type opens a different route with its own bundle keys: live items use
                // newsId and liveType, and type 4 passes the title and redirect url to the ad
                // detail screen. Types not listed here do nothing on tap.
                switch (bean.getType()) {
                    case "1":// 普通新闻
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal", bundle1);
                        break;
                    case "2":// 图集
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", bean.getID());
                        bundle2.putString("section", bean.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", bundle2);
                        break;
                    case "3":// 直播
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("newsId", bean.getID());
                        bundle3.putString("liveType", bean.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live", bundle3);
                        break;
                    case "4":
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("id", bean.getID());
                        bundle4.putString("title", bean.getTitle());
                        bundle4.putString("url", bean.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle4);
                        break;
                    case "5":// 视频
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/video", bundle5);
                        break;
                    case "101":// 随手拍
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", bundle6);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

    }

    @Override
    public void onLoadFailed(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the rows already shown and reports by toast. A failed first
        // load or refresh replaces the list with the error mask.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else {
                // Messages containing 暂无 are treated as end of data rather than as an error, and
                // get a fixed toast.
                if (msg.contains("暂无")) {
                    showToast("暂无更多小记者团活动！");
                } else {
                    showToast(msg);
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
                // The same 暂无 test picks the empty-content image over the content-error image. The
                // network check comes first, so when offline the network image is shown regardless
                // of the message.
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    @Override
    public void onNewsLoaded(List<NewsBean> list, boolean isLoadMore) {
        // Any success turns the mask to Success, including after an earlier error.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            newsList.clear();
        }
        if (Integer.parseInt(columnId) >= 1000000) {
            // Page mode: after page 1 arrives pageNumber becomes 2, so the next load-more asks for
            // "2".
            pageNumber++;
        } else {
            try {
                // Id mode: if the last returned item has id "987", the next load-more sends "987".
                // For an empty list, size()-1 is -1, get throws, and lastId becomes "-1".
                lastId = list.get(list.size() - 1).getID();
            } catch (Exception e) {
                lastId = "-1";
            }
        }
        // Rows are appended after the key update; on refresh the list was cleared above, so it
        // then holds only the new page.
        newsList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }
}
