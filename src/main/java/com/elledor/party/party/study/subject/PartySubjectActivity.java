/*
 * Shows a study subject screen whose layout depends on the routed style. With style 0 it lists
 * catalog tabs in a scrolling header and pages news for the selected tab; any other style shows
 * the catalogs as a two-column grid that opens a single-subject screen. Catalogs are requested
 * from PartySubjectPresenter on start, on reload and on pull-to-refresh, and the presenter's model
 * answers through showCatalogs, showNews or showError. The unions list is shared by the header
 * tabs, the pinned top tabs and the grid, so a selection change must notify both tab adapters.
 * News paging uses pageIndex as a cursor: 0 for the first page, then the ID of the last item
 * received.
 */
package com.elledor.party.party.study.subject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.party.party.study.subject.item.PartyNewsLargeItemDelegate;
import com.elledor.party.party.study.subject.item.PartyNewsLongItemDelegate;
import com.elledor.party.party.study.subject.item.PartyNewsNormalItemDelegate;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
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
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/party/party_subject")
public class PartySubjectActivity extends BaseActivity implements PartySubjectContract.PartySubjectView {
    /**
     * Header title, logo URL, catalog id for the first request and layout style arrive as route
     * parameters; style 0 selects the tab-and-news mode, and any other value selects the grid
     * mode.
     */
    @Autowired(name = "title")
    String titleName;
    @Autowired(name = "logo")
    String logo;
    @Autowired(name = "catalogId")
    int catalogId;
    @Autowired(name = "style")
    int style;

