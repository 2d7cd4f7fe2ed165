/*
 * Finds the fragment's recycler view, refresh layout and loading layout by id in the given root
 * view and assigns them to the fragment's fields. The lookup throws if any of these views is
 * missing or has the wrong type. unbind sets those fields and the stored target to null, so the
 * fragment no longer holds the views.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class SearchGoodsFragment_ViewBinding<T extends SearchGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchGoodsRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_goods_recyclerview, "field 'mSearchGoodsRecyclerview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mSearchGoodsLoading = Utils.findRequiredViewAsType(source, R.id.search_goods_loading, "field 'mSearchGoodsLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call throws here; that is why target is
    // checked first and cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSearchGoodsRecyclerview = null;
    target.mRefresh = null;
    target.mSearchGoodsLoading = null;

    this.target = null;
  }
}
