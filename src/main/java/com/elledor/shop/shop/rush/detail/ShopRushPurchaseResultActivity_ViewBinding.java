/*
 * Finds the result screen's message text, status image, result button and coupon button under a
 * root view and assigns them to the activity. Taps on the result, coupon and back views go to its
 * onClick through debouncing listeners. unbind clears those fields and listeners and may be called
 * only once.
 */
package com.elledor.shop.shop.rush.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;

public class ShopRushPurchaseResultActivity_ViewBinding implements Unbinder {
  private ShopRushPurchaseResultActivity target;

  private View resultBtnView;

  private View couponBtnView;

  private View backBtnView;

  @UiThread
  public ShopRushPurchaseResultActivity_ViewBinding(ShopRushPurchaseResultActivity target) {
    // With the decor view as root, the activity's content must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopRushPurchaseResultActivity_ViewBinding(final ShopRushPurchaseResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
    target.statusTag = Utils.findRequiredViewAsType(source, R.id.status_tag, "field 'statusTag'", ImageView.class);
    // The result and coupon buttons are both fields and click targets, so each is found once, cast
    // for the field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.result_btn, "field 'resultBtn' and method 'onClick'");
    target.resultBtn = Utils.castView(view, R.id.result_btn, "field 'resultBtn'", TextView.class);
    resultBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_btn, "field 'couponBtn' and method 'onClick'");
    target.couponBtn = Utils.castView(view, R.id.coupon_btn, "field 'couponBtn'", TextView.class);
    couponBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    ShopRushPurchaseResultActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTxt = null;
    target.statusTag = null;
    target.resultBtn = null;
    target.couponBtn = null;

    // Removing the listeners drops their hold on the activity.
    resultBtnView.setOnClickListener(null);
    resultBtnView = null;
    couponBtnView.setOnClickListener(null);
    couponBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