    @BindView(R2.id.top_recycler)
    RecyclerView topRecycler;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.catalog_recycler)
    RecyclerView catalogRecycler;

    /**
     * These three live in the header inflated in initViews, not in the activity layout, so they
     * are looked up by hand rather than bound.
     */
    RecyclerView subRecycler;
    TextView titleView;
    ResizableImageView coverView;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private PartySubjectPresenter presenter;
    private CommonAdapter<UnionBean> topAdapter;
    /**
     * Holds the header tabs in style 0 but the grid items in any other style.
     */
    private CommonAdapter<UnionBean> catalogAdapter;
    private MultiItemTypeAdapter<NewsBean> newsAdapter;
    private HeaderAndFooterWrapper wrapper;

    /**
     * Shared backing list of topAdapter and catalogAdapter; it is refilled in place so both
     * adapters keep the same reference.
     */
    private List<UnionBean> unions = new ArrayList<>();
    private List<NewsBean> news = new ArrayList<>();
    /**
     * Id of the selected catalog, sent as the subject of every news request, including load-more.
     */
    private String subjectId;
    /**
     * Paging cursor sent as the news request's ID parameter: 0 asks for the first page and also
     * tells showError and showNews that a first page is in progress.
     */
    private int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_subject;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        // The mask stays on Loading until catalogs or news arrive or an error is reported.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PartySubjectPresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));

        // Inflated without a parent because the header wrapper takes it; in both styles position 0
        // of catalogRecycler is this header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.party_header_subject, null);
        subRecycler = headerView.findViewById(R.id.sub_recycler);
        titleView = headerView.findViewById(R.id.title);
        coverView = headerView.findViewById(R.id.cover);

        titleView.setText(titleName);
        Glide.with(this)
                .load(logo)
                .apply(new RequestOptions()
                        .error(R.drawable.cover_large_default)
                        .placeholder(R.drawable.cover_large_default))
                .into(coverView);

        // topRecycler is a copy of the header tabs pinned under the title; the scroll listener
        // shows it once the header tabs scroll away.
        topRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        topAdapter = new CommonAdapter<UnionBean>(this, R.layout.party_item_sub_tab, unions) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int i) {
                holder.setText(R.id.title, unionBean.getName());
                if (unionBean.isSelected()) {
                    holder.setBackgroundRes(R.id.title, R.drawable.party_sub_tag_bg_on);
                    holder.setTextColorRes(R.id.title, R.color.white);
                } else {
                    holder.setBackgroundRes(R.id.title, R.drawable.party_sub_tag_bg_off);
                    holder.setTextColorRes(R.id.title, R.color.party_common_tab_off);
                }
            }
        };
        topRecycler.setAdapter(topAdapter);

        // Style 0: load-more on, header tabs visible, and catalogRecycler lists news below the
        // header.
        if (style == 0) {
            refresh.setEnableLoadMore(true);

            subRecycler.setVisibility(View.VISIBLE);
            subRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            catalogAdapter = new CommonAdapter<UnionBean>(this, R.layout.party_item_sub_tab, unions) {
                @Override
                protected void convert(ViewHolder holder, UnionBean unionBean, int i) {
                    holder.setText(R.id.title, unionBean.getName());
                    if (unionBean.isSelected()) {
                        holder.setBackgroundRes(R.id.title, R.drawable.party_sub_tag_bg_on);
                        holder.setTextColorRes(R.id.title, R.color.white);
                    } else {
                        holder.setBackgroundRes(R.id.title, R.drawable.party_sub_tag_bg_off);
                        holder.setTextColorRes(R.id.title, R.color.party_common_tab_off);
                    }
                }
            };
            // Clicking a header tab moves the single selection to it, restarts paging at 0 and
            // requests that catalog's news; both tab adapters are refreshed because they draw the
            // same list. subRecycler holds catalogAdapter directly, so i needs no header offset
            // here.
            catalogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    for (int j = 0; j < unions.size(); j++) {
                        unions.get(j).setSelected(j == i);
                    }
                    pageIndex = 0;
                    subjectId = unions.get(i).getId();
                    presenter.getNews(subjectId, "" + pageIndex);
                    catalogAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            subRecycler.setAdapter(catalogAdapter);
            catalogRecycler.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dec = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            // requireNonNull makes a missing divider drawable fail here at setup rather than
            // later.
            dec.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.party_study_item_divider)));
            catalogRecycler.addItemDecoration(dec);

            // Each delegate registered here is a candidate row layout for the news list.
            newsAdapter = new MultiItemTypeAdapter<>(this, news);
            newsAdapter.addItemViewDelegate(new PartyNewsLargeItemDelegate(this));
            newsAdapter.addItemViewDelegate(new PartyNewsLongItemDelegate(this));
            newsAdapter.addItemViewDelegate(new PartyNewsNormalItemDelegate(this));
            newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // position 0 is the header view
                    NewsBean item = news.get(i - 1);
                    // The item's type string picks the detail route and its bundle keys; types 3
                    // and 5 are logged as watchAudio, the others as dangShiStudy, and an unlisted
                    // type does nothing.
                    switch (item.getType()) {
                        case "1":
                            Bundle nb = new Bundle();
                            nb.putString("", item.getID());
                            RouterManager.navigateToPathWithBundle("/news/normal", nb);
                            ActionLogUtils.getInstance().logAction("dangShiStudy");
                            break;
                        case "2":
                            Bundle pb = new Bundle();
                            pb.putString("", item.getID());
                            pb.putString("section", item.getCatalogID());
                            RouterManager.navigateToPathWithBundle("/news/picture", pb);
                            ActionLogUtils.getInstance().logAction("dangShiStudy");
                            break;
                        case "3":
                            Bundle lb = new Bundle();
                            lb.putString("newsId", item.getID());
                            lb.putString("liveType", item.getLivetype());
                            RouterManager.navigateToPathWithBundle("/news/live", lb);
                            ActionLogUtils.getInstance().logAction("watchAudio");
                            break;
                        case "4":
                            Bundle lnb = new Bundle();
                            lnb.putString("", item.getID());
                            lnb.putString("title", item.getTitle());
                            lnb.putString("url", item.getRedirectURL());
                            RouterManager.navigateToPathWithBundle("", lnb);
                            ActionLogUtils.getInstance().logAction("dangShiStudy");
                            break;
                        case "5":
                            Bundle vb = new Bundle();
                            vb.putString("", item.getID());
                            RouterManager.navigateToPathWithBundle("/news/video", vb);
                            ActionLogUtils.getInstance().logAction("watchAudio");
                            break;
                        case "101":
                            Bundle cb = new Bundle();
                            cb.putString("", item.getID());
                            RouterManager.navigateToPathWithBundle("/news/catch", cb);
                            ActionLogUtils.getInstance().logAction("dangShiStudy");
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            wrapper = new HeaderAndFooterWrapper(newsAdapter);
        } else {
            // Grid mode: no paging, header tabs hidden, and the catalogs themselves fill a
            // two-column grid.
            refresh.setEnableLoadMore(false);

            subRecycler.setVisibility(View.GONE);
            catalogRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            catalogAdapter = new CommonAdapter<UnionBean>(this, R.layout.party_item_subject, unions) {
                @Override
                protected void convert(ViewHolder holder, UnionBean unionBean, int i) {
                    holder.setText(R.id.title, unionBean.getName());
                    ImageView cover = holder.getView(R.id.cover);
                    Glide.with(PartySubjectActivity.this)
                            .load(unionBean.getLogo())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_large_default)
                                    .error(R.drawable.cover_large_default))
                            .into(cover);
                }
            };

            catalogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    // position 0 is the header view
                    UnionBean union = unions.get(i - 1);
                    // Opens the single-subject screen with the union's id under InnerCode plus its
                    // title and logo.
                    ARouter.getInstance().build("/party/party_subject_single")
                            .withString("InnerCode", union.getId())
                            .withString("title", union.getName())
                            .withString("logo", union.getLogo())
                            .navigation();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            wrapper = new HeaderAndFooterWrapper(catalogAdapter);
        }
        // The header is added after the wrapper has its inner adapter, so both styles get it at
        // position 0.
        wrapper.addHeaderView(headerView);
        catalogRecycler.setAdapter(wrapper);

        // First request; the rest of the screen is driven by the view callbacks below.
        presenter.getCatalogs("" + catalogId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        // Retry from the error mask repeats the full catalog load, which in style 0 also reloads
        // news.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.getCatalogs("" + catalogId);
            }
        });

        // Pull-to-refresh starts over from catalogs, and showCatalogs then resets the selection to
        // the first entry and pageIndex to 0.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getCatalogs("" + catalogId);
            }
        });

        // Continues the current catalog from the cursor left by the last showNews.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getNews(subjectId, "" + pageIndex);
            }
        });

        // Uses topAdapter and catalogAdapter created in initViews, so it relies on that having run
        // first; the logic mirrors the header tab click for the pinned copy.
        topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                for (int j = 0; j < unions.size(); j++) {
                    unions.get(j).setSelected(j == i);
                }
                pageIndex = 0;
                subjectId = unions.get(i).getId();
                presenter.getNews(subjectId, "" + pageIndex);
                topAdapter.notifyDataSetChanged();
                catalogAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        catalogRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // getLocationOnScreen gives the header tabs' top edge in screen pixels; once that
                // value is below the tabs' own height, for example 80 against a height of 120, the
                // pinned copy appears. In grid mode it is always hidden.
                int[] location = new int[2];
                subRecycler.getLocationOnScreen(location);
                int locationY = location[1];

                if (style == 0 && locationY < subRecycler.getHeight()) {
                    topRecycler.setVisibility(View.VISIBLE);
                } else {
                    topRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @OnClick(R2.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void showError(String error) {
        // In style 0, pageIndex 0 means the catalog or first news request failed, so the whole
        // screen shows the error mask; a failed load-more keeps the list and only shows a toast.
        // Grid mode has no paging, so it always uses the mask.
        if (style == 0) {
            if (pageIndex == 0) {
                refresh.finishRefresh();
                loadMask.setStatus(LoadingLayout.Error);
                loadMask.setErrorText(error);
                loadMask.setReloadButtonText("");
            } else {
                refresh.finishLoadMore();
                showToast(error);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(error);
            loadMask.setReloadButtonText("");
        }
    }

    @Override
    public void showNews(List<NewsBean> newsBeans) {
        // Any news response clears the loading mask, even an empty one.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        if (newsBeans != null && newsBeans.size() > 0) {
            if (pageIndex == 0) {
                refresh.finishRefresh();
                news.clear();
            } else {
                refresh.finishLoadMore();
            }
            news.addAll(newsBeans);
            // The next page is requested after the last item's ID, so IDs must be numeric strings;
            // for example a last ID of "5821" sets pageIndex to 5821 and the next load-more sends
            // ID=5821.
            pageIndex = Integer.parseInt(newsBeans.get(newsBeans.size() - 1).getID());
            // The wrapper is notified instead of newsAdapter because the header shifts every
            // position by one.
            wrapper.notifyDataSetChanged();
        } else {
            // An empty page ends whichever indicator is running; on a first page in style 0 the
            // previous catalog's news is cleared so it does not stay under the new tab.
            refresh.finishRefresh();
            refresh.finishLoadMore();
            if (style == 0 && pageIndex == 0) {
                news.clear();
                wrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCatalogs(List<UnionBean> beans) {
        unions.clear();
        unions.addAll(beans);
        // The first catalog starts selected, so beans needs at least one entry.
        unions.get(0).setSelected(true);
        // Style 0 keeps the mask and the refresh indicator until news for the first catalog
        // arrives; grid mode is complete once the catalogs are shown.
        if (style == 0) {
            catalogAdapter.notifyDataSetChanged();
            pageIndex = 0;
            subjectId = unions.get(0).getId();
            presenter.getNews(subjectId, "" + pageIndex);
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            loadMask.setReloadButtonText("");
            refresh.finishRefresh();
            wrapper.notifyDataSetChanged();
        }
    }
}
