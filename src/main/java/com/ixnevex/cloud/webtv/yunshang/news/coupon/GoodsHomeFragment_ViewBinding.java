/*
 * Binds GoodsHomeFragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. It is created by ButterKnife.bind(this, mRootView) in onCreateView.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeMainViewPager;
import com.weavey.loading.lib.LoadingLayout;

public class GoodsHomeFragment_ViewBinding<T extends GoodsHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type. The
    // quoted field name is used in that exception's message.
    target.mCouponHomeTab = Utils.findRequiredViewAsType(source, R.id.coupon_home_tab, "field 'mCouponHomeTab'", SlidingTabLayout.class);
    target.mCouponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'mCouponVp'", HomeMainViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coupon_home_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSexSwitch = Utils.findRequiredViewAsType(source, R.id.sex_switch, "field 'mSexSwitch'", Switch.class);
    target.mGoodsSearch = Utils.findRequiredViewAsType(source, R.id.goods_search, "field 'mGoodsSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the fragment's references to views from a destroyed layout.
    target.mCouponHomeTab = null;
    target.mCouponVp = null;
    target.mLoadingLayout = null;
    target.mTitle = null;
    target.mSexSwitch = null;
    target.mGoodsSearch = null;

    // Clearing target marks this binding as released for the check above.
    this.target = null;
  }
}
