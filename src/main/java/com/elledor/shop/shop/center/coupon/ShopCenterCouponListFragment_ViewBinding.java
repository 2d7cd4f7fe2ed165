/*
 * Binds the fragment's recyclerView, refresh and loadMask fields from its inflated root view and
 * clears them again on unbind. There is no single-argument constructor, so the caller must supply
 * the root view. Binding fails if any of the three views is missing or has another class, and a
 * second unbind throws.
 */
package com.elledor.shop.shop.center.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class ShopCenterCouponListFragment_ViewBinding implements Unbinder {
  private ShopCenterCouponListFragment target;

  @UiThread
  public ShopCenterCouponListFragment_ViewBinding(ShopCenterCouponListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCenterCouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the local copy, because this.target is already null by this point.
    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;
  }
}
