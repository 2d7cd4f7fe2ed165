/*
 * Shows a paged list of shops requested for the current user's phone number, with pull-to-refresh,
 * load-more and a loading mask that covers the first page's loading and error states. initViews
 * builds the presenter and adapter and sends the first request, and initListeners then hooks
 * refresh, reload, load-more and item taps to the same presenter call. The presenter answers
 * through showList or showError. The shared page field ties these together: it is reset to 1 to
 * reload, advanced after each successful page, and checked to decide whether a result replaces the
 * list or is appended to it.
 */
package com.elledor.shop.shop.center.shop;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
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

@Route(path = "/shop/center_shop")
public class ShopCenterShopListActivity extends BaseActivity implements ShopCenterShopListContract.ShopCenterShopListView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Holds the number of the next page to request; it starts at 1 and only showList advances it.
     */
    private int page = 1;
    private List<ShopListBean> shopList = new ArrayList<>();
    private static final int REQUEST_CODE = 100;
    private CommonAdapter<ShopListBean> adapter;
    private ShopCenterShopListPresenter presenter;

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base presenter hook is not used; this screen builds its own presenter in initViews.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_center_shop;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // The mask starts as Loading, so a spinner shows until showList sets Success or showError
        // sets Error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopCenterShopListPresenter(ShopCenterShopListActivity.this);
        refresh.setRefreshHeader(new MaterialHeader(ShopCenterShopListActivity.this));
        refresh.setRefreshFooter(new ClassicsFooter(ShopCenterShopListActivity.this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given shopList itself, so showList edits that list and then calls
        // notifyDataSetChanged to redraw the rows.
        recyclerView.setAdapter(adapter = new CommonAdapter<ShopListBean>(this, R.layout.shop_item_center_shop, shopList) {
            @Override
            protected void convert(ViewHolder holder, ShopListBean bean, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                // The default cover is shown while the image loads and also when loading fails.
                Glide.with(ShopCenterShopListActivity.this).load(bean.getImageUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
                holder.setText(R.id.title, bean.getName());
                holder.setText(R.id.date, bean.getCreateTime());
            }
        });
        // The first request is always for page 1, because page has not been changed yet.
        presenter.requestList(CommonUtils.getInstance().getPhoneNum(), page);
    }

    @Override
    protected void initListeners() {
        // This method relies on initViews having already created adapter and presenter, since both
        // are used here.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                // Resetting to 1 makes showList clear the old rows instead of appending to them.
                page = 1;
                presenter.requestList(CommonUtils.getInstance().getPhoneNum(), page);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.requestList(CommonUtils.getInstance().getPhoneNum(), page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is not changed here, because it already names the next page: after the
                // first page succeeds page is 2, so load-more asks for page 2.
                presenter.requestList(CommonUtils.getInstance().getPhoneNum(), page);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The clicked shop's id goes to the detail page, and REQUEST_CODE lets
                // onActivityResult recognise its return.
                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", shopList.get(position).getId()).navigation(ShopCenterShopListActivity.this, REQUEST_CODE);
                ActionLogUtils.getInstance().logShopAction("", shopList.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    @Override
    public void showError(String error) {
        // A page other than 1 means a later page failed. The rows already shown stay, only the
        // footer is stopped and a toast is shown, and page is not advanced, so the next load-more
        // asks for the same page again.
        if (page != 1) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("");
            } else if (error.contains("")) {
                showToast(error);
            } else {
                showToast(error);
            }
        } else {
            // When the first page fails, the error mask replaces the content, and its image is
            // picked by whether the network is available.
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else if (error.contains("")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showList(List<ShopListBean> list) {
        // The mask is set to Success before the null check. On a null result, showError then
        // switches it to Error when page is 1.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Null is how the presenter reports an empty result, so it takes the error path and page
        // stays unchanged.
        if (list == null) {
            showError("");
        } else {
            if (page != 1) {
                refresh.finishLoadMore();
            } else {
                refresh.finishRefresh();
                shopList.clear();
            }
            // Advancing only after a successful page means a refresh that loads page 1 leaves page
            // at 2 for the next load-more.
            page++;
            shopList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from the first page when the detail page returns data
        if (requestCode == REQUEST_CODE && data != null) {
            // Resetting page makes the answer replace the list instead of adding to it.
            page = 1;
            presenter.requestList(CommonUtils.getInstance().getPhoneNum(), page);
        }
    }
}
