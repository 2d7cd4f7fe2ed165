/*
 * LinearLayout that records the left, top and right system-window insets into an array exposed by
 * getInsets. From KITKAT_WATCH, onApplyWindowInsets stores those three and hands super insets
 * holding only the bottom value, so default fitting pads at most the bottom. fitSystemWindows
 * stores the same three from its Rect but passes the Rect on whole. Below that level nothing is
 * recorded.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class FitFullScreenLinearLayout extends LinearLayout {

    // left, top, right insets of the system windows; the bottom slot is not filled here
    private int[] mInsets = new int[4];

    public FitFullScreenLinearLayout(Context context) {
        super(context);
    }

    public FitFullScreenLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitFullScreenLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the field itself, so later inset passes show through and writes by a caller change
     * the stored values.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;

            // The Rect goes to super unchanged, so on this path the default fitting still sees all
            // four sides.
            return super.fitSystemWindows(insets);

        }

        return super.fitSystemWindows(insets); // default fit region
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {// >=KITKAT_W

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            mInsets[0] = insets.getSystemWindowInsetLeft();
            mInsets[1] = insets.getSystemWindowInsetTop();
            mInsets[2] = insets.getSystemWindowInsetRight();

            // only the bottom inset is passed on; left, top and right are cleared
            return super.onApplyWindowInsets(insets
                    .replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));

        }

        // Below KITKAT_WATCH the insets come back unchanged and super is not called.
        return insets;
    }
}
