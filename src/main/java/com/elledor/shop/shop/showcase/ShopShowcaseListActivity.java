/*
 * Shows a shop's showcase items in a paged, two-column grid, opened through the route
 * "/shop/showcase_list" with a shopId. Every full load starts with presenter.loadNotice. When
 * showNotice is called it installs the adapter, adding a header if the notice has a title, and
 * then requests page pageNum. showShowcases appends the page and advances pageNum. Refresh and
 * reload reset pageNum to 1 and go through the notice again, while load-more requests pageNum
 * directly. Tapping an item opens "/shop/showcase_detail", with the position shifted by one when a
 * header is present.
 */
package com.elledor.shop.shop.showcase;

import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNoticeBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/showcase_list")
public class ShopShowcaseListActivity extends BaseActivity implements ShopShowcaseListContract.ShopShowcaseListView {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Filled from the intent extra "shopId" by ARouter injection; it stays 0 if nothing sets it.
     */
    @Autowired(name = "shopId")
    int shopId;

    private CommonAdapter<ShopShowcaseBean> adapter;
    private ShopShowcaseListPresenter presenter;
    /**
     * The same list object backs the adapter for the activity's lifetime; it is cleared and
     * refilled, never replaced.
     */
    private List<ShopShowcaseBean> showcaseList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and goes up only after a page arrives: after page 1
     * it is 2, so load-more asks for page 2. A value of 1 also tells showShowcases and showError
     * that the result belongs to a fresh load.
     */
    private int pageNum = 1;

    /**
     * Created only when a notice with a title arrives, and rebuilt on each such call.
     */
    private HeaderAndFooterWrapper<ShopShowcaseBean> headerAdapter;
    private ShopShowcaseNoticeBean noticeBean;

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    /**
     * Reads the price of the first entry in normList, so the caller must make sure that list is
     * non-empty. The price is split into two parts with StringUtils.splitPrice, and each part gets
     * its own text style.
     */
    private void bindPrice(ViewHolder holder, ShopShowcaseBean bean, boolean showMore) {
        SpanUtils spanUtils = new SpanUtils(this)
                .append("")
                .setSpans(new TextAppearanceSpan(this, R.style.shop_showcase_list_price_one))
                .append(StringUtils.splitPrice(bean.getNormList().get(0).getPrice(), true)).setSpans(new TextAppearanceSpan(this, R.style.shop_showcase_list_price_two))
                .append(StringUtils.splitPrice(bean.getNormList().get(0).getPrice(), false))
                .setSpans(new TextAppearanceSpan(this, R.style.shop_showcase_list_price_one));
        if (showMore) {
            // Only for items with several norms, an extra empty span with a different style and
            // vertical alignment is appended after the price.
            spanUtils.setVerticalAlign(2).append("").setSpans(new TextAppearanceSpan(this, R.style.shop_showcase_price_one));
        }
        ((TextView) holder.getView(R.id.price)).setText(spanUtils.create());
    }

