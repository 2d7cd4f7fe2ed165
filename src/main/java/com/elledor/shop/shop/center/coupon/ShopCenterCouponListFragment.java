/*
 * Shows one page type of the user's coupons, grouped by shop, with pull-to-refresh and load-more
 * paging. initView reads the type, creates the presenter, builds an outer list of shops whose rows
 * each hold an inner coupon list, and requests page 1. initData then attaches the reload, refresh
 * and load-more listeners. Results arrive in showCoupons or showError, which compare page with 1
 * to tell a first page from a later one. page holds the next page to request: refresh and reload
 * reset it to 1, and it rises only when a result is added.
 */
package com.elledor.shop.shop.center.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCenterCouponBean;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ShopCenterCouponListFragment extends BaseFragment implements ShopCenterCouponListContract.ShopCenterCouponListView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    private CommonAdapter<ShopCenterCouponBean> adapter;
    private ShopCenterCouponListPresenter presenter;
    /**
     * This list is shared with the outer adapter and is cleared and refilled in place, never
     * replaced, so the adapter always sees the same object.
     */
    private List<ShopCenterCouponBean> coupons = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1 and goes up by one after each
     * non-empty result.
     */
    private int page = 1;
    /**
     * List type 1, 2 or 3. It chooses the request URL in the model and the coupon button state in
     * convert.
     */
    private int type;

    /**
     * The type is stored both in the field and in the arguments, because only the arguments
     * survive when the system recreates the fragment, and initView reads them back.
     */
    public static ShopCenterCouponListFragment newInstance(int type) {

        ShopCenterCouponListFragment fragment = new ShopCenterCouponListFragment();
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // If the "type" key is missing, the current field value is kept.
            type = getArguments().getInt("type", type);
        }
        // The mask stays in the loading state until showCoupons or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopCenterCouponListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads coupons by reference, so rows added later appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<ShopCenterCouponBean>(getContext(), R.layout.shop_item_center_coupon, coupons) {

            @Override
            protected void convert(ViewHolder holder, final ShopCenterCouponBean coupon, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                // Glide is tied to the fragment's lifecycle, and the default cover is shown both
                // while loading and when loading fails.
                Glide.with(ShopCenterCouponListFragment.this)
                        .load(coupon.getImageUrl())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(cover);

                holder.setText(R.id.title, coupon.getName());
                holder.setText(R.id.address, coupon.getAddress());
                holder.setText(R.id.contact, coupon.getPhone());
                holder.setOnClickListener(R.id.shop_enter_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        // Opens the shop detail with the bean's id as "shopId", then logs the
                        // action under the same id.
                        ARouter.getInstance().build("/shop/shop_detail")
                                .withInt("shopId", coupon.getId())
                                .navigation();
                        ActionLogUtils.getInstance().logShopAction("coupon", coupon.getId());
                    }
                });

                // This local recyclerView hides the fragment's field; it is the nested list inside
                // the row, not the outer list.
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new list and adapter are made on every bind, so a reused row never shows the
                // coupons of the row it showed before.
                List<ShopCouponBean> list = new ArrayList<>();
                // A null or empty coupon list hides the nested list instead of showing it empty.
                if (coupon.getShopCouponDtoList() != null && coupon.getShopCouponDtoList().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    list.addAll(coupon.getShopCouponDtoList());
                    MultiItemTypeAdapter<ShopCouponBean> adapter = new CommonAdapter<ShopCouponBean>(getContext(), R.layout.shop_item_center_coupon_item, list) {
                        @Override
                        protected void convert(ViewHolder holder, ShopCouponBean item, int position) {
                            // The name comes from the outer coupon bean, not from item, so every
                            // coupon under one shop shows the same name.
                            holder.setText(R.id.coupon_name, "" + coupon.getName() + "");
                            holder.setText(R.id.date, "" + item.getBeginTime() + " ~ " + item.getEndTime());
                            // Type 1 shows tag2 and the discount; every other type shows tag and
                            // the reduction.
                            if (item.getType() == 1) {//打折券
                                holder.setVisible(R.id.tag, false);
                                holder.setVisible(R.id.tag2, true);
                                // discount is a double, so 8.5 shows "8.5" and 0 is replaced and
                                // shows "10.0".
                                double discount = item.getDiscount() == 0 ? 10 : item.getDiscount();
                                holder.setText(R.id.coupon_value, discount + "");
                            } else {
                                holder.setVisible(R.id.tag2, false);
                                holder.setVisible(R.id.tag, true);
                                holder.setText(R.id.coupon_value, "" + item.getReduction());
                            }
                            // A threshold of 0 leaves the limit text empty; any other value is
                            // shown as a number.
                            if (item.getThreshold() == 0) {
                                holder.setText(R.id.coupon_limit, "");
                            } else {
                                holder.setText(R.id.coupon_limit, "" + item.getThreshold() + "");
                            }
                            TextView btn = holder.getView(R.id.type_btn);
                            // This reads the fragment's type, so every coupon on a page gets the
                            // same state: enabled for 1, and disabled with a different background
                            // for 2 and for 3. For any other value, neither the button nor the
                            // background is touched.
                            switch (type) {
                                case 1:
                                    btn.setEnabled(true);
                                    holder.setBackgroundRes(R.id.shop_coupon_end_layout, R.drawable.shop_coupon_adv_end_bg);
                                    btn.setText("");
                                    break;
                                case 2:
                                    btn.setEnabled(false);
                                    holder.setBackgroundRes(R.id.shop_coupon_end_layout, R.drawable.shop_coupon_end_bg_used);
                                    btn.setText("");
                                    break;
                                case 3:
                                    btn.setEnabled(false);
                                    holder.setBackgroundRes(R.id.shop_coupon_end_layout, R.drawable.shop_coupon_end_bg_exceed);
                                    btn.setText("");
                                    break;
                            }
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // position indexes the same list the nested adapter was built on, and
                            // the coupon's getUserCouponId is passed as "couponId".
                            ARouter.getInstance().build("/shop/center_coupon_detail")
                                    .withInt("couponId", list.get(position).getUserCouponId())
                                    .navigation();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });
                } else {
                    recyclerView.setVisibility(View.GONE);
                }


            }


        };
        recyclerView.setAdapter(adapter);
        // Requests the first page, sending the user name from CommonUtils as the phoneNum
        // parameter.
        presenter.loadCoupons(type, page, CommonUtils.getInstance().getUserName());
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied, which
        // is the lint warning suppressed above.
        View view = inflater.inflate(R.layout.shop_fragment_center_coupon, null);
        return view;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Reload restarts from page 1 but does not set the mask back to loading before the
        // request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                page = 1;
                presenter.loadCoupons(type, page, CommonUtils.getInstance().getUserName());
            }
        });
        //刷新监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page makes showCoupons clear the old rows before adding the new
                // result.
                page = 1;
                presenter.loadCoupons(type, page, CommonUtils.getInstance().getUserName());
            }
        });

        //加载更多监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // page is not changed here; it already points at the next page, because
                // showCoupons raised it after the last result.
                presenter.loadCoupons(type, page, CommonUtils.getInstance().getUserName());
            }
        });
    }

    /**
     * When page is 1, the first load failed: the refresh indicator stops and the whole mask shows
     * an error with a network or content image. On a later page, only the load-more indicator
     * stops and a toast is shown, so rows already loaded stay visible.
     */
    @Override
    public void showError(String msg) {
        if (page != 1) {
            refresh.finishLoadMore();
            // Network availability is checked when the error is handled; it is not taken from the
            // error itself.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToast("");
            } else if (msg.contains("")) {
                showToast(msg);
            } else {
                showToast(msg);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else if (msg.contains("")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void showCoupons(List<ShopCenterCouponBean> coupons) {
        // The mask is set to success even when coupons is null, and showError then switches it to
        // the error state.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // The presenter sends null for both null and empty results. For example, if page 3 comes
        // back empty, this calls showError, load-more stops, a toast appears, and page stays 3, so
        // the next load-more asks for page 3 again.
        if (coupons == null) {
            showError("暂无任何优惠券!");
            return;
        }
        if (page != 1) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Only a first-page result clears old rows, so refresh and reload replace the list
            // while load-more appends to it.
            this.coupons.clear();
        }
        // After page 1 loads, page becomes 2, so the next load-more asks for page 2.
        page++;
        this.coupons.addAll(coupons);
        // Every outer row is bound again, which rebuilds every nested adapter.
        adapter.notifyDataSetChanged();

    }

    /**
     * 初始化状态栏
     */
    @Override
    public void initImmersionBar() {
        // Sets a white status bar with dark icons and fits the content to the system windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * newInstance calls this before the arguments are set, and initView may later overwrite the
     * value from the arguments.
     */
    public void setType(int type) {
        this.type = type;
    }
}
