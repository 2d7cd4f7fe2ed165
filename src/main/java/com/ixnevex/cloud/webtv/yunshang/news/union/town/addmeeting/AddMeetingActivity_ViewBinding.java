/*
 * Wires each view field of AddMeetingActivity to its view in the inflated layout and clears those
 * fields again on unbind. The constructor looks up every id in source and casts the view to the
 * field's type, failing with the quoted field name if the view is missing or has another type.
 * unbind sets every field to null and then drops the target.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class AddMeetingActivity_ViewBinding<T extends AddMeetingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, and that is how a second
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public AddMeetingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
    target.addSubmit = Utils.findRequiredViewAsType(source, R.id.add_submit, "field 'addSubmit'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.addCircleImage = Utils.findRequiredViewAsType(source, R.id.add_circle_image, "field 'addCircleImage'", RecyclerView.class);
    target.videoCoverImg = Utils.findRequiredViewAsType(source, R.id.video_cover_img, "field 'videoCoverImg'", ImageView.class);
    target.videoImageDelete = Utils.findRequiredViewAsType(source, R.id.video_image_delete, "field 'videoImageDelete'", ImageView.class);
    target.videoCoverLayout = Utils.findRequiredViewAsType(source, R.id.video_cover_layout, "field 'videoCoverLayout'", FrameLayout.class);
    target.addVideoImg = Utils.findRequiredViewAsType(source, R.id.add_video_img, "field 'addVideoImg'", ImageView.class);
    target.addVideoLayout = Utils.findRequiredViewAsType(source, R.id.add_video_layout, "field 'addVideoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addCancel = null;
    target.addSubmit = null;
    target.mContent = null;
    target.addCircleImage = null;
    target.videoCoverImg = null;
    target.videoImageDelete = null;
    target.videoCoverLayout = null;
    target.addVideoImg = null;
    target.addVideoLayout = null;

    // Clearing the reference also releases the activity from this binding object.
    this.target = null;
  }
}
