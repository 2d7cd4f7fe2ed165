/*
 * Shows a paged, pull-to-refresh list of shop news posts for the current site and opens a shop's
 * detail screen when a post is tapped. initViews builds the presenter and the adapter over
 * newsList, then asks for the first page; the presenter's model fetches it and calls back into
 * showNewsList or showError. The field page is shared by every path: it is the next page to
 * request, reset to 1 by refresh and reload, and advanced only after a non-empty result. Page 1
 * replaces the list and ends the refresh; later pages are appended and end the load-more.
 */
package com.elledor.shop.shop.news;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.shop.ShopDetailNewsBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.ninephotolayout.ShopNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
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

@Route(path = "/shop/news_list")
public class ShopNewsListActivity extends BaseActivity implements ShopNewsListContract.ShopNewsListView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews and bound to newsList itself, so the list must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private CommonAdapter<ShopDetailNewsBean> adapter;
    private ShopNewsListPresenter presenter;
    /**
     * Backing list shared with the adapter and read by position in the item click listener; it is
     * cleared and refilled, never reassigned.
     */
    private List<ShopDetailNewsBean> newsList = new ArrayList<>();
    /**
     * Next page to request. Example: the first load sends 1 and leaves 2; load more sends 2 and
     * leaves 3; a pull refresh resets it to 1, so its success clears the list and leaves 2. Errors
     * leave it unchanged, so a retried load more asks for the same page.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_news_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the contract presenter is built by hand in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Must exist before the loadNews call below and before any listener set up in
        // initListeners fires.
        presenter = new ShopNewsListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<ShopDetailNewsBean>(this, R.layout.shop_item_shop_detail_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailNewsBean shopDetailNewsBean, int position) {
                holder.setVisible(R.id.shop_name, true);
                holder.setText(R.id.shop_name, shopDetailNewsBean.getShopName());
                holder.setText(R.id.date, shopDetailNewsBean.getCreateTime());
                ExpandableTextView titleEv = holder.getView(R.id.title);
                titleEv.setText(shopDetailNewsBean.getDetail(), position);
                ShopNinePhotoLayout photoLayout = holder.getView(R.id.photo_layout);
                // The image URLs are copied into a new list before being handed to the photo
                // layout.
                photoLayout.setData(new ArrayList<>(shopDetailNewsBean.getImageUrlList()));
                photoLayout.setDelegate(new ShopNinePhotoLayout.Delegate() {
                    @Override
                    public void onClickNinePhotoItem(ShopNinePhotoLayout shopNinePhotoLayout, View view, int i, String s, List<String> list) {
                        // Opens the full-screen browser at the tapped index i over the photo
                        // layout's URL list.
                        MNImageBrowser.showImageBrowser(ShopNewsListActivity.this, view, i, (ArrayList<String>) list);
                    }
                });
            }
        });
        // Starts the first load with page 1; the loading mask stays up until showNewsList or
        // showError replaces it.
        presenter.loadNews(page);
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
                // Reload from the error mask restarts from the first page, so its result replaces
                // the list instead of being appended to it.
                page = 1;
                presenter.loadNews(page);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadNews(page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No increment here: page already holds the next page, advanced by the last
                // successful showNewsList.
                presenter.loadNews(page);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // i indexes newsList directly, which matches the adapter's positions because both
                // use the same list.
                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", newsList.get(i).getShopId()).navigation();
                ActionLogUtils.getInstance().logShopAction("news", newsList.get(i).getShopId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    @Override
    public void showError(String msg) {
        // A page above 1 means a load more failed: the list already on screen stays and only a
        // toast is shown. On page 1 there is nothing to show, so the mask switches to its error
        // state with an image chosen by network availability and the message.
        if (page != 1) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {

                showToast("");
            } else {
                if (!msg.contains(""))
                    showToast(msg);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else {
                if (msg.contains("")) {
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
    public void showNewsList(List<ShopDetailNewsBean> noticeList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // The presenter turns an empty result into null, so null means no content: showError is
        // then called with a fixed message, which on page 1 switches the mask from Success to
        // Error and on later pages ends the load more; page is not advanced, so asking again
        // repeats the same page.
        if (noticeList == null) {

            showError("\u6682\u65e0\u4efb\u4f55\u5185\u5bb9!");
        } else {
            if (page != 1) {
                //加载更多
                refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
                // Clearing only on the first page makes refresh and reload replace the list while
                // later pages append.
                newsList.clear();
            }
            page = page + 1;
            newsList.addAll(noticeList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R2.id.back_btn})
    public void onClick() {
        finish();
    }
}
