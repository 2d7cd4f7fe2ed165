/*
 * Connects IndividuationActivity to its views. The constructor looks up the switch and back button
 * in a view tree and wires the button to the activity's onClick handler; unbind releases those
 * references. The one-argument constructor uses the activity window's decor view as that tree.
 */
package com.elledor.webtv.module_user.setting.individuation;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.webtv.module_user.R;

public class IndividuationActivity_ViewBinding implements Unbinder {
  private IndividuationActivity target;

  private View view2906;

  @UiThread
  public IndividuationActivity_ViewBinding(IndividuationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndividuationActivity_ViewBinding(final IndividuationActivity target, View source) {
    this.target = target;

    View view;
    target.advSwitch = Utils.findRequiredViewAsType(source, R.id.adv_switch, "field 'advSwitch'", Switch.class);
    // The button view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividuationActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advSwitch = null;

    view2906.setOnClickListener(null);
    view2906 = null;
  }
}
