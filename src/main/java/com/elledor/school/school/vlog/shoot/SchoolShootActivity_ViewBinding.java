/*
 * Wires SchoolShootActivity's views from a root view: each required view is looked up by id and
 * stored in the activity's fields, and five clickable views are hooked to the activity's single
 * onViewClicked(View) handler. The binding keeps its own references to those clickable views so
 * unbind() can detach their listeners and null every field, after which the binding cannot be
 * reused.
 */
package com.elledor.school.school.vlog.shoot;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.webtv.module_microvideo.shortvideo.shoot.AutoFitTextureView;

public class SchoolShootActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null marks the binding as already released.
   */
  private SchoolShootActivity target;

  /**
   * The viewXxx fields keep each clicked view, including the two with no activity field, so
   * unbind() can remove its listener.
   */
  private View viewShootCancel;

  private View viewShootNext;

  private View viewCameraSwitch;

  private View viewCloseBtn;

  private View viewShootLayout;

  @UiThread
  public SchoolShootActivity_ViewBinding(SchoolShootActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolShootActivity_ViewBinding(final SchoolShootActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so a layout that drops one of these ids fails here.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", AutoFitTextureView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.shootBtn = Utils.findRequiredViewAsType(source, R.id.shoot_btn, "field 'shootBtn'", RoundedImageView.class);
    target.shootTips = Utils.findRequiredViewAsType(source, R.id.shoot_tips, "field 'shootTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoot_cancel, "field 'shootCancel' and method 'onViewClicked'");
    target.shootCancel = Utils.castView(view, R.id.shoot_cancel, "field 'shootCancel'", ImageView.class);
    viewShootCancel = view;
    // The debouncing listener drops a rapid repeat tap; every clickable view calls the same
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoot_next, "field 'shootNext' and method 'onViewClicked'");
    target.shootNext = Utils.castView(view, R.id.shoot_next, "field 'shootNext'", ImageView.class);
    viewShootNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'cameraSwitch' and method 'onViewClicked'");
    target.cameraSwitch = Utils.castView(view, R.id.camera_switch, "field 'cameraSwitch'", ImageView.class);
    viewCameraSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // close_btn and shoot_layout get only a click handler; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoot_layout, "method 'onViewClicked'");
    viewShootLayout = view;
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
    SchoolShootActivity target = this.target;
    // A second unbind() call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.progressBar = null;
    target.shootBtn = null;
    target.shootTips = null;
    target.shootCancel = null;
    target.shootNext = null;
    target.cameraSwitch = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    viewShootCancel.setOnClickListener(null);
    viewShootCancel = null;
    viewShootNext.setOnClickListener(null);
    viewShootNext = null;
    viewCameraSwitch.setOnClickListener(null);
    viewCameraSwitch = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewShootLayout.setOnClickListener(null);
    viewShootLayout = null;
  }
}
