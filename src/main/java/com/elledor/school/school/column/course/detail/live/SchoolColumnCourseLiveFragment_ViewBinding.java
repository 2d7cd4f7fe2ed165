/*
 * Looks up the recycle_view RecyclerView in the fragment's root view, assigns it to the fragment's
 * field, and clears that field again when unbind is called.
 */
package com.elledor.school.school.column.course.detail.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.school.R;

public class SchoolColumnCourseLiveFragment_ViewBinding implements Unbinder {
  private SchoolColumnCourseLiveFragment target;

  @UiThread
  public SchoolColumnCourseLiveFragment_ViewBinding(SchoolColumnCourseLiveFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not a RecyclerView.
    // The quoted field name goes into that error message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnCourseLiveFragment target = this.target;
    // Clearing target makes unbind single-use, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
