/*
 * Connects SchoolVlogUploadActivity's view fields to views found in its layout and wires the video
 * area's click to activity.onClick, then undoes all of it in unbind. The one-argument constructor
 * searches the window's decor view. unbind may run once; a second call throws because the activity
 * reference is cleared on the first.
 */
package com.elledor.school.school.vlog.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.school.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SchoolVlogUploadActivity_ViewBinding implements Unbinder {
  private SchoolVlogUploadActivity activity;

  private View videoLayoutView;

  @UiThread
  public SchoolVlogUploadActivity_ViewBinding(SchoolVlogUploadActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SchoolVlogUploadActivity_ViewBinding(final SchoolVlogUploadActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", EditText.class);
    activity.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    activity.vlogTags = Utils.findRequiredViewAsType(source, R.id.vlog_tags, "field 'vlogTags'", TagFlowLayout.class);
    View view = Utils.findRequiredView(source, R.id.video_layout, "method 'onClick'");
    // Kept so unbind can remove the click listener after the activity reference is gone.
    videoLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the player once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolVlogUploadActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind hits the exception above.
    this.activity = null;

    activity.toolbar = null;
    activity.summary = null;
    activity.videoCover = null;
    activity.vlogTags = null;

    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
  }
}
