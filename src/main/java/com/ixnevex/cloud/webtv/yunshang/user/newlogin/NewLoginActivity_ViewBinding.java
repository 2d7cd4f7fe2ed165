/*
 * Looks up NewLoginActivity's four TextView fields and sends clicks on the two toggles and the
 * back button to the activity's onClick. unbind clears the fields and detaches those listeners.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewLoginActivity_ViewBinding<T extends NewLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Click views are kept so unbind can remove their listeners; login_back has no field of its own.
   */
  private View wxandcodeClickView;

  private View userandcodeClickView;

  private View loginBackClickView;

  @UiThread
  public NewLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wxandcode, "field 'wxandcode' and method 'onClick'");
    target.wxandcode = Utils.castView(view, R.id.wxandcode, "field 'wxandcode'", TextView.class);
    wxandcodeClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first is handled, so
    // one tap cannot swap fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userandcode, "field 'userandcode' and method 'onClick'");
    target.userandcode = Utils.castView(view, R.id.userandcode, "field 'userandcode'", TextView.class);
    userandcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clause = Utils.findRequiredViewAsType(source, R.id.clause, "field 'clause'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    loginBackClickView = view;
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
    T target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wxandcode = null;
    target.userandcode = null;
    target.clause = null;
    target.title = null;

    // Removing the listeners stops the views from calling into the activity after unbind; the
    // references are then dropped.
    wxandcodeClickView.setOnClickListener(null);
    wxandcodeClickView = null;
    userandcodeClickView.setOnClickListener(null);
    userandcodeClickView = null;
    loginBackClickView.setOnClickListener(null);
    loginBackClickView = null;

    this.target = null;
  }
}
