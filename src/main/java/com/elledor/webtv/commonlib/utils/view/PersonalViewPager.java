package com.elledor.webtv.commonlib.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the page on screen when its own height is wrap_content. Callers
 * request a layout when the page changes, so the height is measured again for the new page.
 */
public class PersonalViewPager extends ViewPager {

    public PersonalViewPager(Context context) {
        super(context);
    }

    public PersonalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getChildCount() > 0) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The page on screen is the one laid out at the current scroll offset. Before the first
            // layout every page sits at 0, and the tallest one is used.
            View current = null;
            int bestDistance = Integer.MAX_VALUE;
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, unspecified);
                tallest = Math.max(tallest, child.getMeasuredHeight());
                int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    current = child;
                }
            }
            boolean laidOut = false;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getLeft() != getChildAt(0).getLeft()) {
                    laidOut = true;
                    break;
                }
            }
            int height = laidOut && current != null ? current.getMeasuredHeight() : tallest;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
