/*
 * Binds the recycler view, refresh layout and loading layout of a special-list fragment to its
 * fields, then clears them on request. The constructor looks up each view by id in the source view
 * and casts it; Butter Knife throws if a view is missing or has another type. unbind sets those
 * fields and the stored target to null.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class SpecialListFragment_ViewBinding<T extends SpecialListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSpeListRecyclerview = Utils.findRequiredViewAsType(source, R.id.spe_list_recyclerview, "field 'mSpeListRecyclerview'", RecyclerView.class);
    target.mSpeRefresh = Utils.findRequiredViewAsType(source, R.id.spe_refresh, "field 'mSpeRefresh'", SmartRefreshLayout.class);
    target.mSpeListLoading = Utils.findRequiredViewAsType(source, R.id.spe_list_loading, "field 'mSpeListLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpeListRecyclerview = null;
    target.mSpeRefresh = null;
    target.mSpeListLoading = null;

    // Dropping the target prevents the binding from keeping the fragment reachable after unbind.
    this.target = null;
  }
}
