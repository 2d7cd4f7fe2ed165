/*
 * Binds SearchGoodsActivity's four view fields by id, and wires the search and clear buttons to
 * its onViewClicked with debounced click listeners. unbind sets the fields to null, removes both
 * click listeners and drops the button references. A second unbind throws IllegalStateException,
 * and a missing required view throws during construction.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;

public class SearchGoodsActivity_ViewBinding<T extends SearchGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the go_search button so unbind can remove its click listener.
   */
  private View view2131296805;

  /**
   * Holds the cleartext button for the same reason.
   */
  private View view2131296575;

  @UiThread
  public SearchGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mSearchbarlayout = Utils.findRequiredViewAsType(source, R.id.searchbarlayout, "field 'mSearchbarlayout'", RelativeLayout.class);
    target.mSecTabLayout = Utils.findRequiredViewAsType(source, R.id.sec_tabLayout, "field 'mSecTabLayout'", SlidingTabLayout.class);
    target.mSecShopViewPager = Utils.findRequiredViewAsType(source, R.id.sec_shop_viewPager, "field 'mSecShopViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.go_search, "method 'onViewClicked'");
    view2131296805 = view;
    // Both buttons call the same onViewClicked, which chooses the action by view id. The
    // debouncing listener ignores a repeat click that arrives while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleartext, "method 'onViewClicked'");
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdit = null;
    target.mSearchbarlayout = null;
    target.mSecTabLayout = null;
    target.mSecShopViewPager = null;

    // The listener is removed before the reference is dropped, so the button no longer points back
    // at the activity.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;

    this.target = null;
  }
}
