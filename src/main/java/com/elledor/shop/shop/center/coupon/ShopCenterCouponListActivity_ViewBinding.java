/*
 * Binds the tabLayout and viewPager fields of ShopCenterCouponListActivity and routes taps on the
 * back button to its no-argument onClick. The fields are assigned directly on the target, so they
 * cannot be private there. unbind clears the fields and the click listener, and it may run only
 * once.
 */
package com.elledor.shop.shop.center.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.shop.R;

public class ShopCenterCouponListActivity_ViewBinding implements Unbinder {
  private ShopCenterCouponListActivity target;

  private View view2791;

  @UiThread
  public ShopCenterCouponListActivity_ViewBinding(ShopCenterCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCenterCouponListActivity_ViewBinding(final ShopCenterCouponListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so the tabLayout view in the layout
    // must be a SlidingTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed because the activity's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets its fields still be cleared after this.target is set to
    // null.
    ShopCenterCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2791.setOnClickListener(null);
    view2791 = null;
  }
}
