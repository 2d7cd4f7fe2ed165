/*
 * Connects ShopOrderActivity's view fields and its onClick handler to the views in the activity
 * layout, and undoes that link on unbind. The constructor looks up each required view by id, casts
 * it to the field type and stores it on the target. Three views also get debounced click listeners
 * that forward to target.onClick. unbind clears the fields and listeners, and it may be called
 * only once.
 */
package com.elledor.shop.shop.rush.detail.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.weavey.loading.lib.LoadingLayout;

public class ShopOrderActivity_ViewBinding implements Unbinder {
  private ShopOrderActivity target;

  private View shopNameView;

  private View backBtnView;

  private View payBtnView;

  @UiThread
  public ShopOrderActivity_ViewBinding(ShopOrderActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderActivity_ViewBinding(final ShopOrderActivity target, View source) {
    this.target = target;

    View view;
    target.bottomPrice = Utils.findRequiredViewAsType(source, R.id.bottom_price, "field 'bottomPrice'", TextView.class);
    // shop_name is looked up once and used both as the shopName field and as a click source, so it
    // is kept in shopNameView for unbinding.
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'onClick'");
    target.shopName = Utils.castView(view, R.id.shop_name, "field 'shopName'", TextView.class);
    shopNameView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", ShadowLayout.class);
    // back_btn and pay_btn are bound only for clicks and have no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    payBtnView = view;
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
    ShopOrderActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity.
    target.bottomPrice = null;
    target.shopName = null;
    target.cover = null;
    target.title = null;
    target.price = null;
    target.date = null;
    target.address = null;
    target.introduction = null;
    target.orderNum = null;
    target.orderTime = null;
    target.loadMask = null;
    target.countDown = null;
    target.countDownLayout = null;

    shopNameView.setOnClickListener(null);
    shopNameView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
