/*
 * Shows the user's exchange orders in a paged list with pull-to-refresh and load-more. Each load
 * goes through ShopExchangePresenter to the model, and the result comes back through showOrders or
 * showError with a flag that tells a first-page load from a load-more. pageNum holds the next page
 * to ask for: it is reset to 1 on refresh or reload and raised after each successful load. The
 * orders list is the one handed to the adapter, so it is changed in place and the adapter is then
 * notified.
 */
package com.elledor.webtv.module_user.shop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.shop.item.ItemShopOrderOne;
import com.elledor.webtv.module_user.shop.item.ItemShopOrderTwo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/users/exchange")
public class ShopExchangeActivity extends BaseActivity implements ShopExchangeContract.ShopExchangeView{

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    private MultiItemTypeAdapter<ShoppingOrderBean> adapter;
    private List<ShoppingOrderBean> orders = new ArrayList<>();
    private ShopExchangePresenter presenter; // 我的兑换
    /**
     * Example: the first load asks for "1" and leaves 2; load-more asks for "2" and leaves 3; a
     * refresh asks for "1" again and leaves 2.
     */
    private int pageNum = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_my_exchange;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is used; the page's own presenter is created in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        // Stays in the loading state until the first result or error arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopExchangePresenter(this);
        // 刷新相关
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        // 列表相关
        adapter = new MultiItemTypeAdapter<>(this, orders);
        adapter.addItemViewDelegate(new ItemShopOrderOne(this));
        adapter.addItemViewDelegate(new ItemShopOrderTwo(this));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        // 请求数据
        presenter.loadOrders(CommonUtils.getInstance().getPhoneNum(),""+pageNum);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reloading from the error screen starts over at page one, the same as a pull
                // refresh.
                pageNum = 1;
                presenter.loadOrders(CommonUtils.getInstance().getPhoneNum(),""+pageNum);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.loadOrders(CommonUtils.getInstance().getPhoneNum(),""+pageNum);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here, so it asks for the page after the last one loaded; pageNum rises
                // only on success, so a failed load-more asks for the same page again.
                presenter.loadOrders(CommonUtils.getInstance().getPhoneNum(),""+pageNum);
            }
        });
        // Uses the adapter created in initViews, so that must already have run.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only orders whose item type is 1 open the code page and other taps do nothing;
                // an empty exchange deadline is passed on as 不限期.
                if (orders.get(position).getItem().getItemType() == 1){
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orders.get(position).getId());
                    bundle.putString("deadline", StringUtils.isNotEmpty(orders.get(position).getItem().getExchangeDeadline()) ? orders.get(position).getItem().getExchangeDeadline() : "不限期");
                    bundle.putString("start", orders.get(position).getItem().getCreateTime());
                    RouterManager.navigateToPathWithBundle("/users/code", bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R2.id.view_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showError(String message, boolean isLoadMore) {
        // On a load-more error the list stays as it is and only the footer stops; a first-page
        // error replaces the list with the error screen.
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // With no network, the network image and message replace the server's text; otherwise
            // a message containing 暂无, which the model sends for code 202 or an empty list, gets
            // the empty-content image.
            if (!NetUtil.isNetworkAvailable(this)){
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            }else {
                if (message.contains("暂无")){
                    loadMask.setErrorImage(R.drawable.empty_content);
                }else {
                    loadMask.setErrorImage(R.drawable.error_content);
                }
                loadMask.setErrorText(message);
            }
        }
    }

    @Override
    public void showOrders(List<ShoppingOrderBean> shoppingOrderBeans, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Raised before the branch, so a refresh also moves pageNum from 1 to 2.
        pageNum++;
        if (isLoadMore){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            // A first-page result replaces the list, while load-more results are appended to it.
            orders.clear();
        }
        orders.addAll(shoppingOrderBeans);
        adapter.notifyDataSetChanged();
    }
}
