/*
 * Binds BindingActivity's fields to views by id and routes clicks on the code, bind and back
 * buttons to its onClick, which switches on the clicked view's id. The clickable views are kept in
 * fields so unbind can remove their listeners. Unbind then clears the activity's view fields and
 * may run only once.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
  protected T target;

  private View view2131297026;

  private View view2131296447;

  private View view2131296415;

  @UiThread
  public BindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field in the message, when the view is missing or of
    // another type.
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131296447 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession across all such
    // listeners, so a double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'onClick'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field on the activity; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131297026 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editname = null;
    target.phononum = null;
    target.editcode = null;
    target.editinvitation = null;
    target.btncode = null;
    target.binding = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;

    this.target = null;
  }
}
