/*
 * Binds the report screen's views and button clicks onto UserReportActivity, and unbind reverses
 * it. The one-argument constructor binds against the window's decor view. Required lookups throw
 * if a view is missing. Both buttons go through DebouncingOnClickListener to the activity's single
 * onClick, which branches on the view id. The button views are kept so unbind can detach their
 * listeners, and unbind works only once.
 */
package com.elledor.webtv.module_user.report;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.webtv.commonlib.utils.ninephotolayout.BGASortableNinePhotoLayout;
import com.elledor.webtv.module_user.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserReportActivity_ViewBinding implements Unbinder {
  private UserReportActivity target;

  private View viewBackBtn;

  private View viewCommitBtn;

  @UiThread
  public UserReportActivity_ViewBinding(UserReportActivity target) {
    // Delegates to the two-argument form, using the whole window as the search root for every
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReportActivity_ViewBinding(final UserReportActivity target, View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    target.photoAdd = Utils.findRequiredViewAsType(source, R.id.photo_add, "field 'photoAdd'", BGASortableNinePhotoLayout.class);
    // The description string is only used in the exception message if the view cannot be found.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
    viewCommitBtn = view;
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
    UserReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw IllegalStateException.
    this.target = null;

    target.tagLayout = null;
    target.desc = null;
    target.photoAdd = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewCommitBtn.setOnClickListener(null);
    viewCommitBtn = null;
  }
}
