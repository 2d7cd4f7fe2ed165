/*
 * Binds ShopGiftDetailActivity's annotated view fields to views in its layout and wires the back
 * button and the shop name to the activity's onClick; unbind reverses all of it. Construction has
 * to run after the content view is set, since every lookup is required, and unbind may run only
 * once.
 */
package com.elledor.shop.shop.gift.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.elledor.shop.view.AlignTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopGiftDetailActivity_ViewBinding implements Unbinder {
    private ShopGiftDetailActivity target;

    /**
     * The two click-bound views are kept so unbind can detach their listeners: view1059 holds
     * shop_name and view418 holds back_btn.
     */
    private View view1059;
    private View view418;

    @UiThread
    public ShopGiftDetailActivity_ViewBinding(ShopGiftDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopGiftDetailActivity_ViewBinding(final ShopGiftDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field when the id is
        // missing or the view has another type.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
        target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.giftIntroduction = Utils.findRequiredViewAsType(source, R.id.gift_introduction, "field 'giftIntroduction'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", AlignTextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qrCodeLayout'", RelativeLayout.class);
        // shop_name is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'onClick'");
        target.shopName = Utils.castView(view, R.id.shop_name, "field 'shopName'", TextView.class);
        view1059 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a fast double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGiftDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so any later use
        // of them in the activity gets a NullPointerException.
        target.cover = null;
        target.title = null;
        target.price = null;
        target.status = null;
        target.date = null;
        target.address = null;
        target.code = null;
        target.codeLayout = null;
        target.qrCode = null;
        target.refresh = null;
        target.loadMask = null;
        target.giftIntroduction = null;
        target.orderNum = null;
        target.orderTime = null;
        target.qrCodeLayout = null;
        target.shopName = null;

        // The listeners are removed so the views no longer reference this binding or the activity.
        view1059.setOnClickListener(null);
        view1059 = null;
        view418.setOnClickListener(null);
        view418 = null;
    }
}
