/*
 * Binds SchoolHomeActivity's bottom navigation bar field from the inflated layout and clears it
 * again on unbind.
 */
package com.elledor.school.school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elledor.school.R;

public class SchoolHomeActivity_ViewBinding implements Unbinder {
  private SchoolHomeActivity target;

  @UiThread
  public SchoolHomeActivity_ViewBinding(SchoolHomeActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolHomeActivity_ViewBinding(SchoolHomeActivity target, View source) {
    this.target = target;

    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolHomeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomView = null;
  }
}
