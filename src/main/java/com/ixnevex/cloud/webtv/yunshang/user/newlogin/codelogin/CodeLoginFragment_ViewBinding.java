/*
 * Finds the four widgets by id in the inflated layout and stores them in the fragment's fields.
 * Clicks on the login and code buttons go to the fragment's onClick through debouncing listeners.
 * The constructor sets everything up, and unbind undoes it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class CodeLoginFragment_ViewBinding<T extends CodeLoginFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View loginClickView;

  private View btnCodeClickView;

  @UiThread
  public CodeLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout the lookup fails, and the description text is used in
    // the error it raises.
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginClickView = view;
    // Both buttons share the fragment's single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    btnCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.editcode = null;
    target.login = null;
    target.btncode = null;

    loginClickView.setOnClickListener(null);
    loginClickView = null;
    btnCodeClickView.setOnClickListener(null);
    btnCodeClickView = null;

    this.target = null;
  }
}
