/*
 * Shows the details of one coupon. initViews builds the presenter and requests the coupon with the
 * user's phone number and the injected couponId, and the presenter later calls back
 * showCouponDetail or showError. Both callbacks end the pull-to-refresh and set the loading
 * overlay. A successful result is kept in coupon so the phone and address dialogs can read its
 * phone number and coordinates. Pull-to-refresh and the overlay's reload button repeat the same
 * request, and clicks on back, contact and address all go through onClick, which branches on the
 * view id.
 */
package com.elledor.shop.shop.center.coupon.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;
import com.elledor.webtv.module_user.share.UserShareUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Description:优惠券详情
 */
@Route(path = "/shop/center_coupon_detail")
public class ShopCenterCouponDetailActivity extends BaseActivity implements ShopCenterCouponDetailContract.ShopCenterCouponDetailView {

    @BindView(R2.id.shop_cover)
    RoundedImageView shopCover;
    @BindView(R2.id.shop_name)
    TextView shopName;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.shop_address)
    TextView shopAddress;
    @BindView(R2.id.tag)
    ImageView tag;
    @BindView(R2.id.code)
    TextView code;
    @BindView(R2.id.qr_code)
    ImageView qrCode;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.coupon_rule)
    TextView couponRule;

    /**
     * Filled from the launching intent's "couponId" extra by the ARouter injector, so injection
     * has to happen before initViews reads it for the first request.
     */
    @Autowired(name = "couponId")
    int couponId;
    private ShopCenterCouponDetailPresenter presenter;
    /**
     * The last coupon delivered to showCouponDetail. It is null until the first successful load
     * and is read later by the call and navigation dialogs.
     */
    private ShopCouponBean coupon;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_center_coupon_detail;
    }

    @Override
    protected void initViews() {
        // The overlay starts in its loading state and stays there until a presenter callback
        // switches it to success or error.
        loadMask.setStatus(LoadingLayout.Loading);
        // The presenter creates its own model, so building it here wires the whole view, presenter
        // and model chain before the first request is sent.
        presenter = new ShopCenterCouponDetailPresenter(this);
        //设置下拉刷新控件
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Only pull-down refresh is used, because the screen shows a single coupon and has nothing
        // more to page in.
        refresh.setEnableLoadMore(false);
        //请求数据
        presenter.loadCouponDetail(CommonUtils.getInstance().getPhoneNum(), couponId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        //沉浸式状态栏
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the same coupon, and the result arrives through
                // showCouponDetail or showError, both of which stop the spinner.
                presenter.loadCouponDetail(CommonUtils.getInstance().getPhoneNum(), couponId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                // Retries from the error overlay with the same phone number and coupon id, and the
                // outcome again comes through the two view callbacks.
                presenter.loadCouponDetail(CommonUtils.getInstance().getPhoneNum(), couponId);
            }
        });
    }

    @Override
    public void showError(String error) {
        // Ends any pull-to-refresh in progress so the spinner does not keep running after a failed
        // request.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        loadMask.setReloadButtonText("");
    }

    @SuppressLint("")
    @Override
    public void showCouponDetail(ShopCouponBean couponBean) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Stored before the views are filled, so later clicks on contact or address use this
        // coupon's phone number and coordinates.
        coupon = couponBean;
        shopName.setText(couponBean.getShopName());
        Glide.with(this).load(couponBean.getShopImageUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(shopCover);
        // Shows the validity period as the begin and end values joined by " ~ ". For example,
        // begin A and end B give "A ~ B", and the leading empty string turns both values into
        // text.
        date.setText("" + couponBean.getBeginDate() + " ~ " + couponBean.getEndDate());
        shopAddress.setText(couponBean.getAddress());
        code.setText(couponBean.getQrcode());
        couponRule.setText(couponBean.getDetail());
        //根据优惠券的状态设置标签和二维码
        if (couponBean.isExpire() || couponBean.isUsed()) {
            //过期或已使用
            code.setTextColor(getResources().getColor(R.color.shop_common_message));
            code.setBackgroundResource(R.color.global_background);
            // For expired or used coupons the QR code text and the qrCode view go to UserShareUtil
            // with an extra true argument. The active branch below makes the same call without it.
            new UserShareUtil(this, 265, couponBean.getQrcode(), qrCode, true);
        } else {
            //未过期且未使用
            code.setTextColor(getResources().getColor(R.color.shop_common_red));
            code.setBackgroundResource(R.color.shop_coupon_code_bg_on);
            // Active coupons get the red code text set above and the same QR call without the
            // extra flag.
            new UserShareUtil(this, 265, couponBean.getQrcode(), qrCode);
        }
        // Used is checked before expired, so a coupon with isUsed and isExpire both true shows the
        // used icon. Only a coupon that is neither used nor expired hides the tag.
        if (couponBean.isUsed()) {
            tag.setVisibility(View.VISIBLE);
            tag.setImageResource(R.drawable.shop_coupon_detail_used_icon);
        } else {
            if (couponBean.isExpire()) {
                tag.setVisibility(View.VISIBLE);
                tag.setImageResource(R.drawable.shop_coupon_detail_exceed_icon);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(value = {R2.id.back_btn, R2.id.shop_contact, R2.id.shop_address})
    public void onClick(View view) {
        // Every click is reported to the tracker before the id is examined, including back.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
            return;
        }
        // The call dialog is built only after the CALL_PHONE permission is granted. A denial shows
        // the helper's tips dialog instead.
        if (id == R.id.shop_contact) {
            //商铺电话
            MPermissionUtils.requestPermissions(this, 11, new String[]{Manifest.permission.CALL_PHONE},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            new CommonDialog.Builder(ShopCenterCouponDetailActivity.this)
                                    .setTitle("", R.color.global_black_lv1)
                                    .setMessage("是否要拨打商铺电话？", R.color.global_black_lv2)
                                    .setPositiveButton("", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            // 用intent启动拨打电话
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + coupon.getPhone()));
                                            // ACTION_DIAL opens the dialer with the coupon's
                                            // number filled in rather than placing the call. The
                                            // number comes from the coupon stored by
                                            // showCouponDetail.
                                            startActivity(intent);
                                        }
                                    }, R.color.global_base)
                                    .setNegativeButton("", null, R.color.global_gray_lv2).show();
                        }

                        @Override
                        public void onPermissionDenied() {
                            //未授予权限，提示用户
                            MPermissionUtils.showTipsDialog(ShopCenterCouponDetailActivity.this);
                        }
                    });
            // Returns so that the address check below is not also evaluated for this click.
            return;
        }

        if (id == R.id.shop_address) {
            //跳转至地图导航
            try {
                new CommonDialog.Builder(ShopCenterCouponDetailActivity.this)
                        .setTitle("", R.color.global_black_lv1)
                        .setMessage("是否要跳转至高德地图，进行导航？", R.color.global_black_lv2)
                        .setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                try {
                                    // The map app is opened from the dialog's confirm button, so
                                    // the ActivityNotFoundException that openAmapRoute can throw
                                    // is caught here and shown as a toast.
                                    openAmapRoute(coupon.getLatitude(), coupon.getLongitude());
                                } catch (ActivityNotFoundException e) {
                                    showToast("请安装高德地图！");
                                }
                            }
                        }, R.color.global_base)
                        .setNegativeButton("", null, R.color.global_gray_lv2).show();
            } catch (ActivityNotFoundException e) {
                showToast("请安装高德地图！");
            }

        }
    }

    /**
     * Builds a VIEW intent whose route-planning URI has the coupon's coordinates as dlat and dlon.
     * For example, latitude 30.5 and longitude 114.3 give "&dlat=30.5&dlon=114.3", and the app's
     * name is sent as sourceApplication.
     */
    private void openAmapRoute(Double latitude, Double longitude) throws ActivityNotFoundException {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + getString(R.string.app_name) + "&dlat=" + latitude + "&dlon=" + longitude + "&dev=0&t=0"));
        // Setting a package limits the intent to that one app, so startActivity throws
        // ActivityNotFoundException when the app is not installed, and the caller turns that into
        // a toast.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
