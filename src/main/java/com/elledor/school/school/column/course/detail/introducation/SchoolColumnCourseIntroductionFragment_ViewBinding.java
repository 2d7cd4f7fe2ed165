/*
 * Looks up the content TextView in the fragment's root view, assigns it to the fragment's field,
 * and clears that field again when unbind is called.
 */
package com.elledor.school.school.column.course.detail.introducation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elledor.school.R;

public class SchoolColumnCourseIntroductionFragment_ViewBinding implements Unbinder {
  private SchoolColumnCourseIntroductionFragment target;

  @UiThread
  public SchoolColumnCourseIntroductionFragment_ViewBinding(
      SchoolColumnCourseIntroductionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not a TextView. The
    // quoted field name goes into that error message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnCourseIntroductionFragment target = this.target;
    // Clearing target makes unbind single-use, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
