/*
 * Links the activity's view fields and its click handler to the views of the inflated layout, and
 * later detaches them. The constructor looks up each required view by id in the source view,
 * assigns it to the matching activity field, and gives the back_btn, back and shoot_btn views
 * debouncing listeners that all forward to target.onClick. It keeps those three views so unbind
 * can remove their listeners. unbind clears the activity's fields and may run only once.
 */
package com.elledor.school.school.vlog.theme.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.TranslucentScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolVlogThemeDetailActivity_ViewBinding implements Unbinder {
  private SchoolVlogThemeDetailActivity target;

  private View backBtnView;

  private View backView;

  private View shootBtnView;

  /**
   * Searches the window's decor view, so it must run after the layout has been set or the required
   * lookups fail.
   */
  @UiThread
  public SchoolVlogThemeDetailActivity_ViewBinding(SchoolVlogThemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolVlogThemeDetailActivity_ViewBinding(final SchoolVlogThemeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another type, and the
    // quoted text names the field in that failure message.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", TranslucentScrollView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    // The debouncing listener ignores clicks that follow another one in quick succession, so the
    // three buttons cannot fire onClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoot_btn, "method 'onClick'");
    shootBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw. Nulling the fields releases the activity's
   * view references, and removing the listeners stops the views from holding this binding's
   * target.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolVlogThemeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.summary = null;
    target.recyclerView = null;
    target.refresh = null;
    target.loadMask = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.scrollView = null;
    target.toolbarLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    shootBtnView.setOnClickListener(null);
    shootBtnView = null;
  }
}
