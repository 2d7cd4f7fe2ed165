/*
 * Binds the activity's view fields by id and routes clicks on the school, back and post views to
 * SchoolReportSignActivity.onClick through debouncing listeners. Every lookup is required, so
 * binding fails if the layout lacks one of these ids. unbind reverses the binding by nulling the
 * fields and detaching the three listeners, and it may run only once.
 */
package com.elledor.school.school.reporter.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;

public class SchoolReportSignActivity_ViewBinding implements Unbinder {
  private SchoolReportSignActivity target;

  /**
   * Held only so that unbind can remove their click listeners.
   */
  private View viewSchool;

  private View viewBackBtn;

  private View viewPostBtn;

  @UiThread
  public SchoolReportSignActivity_ViewBinding(SchoolReportSignActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolReportSignActivity_ViewBinding(final SchoolReportSignActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field in the exception raised when the id is missing or the
    // view is of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", RadioGroup.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    // The school view is both a field and a click target, so it is found once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.school, "field 'school' and method 'onClick'");
    target.school = Utils.castView(view, R.id.school, "field 'school'", TextView.class);
    viewSchool = view;
    // The debouncing listener ignores clicks that follow another one too closely before handing
    // the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.NinePhotoLayout = Utils.findRequiredViewAsType(source, R.id.NinePhotoLayout, "field 'NinePhotoLayout'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_btn, "method 'onClick'");
    viewPostBtn = view;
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
    SchoolReportSignActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any repeated call.
    this.target = null;

    target.name = null;
    target.phone = null;
    target.sex = null;
    target.age = null;
    target.school = null;
    target.NinePhotoLayout = null;

    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;
  }
}
