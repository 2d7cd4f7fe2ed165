/*
 * Binds ShopCouponListActivity's view fields from its layout and wires the back button to onClick,
 * then clears them all on unbind. The one-argument constructor searches the window's decor view;
 * unbind may run only once.
 */
package com.elledor.shop.shop.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopCouponListActivity_ViewBinding implements Unbinder {
  private ShopCouponListActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2791;

  @UiThread
  public ShopCouponListActivity_ViewBinding(ShopCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCouponListActivity_ViewBinding(final ShopCouponListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2791 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCouponListActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    // Detaching the listener drops its reference to the activity.
    view2791.setOnClickListener(null);
    view2791 = null;
  }
}
