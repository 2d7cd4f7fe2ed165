/*
 * Connects the four buttons of ShopCenterActivity's layout to its onClick(View) handler and later
 * disconnects them. Each button is looked up as a required view under the given root, kept in a
 * field, and given a debouncing listener that forwards the tapped view. unbind may run only once,
 * and it clears both the listeners and the held views.
 */
package com.elledor.shop.shop.center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;

public class ShopCenterActivity_ViewBinding implements Unbinder {
  private ShopCenterActivity target;

  private View view2791;

  private View view2918;

  private View view3483;

  private View view3083;

  @UiThread
  public ShopCenterActivity_ViewBinding(ShopCenterActivity target) {
    // The window's decor view is the search root, so a button anywhere in the activity's content
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCenterActivity_ViewBinding(final ShopCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the given description, when the id is not under source, so
    // all four ids must be present in the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that the activity's handler can tell the buttons apart
        // by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_btn, "method 'onClick'");
    view2918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_btn, "method 'onClick'");
    view3483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn, "method 'onClick'");
    view3083 = view;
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
    // target is nulled on the first call, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2791.setOnClickListener(null);
    view2791 = null;
    view2918.setOnClickListener(null);
    view2918 = null;
    view3483.setOnClickListener(null);
    view3483 = null;
    view3083.setOnClickListener(null);
    view3083 = null;
  }
}
