/*
 * Connects a WalletActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and hooks the back and exchange views to the activity's
 * onClick. unbind reverses this by clearing the fields and listeners, and it may be called only
 * once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  /**
   * The click views are kept here so that unbind can remove their listeners.
   */
  private View view2131296400;

  private View view2131296746;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.wallertab = Utils.findRequiredViewAsType(source, R.id.wallertab, "field 'wallertab'", SlidingTabLayout.class);
    target.waller_vp = Utils.findRequiredViewAsType(source, R.id.waller_vp, "field 'waller_vp'", ViewPager.class);
    target.yesterdayGold = Utils.findRequiredViewAsType(source, R.id.yesterdayGold, "field 'yesterdayGold'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.todayGold = Utils.findRequiredViewAsType(source, R.id.todayGold, "field 'todayGold'", TextView.class);
    target.myGold = Utils.findRequiredViewAsType(source, R.id.myGold, "field 'myGold'", TextView.class);
    target.myMoney = Utils.findRequiredViewAsType(source, R.id.myMoney, "field 'myMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296400 = view;
    // DebouncingOnClickListener hands the click to doClick. Both buttons route to the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangegold, "method 'onClick'");
    view2131296746 = view;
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
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wallertab = null;
    target.waller_vp = null;
    target.yesterdayGold = null;
    target.introduce = null;
    target.todayGold = null;
    target.myGold = null;
    target.myMoney = null;

    // Removing the listeners means the views no longer hold the activity through them.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;

    // Clearing target last is what marks this binding as released.
    this.target = null;
  }
}
