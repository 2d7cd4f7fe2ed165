/*
 * Connects PerfectActivity's bound fields and click handler to its layout. The constructor looks
 * up the two EditTexts and the complete Button by id in source and assigns them to the activity.
 * Clicks on complete and login_back are routed to target.onClick. unbind reverses every step, and
 * a second call throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class PerfectActivity_ViewBinding<T extends PerfectActivity> implements Unbinder {
  protected T target;

  private View view2131296620;

  private View view2131297026;

  @UiThread
  public PerfectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editinvitation = Utils.findRequiredViewAsType(source, R.id.editinvitation, "field 'editinvitation'", EditText.class);
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
    // Kept so unbind can detach this listener later.
    view2131296620 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // login_back is only a click target, so it is stored here for unbind but never assigned to the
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
    // Guards against a second unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editinvitation = null;
    target.editname = null;
    target.complete = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;

    this.target = null;
  }
}
