/*
 * Binds MoneyFragment's three views from the inflated layout, and clears those fields again on
 * unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.user.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class MoneyFragment_ViewBinding<T extends MoneyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MoneyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadingMask'", LoadingLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.loadingMask = null;
    target.refresh = null;
    target.recyclerView = null;

    // Clearing the target marks this binding as spent for the check above.
    this.target = null;
  }
}
