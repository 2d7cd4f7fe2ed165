/*
 * Connects ShopCenterCouponDetailActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view in the source view, casts it into the
 * matching field, and attaches debouncing listeners that forward back, contact and address clicks
 * to the activity's onClick. The three clicked views are also kept here so that unbind can detach
 * their listeners. unbind then clears every bound field and may run only once.
 */
package com.elledor.shop.shop.center.coupon.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopCenterCouponDetailActivity_ViewBinding implements Unbinder {
    private ShopCenterCouponDetailActivity target;

    private View viewShopAddress;
    private View viewBackBtn;
    private View viewShopContact;

    @UiThread
    public ShopCenterCouponDetailActivity_ViewBinding(ShopCenterCouponDetailActivity target) {
        // Without an explicit root view, the lookup searches the activity window's decor view, so
        // the layout must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCenterCouponDetailActivity_ViewBinding(final ShopCenterCouponDetailActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.shopCover = Utils.findRequiredViewAsType(source, R.id.shop_cover, "field 'shopCover'", RoundedImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // The address view is both a bound field and a click source, so it is found once, cast
        // into shopAddress, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
        target.shopAddress = Utils.castView(view, R.id.shop_address, "field 'shopAddress'", TextView.class);
        viewShopAddress = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.couponRule = Utils.findRequiredViewAsType(source, R.id.coupon_rule, "field 'couponRule'", TextView.class);
        // Back and contact have no fields, so only their listeners are bound and the views are
        // remembered.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_contact, "method 'onClick'");
        viewShopContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCenterCouponDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopCover = null;
        target.shopName = null;
        target.date = null;
        target.shopAddress = null;
        target.tag = null;
        target.code = null;
        target.qrCode = null;
        target.refresh = null;
        target.loadMask = null;
        target.couponRule = null;

        // The listeners are removed so the views no longer hold the activity through the
        // forwarding callbacks.
        viewShopAddress.setOnClickListener(null);
        viewShopAddress = null;

        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewShopContact.setOnClickListener(null);
        viewShopContact = null;
    }
}
