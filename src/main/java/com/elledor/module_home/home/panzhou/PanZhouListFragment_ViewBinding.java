/*
 * Assigns the list fragment's recycler view, refresh layout and loading mask from the inflated
 * layout by id, and each lookup throws if its view is missing or of another type. unbind clears
 * the three fields and throws IllegalStateException on a second call. No click listeners are
 * attached, so unbind has nothing else to release.
 */
package com.elledor.module_home.home.panzhou;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.module_home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class PanZhouListFragment_ViewBinding implements Unbinder {
  private PanZhouListFragment target;

  @UiThread
  public PanZhouListFragment_ViewBinding(PanZhouListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanZhouListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refresh = null;
    target.loadMask = null;
  }
}
