/*
 * Connects a settings screen's layout to the matching fields of a SettingActivity and routes seven
 * clickable rows to that activity's single onClick method. The constructor looks up every view by
 * id and fails at once if a required view is missing from the layout. The seven click-enabled
 * views are kept in fields of this object so that unbind can detach their listeners. unbind then
 * clears the activity's view fields and may run only once per binding.
 */
package com.elledor.webtv.module_user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.PopupView;
import com.elledor.webtv.module_user.R;

/**
 * Holds the activity until unbind; a null value marks the binding as already cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of the seven fields like this one keeps a clicked view only so unbind can remove its
   * listener later.
   */
  private View viewCheckVersion;

  private View viewUserMyHome;

  private View viewUserMyPrivacy;

  private View viewAboutUs;

  private View viewUserRule;

  private View viewSdkList;

  private View viewIndividuation;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * full view hierarchy.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread, because it reads views and installs click listeners.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, and the quoted text names the field in the error message; the
    // class argument casts the view to the field's type.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", RelativeLayout.class);
    target.unlogin = Utils.findRequiredViewAsType(source, R.id.unlogin, "field 'unlogin'", Button.class);
    target.shieldList = Utils.findRequiredViewAsType(source, R.id.shield_list, "field 'shieldList'", RelativeLayout.class);
    // The view is looked up once and used twice: cast for the field, then given a click listener.
    view = Utils.findRequiredView(source, R.id.check_version, "field 'check_version' and method 'onClick'");
    target.check_version = Utils.castView(view, R.id.check_version, "field 'check_version'", RelativeLayout.class);
    viewCheckVersion = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onClick twice; every row forwards to the same target.onClick, which must tell rows apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_home, "field 'user_my_home' and method 'onClick'");
    target.user_my_home = Utils.castView(view, R.id.user_my_home, "field 'user_my_home'", RelativeLayout.class);
    viewUserMyHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.brightness = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightness'", SeekBar.class);
    target.wifiload = Utils.findRequiredViewAsType(source, R.id.wifiload, "field 'wifiload'", Switch.class);
    target.checkoutNew = Utils.findRequiredViewAsType(source, R.id.checkoutNew, "field 'checkoutNew'", TextView.class);
    target.popup = Utils.findRequiredViewAsType(source, R.id.popup, "field 'popup'", PopupView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.userSettingText = Utils.findRequiredViewAsType(source, R.id.user_setting_text, "field 'userSettingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_my_privacy, "field 'user_my_privacy' and method 'onClick'");
    target.user_my_privacy = Utils.castView(view, R.id.user_my_privacy, "field 'user_my_privacy'", RelativeLayout.class);
    viewUserMyPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // Kept as a plain View with no cast, since only its identity is needed.
    target.dividerAbout = Utils.findRequiredView(source, R.id.divider_about, "field 'dividerAbout'");
    // This row and the next two get a click listener but no activity field, so the activity can
    // reach them only through onClick.
    view = Utils.findRequiredView(source, R.id.user_rule, "method 'onClick'");
    viewUserRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdk_list, "method 'onClick'");
    viewSdkList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.individuation, "method 'onClick'");
    viewIndividuation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call it, because it is what clears the activity's references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call sets target to null before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 17 view fields on the activity so they no longer point at the view tree once the
    // binding is released.
    target.cacheSize = null;
    target.mVersionName = null;
    target.clear = null;
    target.unlogin = null;
    target.shieldList = null;
    target.check_version = null;
    target.user_my_home = null;
    target.brightness = null;
    target.wifiload = null;
    target.checkoutNew = null;
    target.popup = null;
    target.backBtn = null;
    target.userSettingText = null;
    target.user_my_privacy = null;
    target.aboutUs = null;
    target.cancel = null;
    target.dividerAbout = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
    viewUserMyHome.setOnClickListener(null);
    viewUserMyHome = null;
    viewUserMyPrivacy.setOnClickListener(null);
    viewUserMyPrivacy = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewUserRule.setOnClickListener(null);
    viewUserRule = null;
    viewSdkList.setOnClickListener(null);
    viewSdkList = null;
    viewIndividuation.setOnClickListener(null);
    viewIndividuation = null;
  }
}
