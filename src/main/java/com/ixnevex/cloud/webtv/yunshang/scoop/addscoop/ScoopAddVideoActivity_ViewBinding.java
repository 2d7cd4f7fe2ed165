/*
 * Copies twenty views from an inflated layout into fields of a ScoopAddVideoActivity, and later
 * clears them. Besides text, tag and toggle controls, the views include a GSY video player, an add
 * button and a delete image inside a video container. The constructor finds each view by id within
 * source, checks its class and stores it on the target. unbind nulls the same fields and drops the
 * target. Build the binding once after the layout exists and call unbind exactly once, since a
 * second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ScoopAddVideoActivity_ViewBinding<T extends ScoopAddVideoActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind relies on its null value to reject
   * repeated calls.
   */
  protected T target;

  @UiThread
  public ScoopAddVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is absent or the view has a different class. A
    // mismatched layout fails during binding rather than later with a null field. The quoted text
    // appears in that error message.
    target.addCancel = Utils.findRequiredViewAsType(source, R.id.add_cancel, "field 'addCancel'", TextView.class);
    target.addCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'addCommit'", TextView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.scoop_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.scoopTitle = Utils.findRequiredViewAsType(source, R.id.scoop_title, "field 'scoopTitle'", EditText.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.scoopAnonymous = Utils.findRequiredViewAsType(source, R.id.scoop_anonymous, "field 'scoopAnonymous'", ToggleButton.class);
    target.scoopContent = Utils.findRequiredViewAsType(source, R.id.scoop_content, "field 'scoopContent'", EditText.class);
    target.addVideo = Utils.findRequiredViewAsType(source, R.id.add_video, "field 'addVideo'", ImageButton.class);
    // The layout must declare this view as StandardGSYVideoPlayer or a subclass, or the type check
    // fails.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'columnTitle'", TextView.class);
    target.scoopContentTitle = Utils.findRequiredViewAsType(source, R.id.scoop_content_title, "field 'scoopContentTitle'", TextView.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The field name scooptype and the id scoop_type differ in spelling. The error text uses the
    // field name, so search for scooptype when this lookup fails.
    target.scooptype = Utils.findRequiredViewAsType(source, R.id.scoop_type, "field 'scooptype'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run the nulling again on a target that
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the activity stop holding views from its discarded layout.
    // The list matches the twenty fields assigned in the constructor.
    target.addCancel = null;
    target.addCommit = null;
    target.mTagFlowLayout = null;
    target.scoopTitle = null;
    target.currentNum = null;
    target.scoopAnonymous = null;
    target.scoopContent = null;
    target.addVideo = null;
    target.videoPlayer = null;
    target.delete = null;
    target.videoLayout = null;
    target.mLocation = null;
    target.contact = null;
    target.rule = null;
    target.title = null;
    target.columnTitle = null;
    target.scoopContentTitle = null;
    target.layoutOne = null;
    target.radioGroup = null;
    target.scooptype = null;

    // Reset last, so the guard above rejects any later call.
    this.target = null;
  }
}
