/*
 * Connects a PanZhouHomeFragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the fragment's fields, and attaches click handlers to the more button
 * and the search area. Both handlers call the fragment's onClick. unbind reverses all of this,
 * after which the fragment's view fields are null.
 */
package com.elledor.module_home.home.panzhou;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_home.R;

public class PanZhouHomeFragment_ViewBinding implements Unbinder {
  private PanZhouHomeFragment target;

  private View moreBtnView;

  private View searchLayoutView;

  @UiThread
  public PanZhouHomeFragment_ViewBinding(final PanZhouHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent, so
    // the layout must contain every one of these views.
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onClick'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageButton.class);
    // The clicked views are kept here so unbind can remove their listeners; the search area has no
    // field on the fragment.
    moreBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanZhouHomeFragment target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabLayout = null;
    target.viewPager = null;
    target.titleLayout = null;
    target.moreBtn = null;
    target.imageLayout = null;
    target.rootView = null;

    // Listeners are removed so the views no longer reference the fragment through these anonymous
    // handlers.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
