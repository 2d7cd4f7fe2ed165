/*
 * Binds the center fragment's views to its fields and routes clicks on four views to its onClick.
 * It keeps each clicked view so unbind can detach its listener. Every lookup requires its view, so
 * the layout must already be inflated. unbind clears the fields and listeners and may be called
 * only once.
 */
package com.elledor.school.school.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;

public class SchoolCenterFragment_ViewBinding implements Unbinder {
  private SchoolCenterFragment target;

  /**
   * Kept only so unbind can remove the click listeners. back_btn has no field on the fragment and
   * is bound only for its click.
   */
  private View reporterTagView;
private View nickNameView;
private View headIconView;
private View backBtnView;

  /**
   * Each clickable view is looked up once, cast to its field type and given a debouncing listener.
   * That listener forwards the view to target.onClick, which picks the action by view id.
   * titleLayout, likeNum, workNum, tabLayout and viewPager are bound as fields only.
   */
  @UiThread
  public SchoolCenterFragment_ViewBinding(final SchoolCenterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reporter_tag, "field 'reporterTag' and method 'onClick'");
    target.reporterTag = Utils.castView(view, R.id.reporter_tag, "field 'reporterTag'", TextView.class);
    reporterTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickName, "field 'nickName' and method 'onClick'");
    target.nickName = Utils.castView(view, R.id.nickName, "field 'nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_icon, "field 'headIcon' and method 'onClick'");
    target.headIcon = Utils.castView(view, R.id.head_icon, "field 'headIcon'", RoundedImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.workNum = Utils.findRequiredViewAsType(source, R.id.work_num, "field 'workNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is nulled first. Nulling the fields and removing the
   * listeners leaves the views with no reference back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reporterTag = null;
    target.nickName = null;
    target.titleLayout = null;
    target.headIcon = null;
    target.likeNum = null;
    target.workNum = null;
    target.tabLayout = null;
    target.viewPager = null;

    reporterTagView.setOnClickListener(null);
    reporterTagView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    headIconView.setOnClickListener(null);
    headIconView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
