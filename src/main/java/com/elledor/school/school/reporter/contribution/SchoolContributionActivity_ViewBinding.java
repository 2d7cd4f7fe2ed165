/*
 * Generated Butter Knife binding. The constructor looks up each annotated view in the source tree
 * and assigns it to the activity's fields. It also routes the five click views to the single
 * onClick method, which tells them apart by view id. unbind later reverses all of this so the
 * activity no longer holds the views. Each step must run once, in that order.
 */
package com.elledor.school.school.reporter.contribution;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolContributionActivity_ViewBinding implements Unbinder {
  private SchoolContributionActivity target;

  private View view2694;

  private View view3329;

  private View view3337;

  private View view3330;

  private View view3335;

  @UiThread
  public SchoolContributionActivity_ViewBinding(SchoolContributionActivity target) {
    // Without an explicit source, views are searched under the window's decor view, so this must
    // run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolContributionActivity_ViewBinding(final SchoolContributionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.scanNum = Utils.findRequiredViewAsType(source, R.id.scan_num, "field 'scanNum'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    // The click views are kept in fields only so that unbind can remove their listeners.
    view2694 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two share
    // flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view3329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'onClick'");
    view3337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle, "method 'onClick'");
    view3330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onClick'");
    view3335 = view;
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
    SchoolContributionActivity target = this.target;
    // Calling unbind a second time is an error. Clearing target first is what makes that check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanNum = null;
    target.title = null;
    target.schoolName = null;
    target.writer = null;
    target.webView = null;
    target.loadMask = null;

    // Removing the listeners means these views no longer reach the activity through the click
    // callbacks.
    view2694.setOnClickListener(null);
    view2694 = null;
    view3329.setOnClickListener(null);
    view3329 = null;
    view3337.setOnClickListener(null);
    view3337 = null;
    view3330.setOnClickListener(null);
    view3330 = null;
    view3335.setOnClickListener(null);
    view3335 = null;
  }
}
