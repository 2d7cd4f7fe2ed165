/*
 * Binds ShopSettledActivity's views. It finds the required web_layout container for webLayout and
 * routes clicks on back_btn and close_btn to the activity's onClick through debouncing listeners.
 * The one-argument constructor searches the window's decor view. unbind clears the field and both
 * listeners and may run only once, since a second call throws IllegalStateException.
 */
package com.elledor.shop.shop.settled;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;

public class ShopSettledActivity_ViewBinding implements Unbinder {
  private ShopSettledActivity target;

  /**
   * Kept so unbind can detach the listeners.
   */
  private View backBtnView;

  private View closeBtnView;

  @UiThread
  public ShopSettledActivity_ViewBinding(ShopSettledActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSettledActivity_ViewBinding(final ShopSettledActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a LinearLayout, naming the
    // field in its message.
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    closeBtnView = view;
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
    ShopSettledActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
