/*
 * Binds SchoolVlogThemeListActivity's toolbar, list, refresh layout and loading mask by id from a
 * root view, and clears them in unbind(). The one-argument constructor searches the window's decor
 * view, so the content view must already be set; a missing id or a wrong view type throws
 * IllegalStateException naming the field. Because unbind() nulls target first, a second call
 * throws instead of running again.
 */
package com.elledor.school.school.vlog.theme;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolVlogThemeListActivity_ViewBinding implements Unbinder {
  private SchoolVlogThemeListActivity target;

  @UiThread
  public SchoolVlogThemeListActivity_ViewBinding(SchoolVlogThemeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolVlogThemeListActivity_ViewBinding(SchoolVlogThemeListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolVlogThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;
  }
}
