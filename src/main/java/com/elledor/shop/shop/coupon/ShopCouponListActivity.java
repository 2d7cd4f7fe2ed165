/*
 * Shows a paged, pull-to-refresh list of shop coupons, and lets the user share a coupon, claim it
 * after a login check, or open its shop. The activity builds a ShopCouponListPresenter, which
 * drives a ShopCouponListModel over HTTP and calls back through showCoupons, onLoadError and
 * onReceiveResult. pageIndex is the shared paging cursor: refresh and reload reset it to 1, each
 * non-empty page advances it, and both result callbacks read it to tell a first-page load from a
 * load-more. A finished claim reloads the list from page 1 so the claimed state shows.
 */
package com.elledor.shop.shop.coupon;

import android.annotation.SuppressLint;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.util.LoginUtils;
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

/**
 * Registered under this ARouter path; callers pass the header text as the "title" extra.
 */
@Route(path = "/shop/coupon_list")
public class ShopCouponListActivity extends BaseActivity implements ShopCouponListContract.ShopCouponListView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Filled from the "title" extra by ARouter injection; initViews copies it into the header, so
     * it must be injected before initViews runs.
     */
    @Autowired(name = "title")
    String titleName;

    private CommonAdapter<ShopCouponBean> adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and appended to, never reassigned, so
     * adapter positions index straight into it.
     */
    private List<ShopCouponBean> couponList = new ArrayList<>();
    private ShopCouponListPresenter presenter;
    /**
     * Page number the next loadCoupons call asks for; while it is 1 the next result replaces the
     * list instead of being appended.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_coupon_list;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        // Covers the content with the loading state until showCoupons or onLoadError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(titleName);
        // Created here rather than in createPresenter; every load and claim below goes through
        // this instance.
        presenter = new ShopCouponListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each coupon row; rows are recycled, so each bind sets backgrounds, texts, colours
        // and click listeners afresh instead of relying on what the row showed before.
        adapter = new CommonAdapter<ShopCouponBean>(this, R.layout.shop_item_coupon_list, couponList) {
            @Override
            protected void convert(final ViewHolder holder, final ShopCouponBean bean, int position) {
                holder.setText(R.id.title, bean.getShopName());
                holder.setText(R.id.date, "" + bean.getBeginTime() + " ~ " + bean.getEndTime());
                RelativeLayout leftBg = holder.getView(R.id.left_bg);
                RelativeLayout rightBg = holder.getView(R.id.right_bg);
                TextView btnGet = holder.getView(R.id.get_btn);
                TextView couponValue = holder.getView(R.id.coupon_value);

                // Claimed coupons keep the received backgrounds whatever their type; unclaimed
                // ones pick discount or minus backgrounds from the type below.
                if (bean.isReceived()) {
                    leftBg.setBackgroundResource(R.drawable.shop_coupon_received_left_bg);
                    rightBg.setBackgroundResource(R.drawable.shop_coupon_received_right_bg);
                    SpanUtils spanUtils = new SpanUtils(ShopCouponListActivity.this);
                    if (bean.getType() == 1) {
                        // A zero discount is shown as 10; for example discount 0 renders "10.0"
                        // and 8.5 renders "8.5".
                        double discount = bean.getDiscount() == 0 ? 10 : bean.getDiscount();
                        spanUtils.append(discount + "").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_value))
                                .append("").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_tip));
                    } else {
                        // Non-discount coupons show the reduction amount as the large value text
                        // after the tip span.
                        spanUtils.append("").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_tip))
                                .append(bean.getReduction() + "").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_value));
                    }
                    couponValue.setText(spanUtils.create());
                    btnGet.setTextColor(getResources().getColor(R.color.shop_common_message));
                    btnGet.setText("");
                } else {
                    btnGet.setText("");
                    btnGet.setTextColor(getResources().getColor(R.color.shop_common_light));
                    SpanUtils spanUtils = new SpanUtils(ShopCouponListActivity.this);
                    if (bean.getType() == 1) { //折扣
                        leftBg.setBackgroundResource(R.drawable.shop_coupon_discount_left_bg);
                        rightBg.setBackgroundResource(R.drawable.shop_coupon_discount_right_bg);
                        double discount = bean.getDiscount() == 0 ? 10 : bean.getDiscount();
                        spanUtils.append(discount + "").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_value))
                                .append("").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_tip));
                    } else { // 抵扣
                        leftBg.setBackgroundResource(R.drawable.shop_coupon_minus_left_bg);
                        rightBg.setBackgroundResource(R.drawable.shop_coupon_minus_right_bg);
                        spanUtils.append("").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_tip))
                                .append(bean.getReduction() + "").setSpans(new TextAppearanceSpan(ShopCouponListActivity.this, R.style.shop_coupon_value));
                    }
                    couponValue.setText(spanUtils.create());
                }
                // A zero threshold leaves the limit line with fixed text; any other value is
                // written into it, so threshold 100 puts "100" there.
                if (bean.getThreshold() == 0) {
                    holder.setText(R.id.coupon_limit, "");
                } else {
                    holder.setText(R.id.coupon_limit, "" + bean.getThreshold() + "");
                }

                holder.setOnClickListener(R.id.share_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Opens the share popup built from this coupon's id, shop name, share
                        // picture and detail.
                        new MShareBoard(ShopCouponListActivity.this,
                                bean.getId() + "",
                                bean.getShopName(),
                                bean.getSharePicUrl(),
                                bean.getDetail(),
                                43,
                                false)
                                .showPopupWindow();
                    }
                });
                holder.setOnClickListener(R.id.get_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Claiming or viewing a coupon is gated on login; a failed check sends the
                        // user to the login screen instead.
                        LoginUtils.checkLogin(new LoginUtils.LoginCallBack() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    // Already claimed coupons open their detail page by
                                    // userCouponId rather than by the coupon id.
                                    if (bean.isReceived()) {
                                        ARouter.getInstance().build("/shop/center_coupon_detail").withInt("couponId", bean.getUserCouponId()).navigation();
                                    } else {
                                        String userName = CommonUtils.getInstance().getUserName();
                                        // The claim is signed with an MD5 of coupon id, user name
                                        // and site id joined by hyphens; id 42, user u1 and site 7
                                        // hash the text "42-u1-7".
                                        String sign = Md5Builder.md5(bean.getId() + "-" + userName + "-" + CommonUtils.getInstance().getSiteId());
                                        // The dialog stays up until onReceiveResult dismisses it.
                                        ShopCouponListActivity.this.showLoadingDialog();
                                        presenter.receiveCoupon(userName, bean.getId(), sign);
                                    }
                                } else {
                                    RouterManager.navigateToLoginDelayed(ShopCouponListActivity.this, 0);
                                    showToast("");
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Initial load of page 1; its result arrives later through showCoupons or onLoadError.
        presenter.loadCoupons(pageIndex);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    /**
     * Uses adapter and presenter from initViews, so it must run after initViews or those fields
     * are null.
     */
    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                // A reload from the error mask starts over from the first page.
                pageIndex = 1;
                presenter.loadCoupons(pageIndex);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 so showCoupons replaces the list.
                pageIndex = 1;
                presenter.loadCoupons(pageIndex);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the current pageIndex, which showCoupons already advanced
                // past the last page it showed.
                presenter.loadCoupons(pageIndex);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position maps straight into couponList because the adapter was built on that
                // list; this opens the tapped coupon's shop and logs the visit.
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId", couponList.get(position).getShopId())
                        .navigation();
                ActionLogUtils.getInstance().logShopAction("coupon", couponList.get(position).getShopId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onReceiveResult(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        // Restarts from page 1 so the claimed coupon's new state is fetched from the server.
        pageIndex = 1;
        presenter.loadCoupons(pageIndex);
    }

    @Override
    public void onLoadError(String error) {
        // A pageIndex above 1 means a page is already on screen, so this was a load-more failure:
        // the list stays and only the footer is closed; otherwise the error mask replaces the
        // whole list.
        if (pageIndex != 1) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("");
            } else if (!error.contains("")) {
                showToast(error);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            // With no network the network-error image is chosen whatever the message says.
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
    public void showCoupons(List<ShopCouponBean> list) {
        // Set before the null check; for a null list on the first page, onLoadError then switches
        // the mask to the error state.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Null means the presenter saw no items; on page 1 this shows the error mask, on later
        // pages it only ends the load-more.
        if (list == null) {
            onLoadError("暂无更多内容!");
            return;
        }
        // The first page clears old rows so a refresh replaces them; later pages append.
        if (pageIndex != 1) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            couponList.clear();
        }
        // Advanced only for non-empty pages: after page 1 arrives pageIndex is 2, so the next
        // load-more requests page 2.
        pageIndex++;
        couponList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is handed to the base class; the activity keeps its own in the presenter
        // field.
        return null;
    }
}
