/*
 * Shows the user's received deals in a paged list with pull-to-refresh and load-more. Requests go
 * through ShopGiftListPresenter to ShopGiftListModel, whose results come back as showList or
 * showError. The page field holds the next page to request and also tells whether a response
 * belongs to a first-page load or to a load-more. Tapping an item opens its detail when paid or
 * its order page when not, both for a result, and returning from either reloads the first page.
 */
package com.elledor.shop.shop.gift;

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
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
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

/**
 * 我的优惠: the deals the user has received. A paid deal opens its detail (deal code), an unpaid one
 * its order page.
 */
@Route(path = "/shop/gift_list")
public class ShopGiftListActivity extends BaseActivity implements ShopGiftListContract.ShopGiftListView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Next page to request. It starts at 1 and is reset to 1 by refresh, reload and a return from
     * a detail or order page; it grows only after a non-empty page arrives. After page 1 loads it
     * is 2, so load-more asks for page 2 and, on success, moves on to 3.
     */
    private int page = 1;
    /**
     * The same list object backs the adapter, so item clicks index it by adapter position.
     */
    private List<ShopRushListBean> giftList = new ArrayList<>();
    private static final int REQUEST_CODE = 100;
    private CommonAdapter<ShopRushListBean> adapter;
    private ShopGiftListPresenter presenter;

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; this screen keeps its own in the presenter field.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_gift_list;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // The loading mask covers the list until the first response reaches showList or showError.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopGiftListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CommonAdapter<ShopRushListBean>(this, R.layout.shop_item_gift_list, giftList) {
            @Override
            protected void convert(ViewHolder holder, ShopRushListBean bean, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(ShopGiftListActivity.this).load(bean.getCoverPicUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
                holder.setText(R.id.title, bean.getName());
                holder.setText(R.id.price, bean.getPrice() == 0 ? "免费" : "¥" + bean.getPrice());
                holder.setText(R.id.date, bean.getReceiveEndDate());
                holder.setText(R.id.status, bean.isPay() ? "已支付" : "待支付");
            }
        });
        // The first page is requested as soon as the views are set up.
        presenter.requestList(CommonUtils.getInstance().getUserName(), page);
    }

    @Override
    protected void initListeners() {
        // Uses the adapter and presenter created in initViews, so it works only after initViews
        // has run.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                page = 1;
                presenter.requestList(CommonUtils.getInstance().getUserName(), page);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Old items stay on screen until the first page arrives; showList clears them
                // then.
                page = 1;
                presenter.requestList(CommonUtils.getInstance().getUserName(), page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: page already points past the last loaded page.
                presenter.requestList(CommonUtils.getInstance().getUserName(), page);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShopRushListBean gift = giftList.get(position);
                if (gift.isPay()) {
                    // Both destinations use REQUEST_CODE, so returning from either triggers the
                    // reload in onActivityResult.
                    ARouter.getInstance().build("/shop/gift_detail").withInt("id", gift.getUserGiftId()).navigation(ShopGiftListActivity.this, REQUEST_CODE);
                } else {
                    ARouter.getInstance().build("/shop/gift_order").withInt("id", gift.getUserGiftId()).withBoolean("isMine", true).navigation(ShopGiftListActivity.this, REQUEST_CODE);
                }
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
        // A page other than 1 means a load-more failed: the list stays and only a toast is shown.
        // A failed first-page load replaces the list with the error mask, which shows a network
        // message when no network is available and the server's message otherwise.
        if (page != 1) {
            refresh.finishLoadMore();
            showToast(NetUtil.isNetworkAvailable(this) ? error : "网络异常，请检查您的网络！");
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showList(List<ShopRushListBean> list) {
        // null stands for an empty page. On load-more it ends paging by turning load-more off; on
        // a first-page load it clears the list and shows the empty mask.
        if (list == null) {
            if (page != 1) {
                refresh.finishLoadMore();
                refresh.setEnableLoadMore(false);
            } else {
                refresh.finishRefresh();
                giftList.clear();
                adapter.notifyDataSetChanged();
                loadMask.setStatus(LoadingLayout.Empty);
            }
            return;
        }
        loadMask.setStatus(LoadingLayout.Success);
        if (page != 1) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A successful first page turns load-more back on, since an earlier empty page may
            // have turned it off.
            refresh.setEnableLoadMore(true);
            giftList.clear();
        }
        // page advances before the items are added, ready for the next load-more.
        page++;
        giftList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order paid or a deal used elsewhere changes the list: reload from the first page
        if (requestCode == REQUEST_CODE) {
            page = 1;
            presenter.requestList(CommonUtils.getInstance().getUserName(), page);
        }
    }
}
