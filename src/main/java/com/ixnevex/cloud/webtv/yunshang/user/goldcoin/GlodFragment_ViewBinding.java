/*
 * Generated view binding that looks up the fragment's four views by id in the inflated layout and
 * stores them in its fields, then clears them again on unbind. Construction fails if any view is
 * missing or has the wrong type, and unbind may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.goldcoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class GlodFragment_ViewBinding<T extends GlodFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GlodFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingMask = Utils.findRequiredViewAsType(source, R.id.loading_mask, "field 'loadingMask'", LoadingLayout.class);
    target.glodform = Utils.findRequiredViewAsType(source, R.id.glodform, "field 'glodform'", GlodForm.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be collected after the fragment's view is destroyed.
    target.recyclerView = null;
    target.loadingMask = null;
    target.glodform = null;
    target.refresh = null;

    this.target = null;
  }
}
