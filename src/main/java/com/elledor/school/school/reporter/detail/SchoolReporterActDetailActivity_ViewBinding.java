/*
 * Connects the activity's annotated fields and click handler to the views of the inflated layout.
 * The constructor finds each required view in the source view, checks its type and assigns it into
 * the activity. It gives the sign and back buttons listeners that forward clicks to the activity's
 * onClick. unbind clears the same fields and listeners, and it may run only once.
 */
package com.elledor.school.school.reporter.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolReporterActDetailActivity_ViewBinding implements Unbinder {
  private SchoolReporterActDetailActivity target;

  private View signBtnView;

  private View backBtnView;

  @UiThread
  public SchoolReporterActDetailActivity_ViewBinding(SchoolReporterActDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReporterActDetailActivity_ViewBinding(final SchoolReporterActDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.summary, "field 'webview'", WebView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    // The sign button is looked up once and serves as both the signBtn field and a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onClick'");
    target.signBtn = Utils.castView(view, R.id.sign_btn, "field 'signBtn'", TextView.class);
    signBtnView = view;
    // Butter Knife's debouncing listener drops further clicks that arrive in quick succession,
    // which keeps a double tap from sending two sign-up requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolReporterActDetailActivity target = this.target;
    // Nulling target makes a second unbind call fail here, not later with a null pointer.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.address = null;
    target.date = null;
    target.cover = null;
    target.webview = null;
    target.bottomLayout = null;
    target.loadMask = null;
    target.signBtn = null;

    // Removing the listeners drops their references back to the activity.
    signBtnView.setOnClickListener(null);
    signBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
