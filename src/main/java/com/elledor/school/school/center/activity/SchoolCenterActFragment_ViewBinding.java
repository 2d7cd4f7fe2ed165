/*
 * Connects SchoolCenterActFragment's three @BindView fields to the views in an inflated layout and
 * releases them again.
 */
package com.elledor.school.school.center.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolCenterActFragment_ViewBinding implements Unbinder {
  private SchoolCenterActFragment target;

  @UiThread
  public SchoolCenterActFragment_ViewBinding(SchoolCenterActFragment target, View source) {
    this.target = target;

    // Each lookup uses the R id that matches the field's R2 id; a missing view or a wrong type
    // makes the lookup throw, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCenterActFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;
  }
}
