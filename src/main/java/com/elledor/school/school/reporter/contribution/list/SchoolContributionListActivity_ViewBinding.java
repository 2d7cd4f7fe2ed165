/*
 * Connects SchoolContributionListActivity's annotated view fields and back-button handler to views
 * in its layout, and undoes that on unbind. The one-argument constructor searches the activity's
 * decor view. Each id is looked up as a required view of the expected type. unbind works once: it
 * clears the target first, so a second call throws.
 */
package com.elledor.school.school.reporter.contribution.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolContributionListActivity_ViewBinding implements Unbinder {
  private SchoolContributionListActivity target;

  private View backBtnView;

  @UiThread
  public SchoolContributionListActivity_ViewBinding(SchoolContributionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolContributionListActivity_ViewBinding(final SchoolContributionListActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // The back button view is kept so unbind can detach its listener.
    backBtnView = view;
    // The debouncing listener lets rapid repeated taps on back reach onClick only once.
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
    SchoolContributionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
