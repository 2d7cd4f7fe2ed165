/*
 * Finds a SpecialActivity's tab layout, view pager and loading layout by id in the given root view
 * and assigns them to its fields, casting the pager to HomeMainViewPager. unbind sets the three
 * fields and the held target to null, so the fields can't be used afterwards. Calling unbind a
 * second time throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeMainViewPager;
import com.weavey.loading.lib.LoadingLayout;

public class SpecialActivity_ViewBinding<T extends SpecialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCouponHomeTab = Utils.findRequiredViewAsType(source, R.id.coupon_home_tab, "field 'mCouponHomeTab'", SlidingTabLayout.class);
    // The lookup fails with an exception if the view at coupon_vp is not a HomeMainViewPager.
    target.mCouponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'mCouponVp'", HomeMainViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coupon_home_loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also marks whether the bindings are live; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCouponHomeTab = null;
    target.mCouponVp = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
