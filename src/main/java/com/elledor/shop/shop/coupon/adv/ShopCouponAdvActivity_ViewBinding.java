/*
 * Binds the coupon-ad activity's views and click handlers. The constructor looks up each required
 * view under a root and assigns it to the activity's fields. It then wires the back, claim and
 * shop views to the activity's single onClick, which switches on the view id. unbind reverses this
 * once, nulling every field and listener, and a second call throws.
 */
package com.elledor.shop.shop.coupon.adv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopCouponAdvActivity_ViewBinding implements Unbinder {
    private ShopCouponAdvActivity target;

    private View view782;
    private View view783;
    private View view784;

    @UiThread
    public ShopCouponAdvActivity_ViewBinding(ShopCouponAdvActivity target) {
        // With no explicit root, the window's decor view is searched, so any view in the
        // activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCouponAdvActivity_ViewBinding(final ShopCouponAdvActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout mismatch shows up at bind time rather than as a later
        // null.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.couponValue = Utils.findRequiredViewAsType(source, R.id.coupon_value, "field 'couponValue'", TextView.class);
        target.couponLimit = Utils.findRequiredViewAsType(source, R.id.coupon_limit, "field 'couponLimit'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
        target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        // The clickable views are kept only so that unbind can detach their listeners.
        view782 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_btn, "method 'onClick'");
        view783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_layout, "method 'onClick'");
        view784 = view;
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
        ShopCouponAdvActivity target = this.target;
        // A second unbind is treated as a usage error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        target.title = null;
        target.couponName = null;
        target.date = null;
        target.tag = null;
        target.couponValue = null;
        target.couponLimit = null;
        target.cover = null;
        target.shopName = null;
        target.address = null;
        target.contact = null;
        target.tagRecycler = null;
        target.refresh = null;
        target.loadMask = null;

        // Removing the listeners drops the anonymous handlers' reference to the activity.
        view782.setOnClickListener(null);
        view782 = null;
        view783.setOnClickListener(null);
        view783 = null;
        view784.setOnClickListener(null);
        view784 = null;
    }
}
