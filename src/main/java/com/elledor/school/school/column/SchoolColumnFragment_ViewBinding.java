/*
 * Connects SchoolColumnFragment to its inflated layout. The constructor looks up the five views by
 * id, fails if any is missing or of the wrong type, and stores them in the fragment's fields. It
 * also routes debounced clicks on the back button to onClick. unbind reverses all of this and may
 * be called only once.
 */
package com.elledor.school.school.column;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.school.R;

public class SchoolColumnFragment_ViewBinding implements Unbinder {
  private SchoolColumnFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View backBtnView;

  @UiThread
  public SchoolColumnFragment_ViewBinding(final SchoolColumnFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.titleLayout = null;
    target.title = null;
    target.backBtn = null;

    // Removing the listener stops the view from holding the anonymous listener, which references
    // the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