    @Override
    public void showNotice(ShopShowcaseNoticeBean noticeBean) {
        // Stored because the item click handler needs it to know whether a header occupies
        // position 0.
        this.noticeBean = noticeBean;
        if (noticeBean != null && !TextUtils.isEmpty(noticeBean.getTitle())) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.shop_header_showcase_list, null);
            TextView notice = headerView.findViewById(R.id.notice);
            // Each call wraps the same inner adapter in a new wrapper and sets it on the
            // RecyclerView, so every refresh replaces the adapter the grid uses.
            headerAdapter = new HeaderAndFooterWrapper<>(adapter);
            headerAdapter.addHeaderView(headerView);
            recyclerView.setAdapter(headerAdapter);
            notice.setText(noticeBean.getTitle());
        } else {
            recyclerView.setAdapter(adapter);
        }

        // Showcases are requested only after the notice result arrives; on a refresh or reload
        // pageNum is already back to 1.
        presenter.loadShowcases(shopId, pageNum);
    }

    @Override
    protected void initViews() {
        // The mask stays in Loading until showShowcases or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopShowcaseListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Built over showcaseList, but set on the RecyclerView only in showNotice, so the grid is
        // empty until the notice result arrives.
        adapter = new CommonAdapter<ShopShowcaseBean>(this, R.layout.shop_item_showcase_list, showcaseList) {
            @Override
            protected void convert(ViewHolder holder, final ShopShowcaseBean bean, int position) {
                holder.setText(R.id.title, bean.getItemName());
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(ShopShowcaseListActivity.this).load(bean.getItemPic())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(cover);

                if (TextUtils.isEmpty(bean.getTag())) {
                    holder.setVisible(R.id.tag, false);
                } else {
                    holder.setVisible(R.id.tag, true);
                    holder.setText(R.id.tag, bean.getTag());
                }

                // Three cases: no norms gives an empty price and a hidden norm button. One norm
                // shows only the price. Several norms, for example three, show the norm button and
                // the price with its extra span.
                if (bean.getNormList() != null && bean.getNormList().size() > 0) {
                    if (bean.getNormList().size() == 1) {
                        holder.setVisible(R.id.norm, false);
                        bindPrice(holder, bean, false);
                    } else {
                        holder.setVisible(R.id.norm, true);
                        bindPrice(holder, bean, true);
                    }
                } else {
                    holder.setVisible(R.id.norm, false);
                    holder.setText(R.id.price, "");
                }

                // Set on every bind, even when the norm view is hidden; it opens a popup for this
                // row's bean.
                holder.setOnClickListener(R.id.norm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        new ShopShowcasePopupView(ShopShowcaseListActivity.this, bean).showPopupWindow();
                    }
                });

            }

        };
        // The first load starts here, with the notice; initListeners runs separately, and adapter
        // must already exist for it.
        presenter.loadNotice(shopId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                // Resetting to 1 makes the next result replace the list rather than append to it.
                pageNum = 1;
                presenter.loadNotice(shopId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.loadNotice(shopId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is not advanced here; showShowcases advances it only after a page
                // arrives, so a failed load-more retries the same page.
                presenter.loadShowcases(shopId, pageNum);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // With a header present, adapter position 1 maps to showcaseList index 0, so the
                // position is shifted back by one.
                int realPosition = position;
                if (noticeBean != null && !TextUtils.isEmpty(noticeBean.getTitle())) {
                    realPosition = position - 1;
                }
                ARouter.getInstance().build("/shop/showcase_detail")
                        .withInt("itemId", showcaseList.get(realPosition).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is handed to the base class; this activity creates and keeps its own
        // presenter in initViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_showcase_list;
    }

    @Override
    public void showError(String errorStr) {
        // A value other than 1 means a load-more failed. The loaded rows stay, and only a toast
        // may appear. Otherwise the first page failed and the mask switches to its error state.
        if (pageNum != 1) {
            refresh.finishLoadMore();
            // With no network the same toast appears whatever errorStr says.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("");
            } else {
                if (!errorStr.contains("")) {
                    showToast(errorStr);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            if (!NetUtil.isNetworkAvailable(this)) {

                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else {
                if (errorStr.contains("")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(errorStr);

                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(errorStr);

                }
            }

        }
    }

    @Override
    public void showShowcases(List<ShopShowcaseBean> showcases) {
        // The mask is set to Success before the null check, so a null list passes through Success
        // before showError sets it back to Error on the first page.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // A null list is treated as a failure with a fixed message. An empty list is not: it still
        // advances pageNum and shows no error.
        if (showcases == null) {
            showError("\u6682\u65e0\u4efb\u4f55\u5185\u5bb9!");
        } else {
            if (pageNum != 1) {
                refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
                // Clearing only when pageNum is 1 makes refresh and reload replace the rows while
                // load-more appends.
                showcaseList.clear();
            }
            // Advanced before the rows are added; after the first page arrives, pageNum is 2 and
            // load-more will request page 2.
            pageNum++;
            showcaseList.addAll(showcases);
            adapter.notifyDataSetChanged();
        }
    }
}
