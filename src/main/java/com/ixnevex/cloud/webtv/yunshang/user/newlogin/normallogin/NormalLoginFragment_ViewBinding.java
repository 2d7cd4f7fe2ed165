/*
 * Wires NormalLoginFragment's annotated fields and click handler. The constructor looks up the two
 * edit texts and the login button in the source view. It attaches debounced click listeners to
 * login, register and modifypwd, and each one forwards to target.onClick. unbind reverses this by
 * nulling the fields and listeners, and it works only once; a second call throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NormalLoginFragment_ViewBinding<T extends NormalLoginFragment> implements Unbinder {
  protected T target;

  /**
   * Views that got click listeners, kept so unbind can detach those listeners and release the
   * references.
   */
  private View view2131297024;

  private View view2131297303;

  private View view2131297081;

  @UiThread
  public NormalLoginFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.edipassword = Utils.findRequiredViewAsType(source, R.id.edipassword, "field 'edipassword'", EditText.class);
    // login is both a bound field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifypwd, "method 'onClick'");
    view2131297081 = view;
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
    // A null target means unbind already ran; this guard stops a second call from touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.edipassword = null;
    target.login = null;

    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;

    this.target = null;
  }
}
