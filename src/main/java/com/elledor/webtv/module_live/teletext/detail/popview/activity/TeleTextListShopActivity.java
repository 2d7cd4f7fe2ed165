/*
 * Full-screen activity, reached through the router path "/live/shopList", that lists the site's
 * shop items in a two-column grid with refresh and paging. initViews builds the adapter and
 * presenter and requests page "1". initListeners wires reload, refresh, load-more and item clicks,
 * and needs initViews to have run first because it uses the adapter. TeleTextShopListPresenter
 * forwards results from TeleTextShopListModel into showShopList or showLoadError, which keep the
 * page counter and the shared shopList in step. Tapping an item routes to "/live/shopDetail" with
 * its id.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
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

@Route(path = "/live/shopList")
public class TeleTextListShopActivity extends BaseActivity implements  TeleTextShopListContract.TeleTextShopListView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.title)
    TextView title;
    private TeleTextShopListPresenter presenter;
    private List<ShoppingListBean> shopList = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 by refresh or reload and advanced only by a
     * successful showShopList.
     */
    private int page = 1;
    private CommonAdapter<ShoppingListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_shop_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is handed to the base class. This screen builds its own
        // TeleTextShopListPresenter in initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // This is the title passed in the starting intent under the key "title".
        String titleText=getIntent().getStringExtra("title");
        presenter=new TeleTextShopListPresenter(this);
        title.setText(titleText);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new GridLayoutManager(this,2));
        adapter=new CommonAdapter<ShoppingListBean>(this,R.layout.live_item_shop_list,shopList) {
            @Override
            protected void convert(ViewHolder holder, ShoppingListBean bean, int position) {
                ImageView imageView=holder.getView(R.id.cover);
                Glide.with(TeleTextListShopActivity.this)
                        .load(bean.getItemPic())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default)
                        )
                        .into(imageView);
                holder.setText(R.id.title,bean.getItemName());
                holder.setText(R.id.score,bean.getPrice());
                // The receipt count is joined with the "人已兑换" suffix, so a count of 12 shows
                // "12人已兑换".
                holder.setText(R.id.exchange_num,bean.getReceipt()+"人已兑换");
                // Unlike the popup list, any non-zero status, including 3, shows the off badge.
                // Status 0 shows the sold-out badge only when stock is 0. The badge is hidden
                // explicitly, because holders are recycled.
                if (shopList.get(position).getStatus()==0){
                    if (shopList.get(position).getStock()==0){
                        holder.setImageResource(R.id.sale_out,R.drawable.shop_sale_out_icon);
                        holder.setVisible(R.id.sale_out,true);
                    }else {
                        holder.setVisible(R.id.sale_out,false);
                    }
                }else {
                    holder.setImageResource(R.id.sale_out,R.drawable.shop_sale_off_icon);
                    holder.setVisible(R.id.sale_out,true);
                }
            }
        };
        recycleView.setAdapter(adapter);
        presenter.loadShops(page+"");
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is set back to "点击重试~" by showShopList or showLoadError when the
                // request ends.
                loadMask.setReloadButtonText("加载中...");
                // Resetting to 1 makes the model flag the result as a refresh, so the list is
                // replaced rather than appended.
                page=1;
                presenter.loadShops(page+"");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                presenter.loadShops(page+"");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This sends the page already advanced by the last success. After page 1 loads, it
                // requests "2".
                presenter.loadShops(page+"");
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle=new Bundle();
                // The id goes to the detail route as a string under the key "id".
                bundle.putString("id",shopList.get(position).getId()+"");
                RouterManager.navigateToPathWithBundle("/live/shopDetail",bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showShopList(List<ShoppingListBean> shoppingList,boolean isLoadMore){
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // For example, a first page of 8 items gives page 2 and 8 cells, and a load-more of 8 more
        // gives page 3 and 16 cells.
        page++;
        if (isLoadMore){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            shopList.clear();
        }
        shopList.addAll(shoppingList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String error,boolean isLoadMore){
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)){
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            }else {
                if (error.contains("暂无")){
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(error);
                }else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(error);
                }
            }
        }
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }
}
