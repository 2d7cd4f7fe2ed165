/*
 * Attaches five views of the player-detail screen to a PlayerDetailActivity and wires three click
 * targets. The cover image calls the no-argument onViewClicked(), while the vote button and
 * bottom_layout call onViewClicked(View). unbind clears the fields, detaches the listeners and
 * drops the target; calling it a second time throws.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class PlayerDetailActivity_ViewBinding<T extends PlayerDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the views that received listeners, so that unbind can remove exactly
   * those listeners.
   */
  private View view2131755503;

  private View view2131755502;

  private View view2131755328;

  @UiThread
  public PlayerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The cover is both a field and a click target, so it is found as a View, then cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.player_apply_image, "field 'mApplyImage' and method 'onViewClicked'");
    target.mApplyImage = Utils.castView(view, R.id.player_apply_image, "field 'mApplyImage'", ImageView.class);
    view2131755503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's cover handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mResultRootView = Utils.findRequiredViewAsType(source, R.id.player_results, "field 'mResultRootView'", LinearLayout.class);
    target.mPlayerWork = Utils.findRequiredViewAsType(source, R.id.player_work, "field 'mPlayerWork'", LinearLayout.class);
    target.mPlayerImageWork = Utils.findRequiredViewAsType(source, R.id.player_image_work, "field 'mPlayerImageWork'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.player_vote, "field 'mPlayerVote' and method 'onViewClicked'");
    target.mPlayerVote = Utils.castView(view, R.id.player_vote, "field 'mPlayerVote'", Button.class);
    view2131755502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottom_layout gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onViewClicked'");
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read once and checked. A null value means the bindings were already cleared,
    // and the call fails.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApplyImage = null;
    target.mResultRootView = null;
    target.mPlayerWork = null;
    target.mPlayerImageWork = null;
    target.mPlayerVote = null;

    // Each listener is removed before its view reference is dropped, so that the views no longer
    // reach the activity through target.
    view2131755503.setOnClickListener(null);
    view2131755503 = null;
    view2131755502.setOnClickListener(null);
    view2131755502 = null;
    view2131755328.setOnClickListener(null);
    view2131755328 = null;

    this.target = null;
  }
}
