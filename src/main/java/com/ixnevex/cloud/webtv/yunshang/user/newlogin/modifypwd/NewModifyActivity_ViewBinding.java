/*
 * Connects NewModifyActivity's six bound views and its click handler to the layout. The
 * constructor assigns the four EditTexts and the two Buttons from source by id. It sends clicks on
 * confirm, btncode and login_back to target.onClick through debouncing listeners. unbind nulls the
 * fields, detaches the three listeners and drops the target, and throws if called a second time.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class NewModifyActivity_ViewBinding<T extends NewModifyActivity> implements Unbinder {
  protected T target;

  private View view2131296622;

  private View view2131296447;

  private View view2131297026;

  @UiThread
  public NewModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view is not an EditText. The quoted
    // text names the field in that error.
    target.phononum = Utils.findRequiredViewAsType(source, R.id.phononum, "field 'phononum'", EditText.class);
    target.editcode = Utils.findRequiredViewAsType(source, R.id.editcode, "field 'editcode'", EditText.class);
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    target.editconfirmpassword = Utils.findRequiredViewAsType(source, R.id.editconfirmpassword, "field 'editconfirmpassword'", EditText.class);
    // confirm and btncode are both fields and click targets, so each is found once, cast to Button
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    // The view is kept here because the activity's field is nulled first during unbind, and the
    // listener still has to be removed afterwards.
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btncode, "field 'btncode' and method 'onClick'");
    target.btncode = Utils.castView(view, R.id.btncode, "field 'btncode'", Button.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // login_back only triggers onClick, so it is stored for unbind but has no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view2131297026 = view;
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
    // target is nulled at the end of unbind, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phononum = null;
    target.editcode = null;
    target.editpassword = null;
    target.editconfirmpassword = null;
    target.confirm = null;
    target.btncode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;

    this.target = null;
  }
}
