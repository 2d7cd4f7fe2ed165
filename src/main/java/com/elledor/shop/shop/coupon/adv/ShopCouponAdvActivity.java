/*
 * Shows one shop coupon and the shop offering it, reached by route with an id, a title and an
 * isAdv flag that the injector fills from intent extras. initViews puts the mask into its loading
 * state, creates the presenter and starts loadDetail. The presenter's model answers through
 * showDetail or showLoadError, and both stop the pull-to-refresh and switch the mask. showDetail
 * stores the bean in advDetail, which the claim button and the shop row read later. Claiming
 * checks login, signs the request and opens a loading dialog that showMessage closes.
 */
package com.elledor.shop.shop.coupon.adv;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopAdvDetailBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券广告
 */

@Route(path = "/shop/coupon_adv")
public class ShopCouponAdvActivity extends BaseActivity implements ShopCouponAdvContract.ShopCouponAdvView {
    /**
     * When isAdv is true this is sent as advertisePutId to the ad detail endpoint, otherwise as
     * couponId to the coupon info endpoint.
     */
    @Autowired(name = "advId")
    int advId;
    @Autowired(name = "title")
    String titleName;
    @Autowired(name = "isAdv")
    boolean isAdv;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.coupon_name)
    TextView couponName;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.tag)
    TextView tag;
    @BindView(R2.id.coupon_value)
    TextView couponValue;
    @BindView(R2.id.coupon_limit)
    TextView couponLimit;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    @BindView(R2.id.shop_name)
    TextView shopName;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.contact)
    TextView contact;
    @BindView(R2.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private ShopCouponAdvPresenter presenter;

    private ShopAdvDetailBean advDetail;
    private CommonAdapter<String> tagAdapter;
    /**
     * This is the one list instance handed to tagAdapter, and showDetail refills it in place
     * instead of assigning a new list.
     */
    private List<String> tagList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_coupon_adv;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is supplied; initViews creates ShopCouponAdvPresenter itself
        // before the first load.
        return null;
    }

    @Override
    protected void initViews() {
        // The mask stays in its loading state until showDetail or showLoadError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopCouponAdvPresenter(this);

        title.setText(titleName);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // The screen shows a single detail record, so only pull-down refresh is enabled.
        refresh.setEnableLoadMore(false);

        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tagAdapter = new CommonAdapter<String>(this, R.layout.shop_item_shop_list_tag, tagList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tag_name, s);
            }
        });

        // This call comes after the presenter and the adapter exist, because the result callback
        // writes into both the views and tagList.
        presenter.loadDetail(advId, isAdv);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // Pull-down and the mask's reload button both repeat the same request with the original
        // advId and isAdv.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadDetail(advId, isAdv);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadDetail(advId, isAdv);
            }
        });
    }

    @SuppressLint("")
    @Override
    public void showDetail(ShopAdvDetailBean bean) {
        // Ends the refresh animation started by a pull-down; showLoadError does the same, so the
        // header is finished on either outcome.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        advDetail = bean;

        // Name, address, phone, cover image and coupon tag strings all come from the shop part of
        // the bean, and one default drawable serves as both the image placeholder and its error
        // image.
        shopName.setText(bean.getAdvertiseShopDto().getName());
        address.setText(bean.getAdvertiseShopDto().getAddress());
        contact.setText(bean.getAdvertiseShopDto().getPhone());
        Glide.with(this).load(bean.getAdvertiseShopDto().getImageUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
        // The list is cleared and refilled first, and only then is the adapter told to redraw.
        tagList.clear();
        tagList.addAll(bean.getAdvertiseShopDto().getCouponList());
        tagAdapter.notifyDataSetChanged();

        couponName.setText(bean.getShopCouponDto().getShopName() + "");
        date.setText(bean.getShopCouponDto().getBeginTime() + " ~ " + bean.getShopCouponDto().getEndTime());
        // Type 1 hides the tag and shows the discount, with a discount of 0 shown as 10 and any
        // other discount shown as itself; every other type shows the tag and the reduction amount.
        if (bean.getShopCouponDto().getType() == 1) {
            tag.setVisibility(View.GONE);
            couponValue.setText((bean.getShopCouponDto().getDiscount() == 0d ? 10 : bean.getShopCouponDto().getDiscount()) + "");
        } else {
            tag.setVisibility(View.VISIBLE);
            couponValue.setText(bean.getShopCouponDto().getReduction() + "");
        }
        // A threshold of 0 clears the limit text, and any other value, say 100, is shown as "100".
        if (bean.getShopCouponDto().getThreshold() == 0) {
            couponLimit.setText("");
        } else {
            couponLimit.setText(bean.getShopCouponDto().getThreshold() + "");
        }
    }

    @Override
    public void showMessage(String msg) {
        // Closes the dialog opened before a claim request, since getCoupon reports both success
        // and failure through this method.
        dismissLoadingDialogs();
        showToast(msg);
    }

    /**
     * 加载数据失败
     */
    @Override
    public void showLoadError(String msg) {
        refresh.finishRefresh();
        // The error text comes from the model's failure path, and the mask's reload listener
        // retries the same load.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("");
    }

    @OnClick({R2.id.back_btn, R2.id.get_btn, R2.id.shop_layout})
    public void onClick(View view) {
        // Reports the click to AutoTrackerAgent before the id switch.
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.get_btn) {
            // The claim and shop branches read advDetail, so they rely on showDetail having run at
            // least once; claiming also requires a login.
            LoginUtils.checkLogin(new LoginUtils.LoginCallBack() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onResult(boolean isLogin) {
                    if (isLogin) {
                        String phone = CommonUtils.getInstance().getPhoneNum();
                        // The sign is the MD5 of the coupon id, the phone and the site id joined
                        // by hyphens; coupon id 12 with site id 3 gives md5 of "12-" + phone +
                        // "-3". The model sends these same values alongside it.
                        String sign = Md5Builder.md5(advDetail.getShopCouponDto().getId() + "-" + phone + "-" + CommonUtils.getInstance().getSiteId());
                        showLoadingDialog();
                        presenter.getCoupon(phone, advDetail.getShopCouponDto().getId(), sign);
                    } else {
                        // Without a login the user is sent to the login screen and no claim
                        // request is made.
                        RouterManager.navigateToLoginDelayed(ShopCouponAdvActivity.this, 0);
                        showToast("");
                    }
                }
            });
        } else if (i == R.id.shop_layout) {
            // Opens the shop detail route with the advertised shop's id and logs an "advertise"
            // shop action with that same id.
            ARouter.getInstance().build("/shop/shop_detail")
                    .withInt("shopId", advDetail.getAdvertiseShopDto().getId())
                    .navigation();
            ActionLogUtils.getInstance().logShopAction("advertise", advDetail.getAdvertiseShopDto().getId());
        }
    }
}
