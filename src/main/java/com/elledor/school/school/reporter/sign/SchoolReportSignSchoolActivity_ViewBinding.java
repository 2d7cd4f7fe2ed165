/*
 * Connects SchoolReportSignSchoolActivity to its layout. It finds the recycler, refresh and
 * loading views under a root view and writes them into the activity's fields, then routes clicks
 * on the back and commit buttons to the activity's onClick. The two button views are kept so that
 * unbind can detach their listeners, and unbind nulls every reference it set.
 */
package com.elledor.school.school.reporter.sign;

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

public class SchoolReportSignSchoolActivity_ViewBinding implements Unbinder {
  private SchoolReportSignSchoolActivity activity;

  private View backButton;
  private View commitButton;

  @UiThread
  public SchoolReportSignSchoolActivity_ViewBinding(SchoolReportSignSchoolActivity activity) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReportSignSchoolActivity_ViewBinding(final SchoolReportSignSchoolActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws with the field name if the id is absent or the view has
    // another type, so layout mismatches fail at bind time.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    activity.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backButton = view;
    // ButterKnife's DebouncingOnClickListener ignores a click arriving right after another, so a
    // quick double tap on commit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolReportSignSchoolActivity activity = this.activity;
    if (activity == null) {
      // The activity reference doubles as the bound flag, so a second unbind is rejected.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recyclerView = null;
    activity.refresh = null;
    activity.loadMask = null;

    backButton.setOnClickListener(null);
    backButton = null;
    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
