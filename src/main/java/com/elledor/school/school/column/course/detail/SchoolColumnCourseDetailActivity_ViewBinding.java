/*
 * Wires the activity's annotated fields and its share button to views in the layout. The
 * one-argument constructor searches the activity window's decor view. Each lookup fails if a view
 * is missing or has the wrong type. Share taps reach the activity's onClick through a debouncing
 * listener. unbind nulls the fields and removes the listener; a second call throws.
 */
package com.elledor.school.school.column.course.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.school.R;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.weavey.loading.lib.LoadingLayout;

public class SchoolColumnCourseDetailActivity_ViewBinding implements Unbinder {
  private SchoolColumnCourseDetailActivity target;

  private View shareBtn;

  @UiThread
  public SchoolColumnCourseDetailActivity_ViewBinding(
      SchoolColumnCourseDetailActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolColumnCourseDetailActivity_ViewBinding(
      final SchoolColumnCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QYVideoPlayer.class);
    target.proTitle = Utils.findRequiredViewAsType(source, R.id.pro_title, "field 'proTitle'", TextView.class);
    target.hitNum = Utils.findRequiredViewAsType(source, R.id.hit_num, "field 'hitNum'", TextView.class);
    target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Held in a field only so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    shareBtn = view;
    // The debouncing listener drops a tap that arrives right after one it has just handled, so a
    // quick double tap opens the share board once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolColumnCourseDetailActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.proTitle = null;
    target.hitNum = null;
    target.loadMask = null;
    target.tabLayout = null;
    target.viewPager = null;

    shareBtn.setOnClickListener(null);
    shareBtn = null;
  }
}
