/*
 * Keeps a view's height equal to the bottom of the window's visible area, so the view shrinks
 * along with that area when the soft keyboard covers part of the screen. assistView attaches a
 * global layout listener to the view. On each layout pass, the listener recomputes the visible
 * bottom and, only if it changed, writes it to the view's layout params and requests a layout.
 */
package com.elledor.webtv.commonlib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    private View targetView;
    /**
     * Starts at 0, so the first layout pass always applies the measured height.
     */
    private int previousHeight;
    private ViewGroup.LayoutParams contentLayoutParams;


    private AndroidBug5497Workaround(View target) {
        if (null == target) {
            return;
        }
        targetView = target;
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeContent();
            }
        });
        contentLayoutParams = targetView.getLayoutParams();
    }

  public static void assistView(View contentView) {
        new AndroidBug5497Workaround(contentView);
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void possiblyResizeContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != previousHeight) {
            contentLayoutParams.height = usableHeight;
            targetView.requestLayout();
            previousHeight = usableHeight;
        }
    }
}
