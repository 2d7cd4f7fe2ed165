/*
 * Looks up the task center screen's views in a source view by resource id, stores each one in a
 * field of the target activity, and routes the sign button's clicks to the activity's
 * onViewClicked. The constructor does every lookup at once, so each id must exist in the layout
 * with the expected type or binding fails right there. unbind nulls every bound field, removes the
 * click listener and drops the target. It may run only once per binding, because a second call
 * finds the target already null and throws.
 */
package com.ixnevex.cloud.webtv.yunshang.user.taskcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * T is bounded by TaskCenterActivity so a subclass of the activity can be bound too; the binding
 * keeps its reference to the target until unbind clears it.
 */
public class TaskCenterActivity_ViewBinding<T extends TaskCenterActivity> implements Unbinder {
  protected T target;

  /**
   * The sign button is kept here as well as in the target so unbind can still remove its listener
   * after the target's own field has been set to null.
   */
  private View taskcenterSignedBtnView;

  @UiThread
  public TaskCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.taskcenterTitle = Utils.findRequiredViewAsType(source, R.id.taskcenter_title, "field 'taskcenterTitle'", TextView.class);
    target.taskcenterToolbar = Utils.findRequiredViewAsType(source, R.id.taskcenter_toolbar, "field 'taskcenterToolbar'", Toolbar.class);
    target.taskcenterTipRule = Utils.findRequiredViewAsType(source, R.id.taskcenter_tip_rule, "field 'taskcenterTipRule'", TextView.class);
    // The raw View is fetched first because it is needed twice: once for the cast to Button and
    // once to attach the click listener. The description names both the field and the method, for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.taskcenter_signed_btn, "field 'taskcenterSignedBtn' and method 'onViewClicked'");
    target.taskcenterSignedBtn = Utils.castView(view, R.id.taskcenter_signed_btn, "field 'taskcenterSignedBtn'", Button.class);
    taskcenterSignedBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap on the sign button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the target, which is why unbind must detach it and not just null
        // the fields.
        target.onViewClicked(clicked);
      }
    });
    target.taskcenterContinuousDay = Utils.findRequiredViewAsType(source, R.id.taskcenter_continuous_day, "field 'taskcenterContinuousDay'", TextView.class);
    target.taskcenterSignedRecyclerview = Utils.findRequiredViewAsType(source, R.id.taskcenter_signed_recyclerview, "field 'taskcenterSignedRecyclerview'", RecyclerView.class);
    target.taskcenterHeadLayout = Utils.findRequiredViewAsType(source, R.id.taskcenter_head_layout, "field 'taskcenterHeadLayout'", ConstraintLayout.class);
    // The divider lines are bound as plain Views with no cast, so any view type in the layout is
    // accepted for these two ids.
    target.taskcenterDividerLine = Utils.findRequiredView(source, R.id.taskcenter_divider_line, "field 'taskcenterDividerLine'");
    target.taskcenterTipTitle = Utils.findRequiredViewAsType(source, R.id.taskcenter_tip_title, "field 'taskcenterTipTitle'", TextView.class);
    target.taskcenterDividerLine2 = Utils.findRequiredView(source, R.id.taskcenter_divider_line2, "field 'taskcenterDividerLine2'");
    target.taskcenterReadReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_read_reward, "field 'taskcenterReadReward'", TextView.class);
    target.taskcenterReadTipMessage = Utils.findRequiredViewAsType(source, R.id.taskcenter_read_tip_message, "field 'taskcenterReadTipMessage'", TextView.class);
    target.taskcenterLiveReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_live_reward, "field 'taskcenterLiveReward'", TextView.class);
    target.taskcenterLiveTipMessage = Utils.findRequiredViewAsType(source, R.id.taskcenter_live_tip_message, "field 'taskcenterLiveTipMessage'", TextView.class);
    target.taskcenterCommentReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_comment_reward, "field 'taskcenterCommentReward'", TextView.class);
    target.taskcenterCommentTipMessage = Utils.findRequiredViewAsType(source, R.id.taskcenter_comment_tip_message, "field 'taskcenterCommentTipMessage'", TextView.class);
    target.taskcenterShareReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_share_reward, "field 'taskcenterShareReward'", TextView.class);
    target.taskcenterShareTipMessage = Utils.findRequiredViewAsType(source, R.id.taskcenter_share_tip_message, "field 'taskcenterShareTipMessage'", TextView.class);
    target.taskcenterCircleReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_circle_reward, "field 'taskcenterCircleReward'", TextView.class);
    target.taskcenterCircleTipMessage = Utils.findRequiredViewAsType(source, R.id.taskcenter_circle_tip_message, "field 'taskcenterCircleTipMessage'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.taskcenterSignReward = Utils.findRequiredViewAsType(source, R.id.taskcenter_sign_reward, "field 'taskcenterSignReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast and does not touch the
    // button reference that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.taskcenterTitle = null;
    target.taskcenterToolbar = null;
    target.taskcenterTipRule = null;
    target.taskcenterSignedBtn = null;
    target.taskcenterContinuousDay = null;
    target.taskcenterSignedRecyclerview = null;
    target.taskcenterHeadLayout = null;
    target.taskcenterDividerLine = null;
    target.taskcenterTipTitle = null;
    target.taskcenterDividerLine2 = null;
    target.taskcenterReadReward = null;
    target.taskcenterReadTipMessage = null;
    target.taskcenterLiveReward = null;
    target.taskcenterLiveTipMessage = null;
    target.taskcenterCommentReward = null;
    target.taskcenterCommentTipMessage = null;
    target.taskcenterShareReward = null;
    target.taskcenterShareTipMessage = null;
    target.taskcenterCircleReward = null;
    target.taskcenterCircleTipMessage = null;
    target.rootLayout = null;
    target.taskcenterSignReward = null;

    // Removing the listener breaks the button's hold on the activity through the captured target,
    // so the activity can be released while the button view still exists.
    taskcenterSignedBtnView.setOnClickListener(null);
    taskcenterSignedBtnView = null;

    // Clearing the target last is what marks the binding as finished, and the null check above
    // relies on it.
    this.target = null;
  }
}
