/*
 * Makes a ViewPager whose height wraps its content. While measuring, it measures the first child
 * with unbounded height and fixes its own height to that child's. Child 0 need not be the page on
 * screen, and with no children the height is 0.
 */
package com.elledor.webtv.module_user.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerForNS extends ViewPager {

    public ViewPagerForNS(Context context) {
        super(context);
    }

    public ViewPagerForNS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以第一个子View的测量高度作为自身高度
        View mChildAt = getChildAt(0);
        int height = 0;
        if (mChildAt != null) {
            // UNSPECIFIED lets the child report its full natural height, with no limit from the
            // parent.
            mChildAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = mChildAt.getMeasuredHeight();
        }
        // EXACTLY makes the base measure use this height whatever the parent's height spec asked
        // for.
        int heeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heeightSpec);
    }
}
