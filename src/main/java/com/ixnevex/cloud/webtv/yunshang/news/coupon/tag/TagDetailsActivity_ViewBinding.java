/*
 * Binds the sliding tab layout and view pager of TagDetailsActivity by id from the source view. It
 * throws if either view is missing or of the wrong type. unbind nulls both fields and the target,
 * and calling it twice throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class TagDetailsActivity_ViewBinding<T extends TagDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TagDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSecTabLayout = Utils.findRequiredViewAsType(source, R.id.sec_tabLayout, "field 'mSecTabLayout'", SlidingTabLayout.class);
    target.mSecShopViewPager = Utils.findRequiredViewAsType(source, R.id.sec_shop_viewPager, "field 'mSecShopViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, which makes a repeated unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSecTabLayout = null;
    target.mSecShopViewPager = null;

    this.target = null;
  }
}
