/*
 * Connects SchoolColumnNewsActivity's fields to views found under a root view and wires the back
 * button to its onClick, then undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup is required, so a missing view or one of the wrong
 * type fails binding at construction.
 */
package com.elledor.school.school.column.detail.news;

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

public class SchoolColumnNewsActivity_ViewBinding implements Unbinder {
  private SchoolColumnNewsActivity activity;

  private View backBtnView;

  @UiThread
  public SchoolColumnNewsActivity_ViewBinding(SchoolColumnNewsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SchoolColumnNewsActivity_ViewBinding(final SchoolColumnNewsActivity activity, View source) {
    this.activity = activity;

    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    activity.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    backBtnView = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on back
    // reaches onClick once.
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnNewsActivity activity = this.activity;
    // unbind may be called only once; a second call finds the activity already cleared and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.title = null;
    activity.recycleView = null;
    activity.refresh = null;
    activity.loadMask = null;

    // Removing the listener drops its hold on the activity, because the anonymous listener
    // captured it.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
