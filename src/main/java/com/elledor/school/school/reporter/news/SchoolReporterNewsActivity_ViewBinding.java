/*
 * Connects SchoolReporterNewsActivity to its layout. The constructor looks up four views by id,
 * assigns them to the activity's fields and routes back_btn clicks to onClick through a debouncing
 * listener. The single-argument form searches the window's decor view, so it must run after the
 * content view is set. unbind clears those fields and the click listener and may be called only
 * once; a second call throws IllegalStateException.
 */
package com.elledor.school.school.reporter.news;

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

public class SchoolReporterNewsActivity_ViewBinding implements Unbinder {
  private SchoolReporterNewsActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View backBtn;

  @UiThread
  public SchoolReporterNewsActivity_ViewBinding(SchoolReporterNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReporterNewsActivity_ViewBinding(final SchoolReporterNewsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails here, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtn = view;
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
    SchoolReporterNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycleView = null;
    target.refresh = null;
    target.loadMask = null;

    backBtn.setOnClickListener(null);
    backBtn = null;
  }
}
