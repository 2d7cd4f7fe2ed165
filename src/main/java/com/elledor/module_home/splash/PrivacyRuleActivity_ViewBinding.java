/*
 * Binds PrivacyRuleActivity's title and webView fields to views found by id and routes clicks on
 * the back view to the activity's onClick. unbind clears those fields and the listener. It may run
 * only once, because a second call throws.
 */
package com.elledor.module_home.splash;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.module_home.R;

public class PrivacyRuleActivity_ViewBinding implements Unbinder {
  private PrivacyRuleActivity target;

  private View backView;

  @UiThread
  public PrivacyRuleActivity_ViewBinding(PrivacyRuleActivity target) {
    // The activity's window decor view is the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyRuleActivity_ViewBinding(final PrivacyRuleActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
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
    PrivacyRuleActivity target = this.target;
    // Clearing target first is what makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
