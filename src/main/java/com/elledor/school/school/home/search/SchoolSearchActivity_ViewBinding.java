/*
 * Connects SchoolSearchActivity's annotated fields to views found under a source view, and sends
 * clicks on the delete, back and search buttons to its onClick through DebouncingOnClickListener.
 * Utils.findRequiredView throws when an id is missing, so the layout must already be set when a
 * constructor runs. unbind reverses everything once: it nulls the fields, removes the three click
 * listeners and refuses a second call.
 */
package com.elledor.school.school.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  private SchoolSearchActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2835;

  private View view2694;

  private View view3304;

  @UiThread
  public SchoolSearchActivity_ViewBinding(SchoolSearchActivity target) {
    // Uses the window's decor view as the root, since it holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSearchActivity_ViewBinding(final SchoolSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'searchTxt'", EditText.class);
    // delete_btn is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageButton.class);
    view2835 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before passing the
    // view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyFlowLayout = Utils.findRequiredViewAsType(source, R.id.history_flowLayout, "field 'historyFlowLayout'", TagFlowLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.schoolTag = Utils.findRequiredViewAsType(source, R.id.school_tag, "field 'schoolTag'", TextView.class);
    target.schoolRecycler = Utils.findRequiredViewAsType(source, R.id.school_recycler, "field 'schoolRecycler'", RecyclerView.class);
    target.vlogTag = Utils.findRequiredViewAsType(source, R.id.vlog_tag, "field 'vlogTag'", TextView.class);
    target.vlogRecycler = Utils.findRequiredViewAsType(source, R.id.vlog_recycler, "field 'vlogRecycler'", RecyclerView.class);
    target.reporterTag = Utils.findRequiredViewAsType(source, R.id.reporter_tag, "field 'reporterTag'", TextView.class);
    target.reportRecycler = Utils.findRequiredViewAsType(source, R.id.report_recycler, "field 'reportRecycler'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LoadingLayout.class);
    // back_btn and search_btn have no field; their views are kept only for unbinding.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view3304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSearchActivity target = this.target;
    // target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTxt = null;
    target.deleteBtn = null;
    target.historyFlowLayout = null;
    target.historyLayout = null;
    target.schoolTag = null;
    target.schoolRecycler = null;
    target.vlogTag = null;
    target.vlogRecycler = null;
    target.reporterTag = null;
    target.reportRecycler = null;
    target.titleLayout = null;
    target.refresh = null;
    target.contentLayout = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    view2835.setOnClickListener(null);
    view2835 = null;
    view2694.setOnClickListener(null);
    view2694 = null;
    view3304.setOnClickListener(null);
    view3304 = null;
  }
}
