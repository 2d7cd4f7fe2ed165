/*
 * Extends the app bar's drag behaviour so that when a nested scroll or fling ends, the bar
 * finishes opening or closing by itself. The scroll and fling callbacks record the last direction
 * in two flags, with at most one set at a time. onStopNestedScroll then acts on those flags and
 * clears both.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

  private boolean isExpanded = false;
  private boolean isNoExpanded = false;

  public AppBarLayoutOverScrollViewBehavior() {
  }

  public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                                int dx, int dy, int[] consumed) {
    super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
    // Downward finger motion (negative dy) marks the bar for expansion only once its bottom edge
    // is more than 200 px down; otherwise it requests no snap.
    if (dy < 0) {
      if (abl.getBottom() > 200) {
        setDown();
      } else {
        clearTag();
      }
    } else {
      setUp();
    }
  }

  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                                  float velocityX, float velocityY) {
    boolean b = super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);

    if (velocityY < 0 && abl.getBottom() > 0) {
      setDown();
    } else if (velocityY > 0 && abl.getBottom() < abl.getHeight()) {
      setUp();
    }
    return b;
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
    super.onStopNestedScroll(coordinatorLayout, child, target);
    // Example: with the expand flag set, a bottom of 150 and a height of 400, the bar animates
    // fully open; a bar that is already fully open is left alone.
    if (isExpanded && child.getBottom() < child.getHeight()) {
      child.setExpanded(true, true);
    }
    if (isNoExpanded && child.getBottom() > 0) {
      child.setExpanded(false, true);
    }
    clearTag();
  }

  private void setUp() {
    isNoExpanded = true;
    isExpanded = false;
  }

  private void setDown() {
    isExpanded = true;
    isNoExpanded = false;
  }

  private void clearTag() {
    isExpanded = false;
    isNoExpanded = false;
  }
}
