/*
 * Connects the activity's view fields and back button to the views in its layout, and undoes this
 * on unbind. The one-argument constructor binds against the window's decor view. unbind nulls each
 * field, detaches the click listener, and may be called only once.
 */
package com.elledor.school.school.reporter.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolReporterActListActivity_ViewBinding implements Unbinder {
  private SchoolReporterActListActivity target;

  private View viewBackBtn;

  @UiThread
  public SchoolReporterActListActivity_ViewBinding(SchoolReporterActListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReporterActListActivity_ViewBinding(final SchoolReporterActListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here, with the field
    // named in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    // Back clicks go through a debouncing listener, so rapid taps lead to a single finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolReporterActListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;
    target.title = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
