/*
 * Connects the reporter home fragment to its inflated layout. The constructor finds each required
 * view by id, stores it in the fragment's fields, and routes the nine click targets to the
 * fragment's onClick through debouncing listeners. The click views are kept in fields so that
 * unbind can detach their listeners and drop every reference. unbind may run only once, because a
 * second call throws.
 */
package com.elledor.school.school.reporter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolReporterFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, which is how a repeated unbind is detected.
   */
  private SchoolReporterFragment target;

  /**
   * The click views are held only so that unbind can remove their listeners.
   */
  private View backBtnView;

  private View signEnterView;

  private View clueEnterView;

  private View publishEnterView;

  private View articleEnterView;

  private View activityEnterView;

  private View actMoreView;

  private View artMoreView;

  private View moveMoreView;

  /**
   * Annotated to run on the UI thread, because it reads views and sets listeners.
   */
  @UiThread
  public SchoolReporterFragment_ViewBinding(final SchoolReporterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.selectRecyclerview = Utils.findRequiredViewAsType(source, R.id.select_recyclerview, "field 'selectRecyclerview'", RecyclerView.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", LinearLayout.class);
    target.articleRecyclerview = Utils.findRequiredViewAsType(source, R.id.article_recyclerview, "field 'articleRecyclerview'", RecyclerView.class);
    target.articleLayout = Utils.findRequiredViewAsType(source, R.id.article_layout, "field 'articleLayout'", LinearLayout.class);
    target.actionRecyclerview = Utils.findRequiredViewAsType(source, R.id.action_recyclerview, "field 'actionRecyclerview'", RecyclerView.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // The dividers are plain Views, so they need no type check.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // All nine click targets share the fragment's onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    // The debouncing listener drops further clicks, on this or any other debouncing view, until
    // the main thread runs its posted re-enable. A quick double tap therefore reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_enter, "method 'onClick'");
    signEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clue_enter, "method 'onClick'");
    clueEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_enter, "method 'onClick'");
    publishEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_enter, "method 'onClick'");
    articleEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_enter, "method 'onClick'");
    activityEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_more, "method 'onClick'");
    actMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.art_more, "method 'onClick'");
    artMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.move_more, "method 'onClick'");
    moveMoreView = view;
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
    // A local copy lets the field be cleared before the views are released.
    SchoolReporterFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from referencing the old views.
    target.banner = null;
    target.selectRecyclerview = null;
    target.selectLayout = null;
    target.articleRecyclerview = null;
    target.articleLayout = null;
    target.actionRecyclerview = null;
    target.actionLayout = null;
    target.refresh = null;
    target.loadMask = null;
    target.divider = null;
    target.divider2 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    signEnterView.setOnClickListener(null);
    signEnterView = null;
    clueEnterView.setOnClickListener(null);
    clueEnterView = null;
    publishEnterView.setOnClickListener(null);
    publishEnterView = null;
    articleEnterView.setOnClickListener(null);
    articleEnterView = null;
    activityEnterView.setOnClickListener(null);
    activityEnterView = null;
    actMoreView.setOnClickListener(null);
    actMoreView = null;
    artMoreView.setOnClickListener(null);
    artMoreView = null;
    moveMoreView.setOnClickListener(null);
    moveMoreView = null;
  }
}
