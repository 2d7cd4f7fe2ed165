/*
 * Connects three views of a SelectedFragment to its fields. The constructor finds each one by id
 * in the given root view and casts it to the field's type. unbind sets those fields and the held
 * target to null. The constructor is marked for the UI thread and must run before the fields are
 * used, and unbind can run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.selected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class SelectedFragment_ViewBinding<T extends SelectedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is put into that error message.
    target.mSelectRecclerview = Utils.findRequiredViewAsType(source, R.id.select_recyclerview, "field 'mSelectRecclerview'", RecyclerView.class);
    target.mSelectRefresh = Utils.findRequiredViewAsType(source, R.id.select_refresh, "field 'mSelectRefresh'", SmartRefreshLayout.class);
    target.mSelectLoading = Utils.findRequiredViewAsType(source, R.id.select_loading, "field 'mSelectLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectRecclerview = null;
    target.mSelectRefresh = null;
    target.mSelectLoading = null;

    this.target = null;
  }
}
