/*
 * Resizes a view so its height always equals the bottom edge of the window's visible display
 * frame. When that edge moves, for example when a soft keyboard covers the lower part of the
 * window, the view shrinks or grows to match. assistActivity registers a global layout listener,
 * and each layout pass compares the current bottom with the last one. The layout params are
 * changed only when the bottom has moved.
 */
package com.elledor.module_home.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass with a non-zero bottom always sets the height.
     */
    private int previousVisibleBottom;
    private ViewGroup.LayoutParams contentLayoutParams;

    private AndroidBug5497Workaround(View view) {
        if (view != null) {
            this.contentView = view;
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            this.contentLayoutParams = this.contentView.getLayoutParams();
        }
    }

    public static void assistActivity(View view) {
        // The instance is not kept here; it stays reachable through the listener registered on the
        // view's tree observer.
        new AndroidBug5497Workaround(view);
    }

    /**
     * 可见区域底部变化时，将content的高度设为可见区域底部
     */
    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != previousVisibleBottom) {
            contentLayoutParams.height = usableHeight;
            // This triggers another layout pass and so another callback, and the equality check
            // above ends that loop.
            contentView.requestLayout();
            previousVisibleBottom = usableHeight;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The frame's bottom coordinate is used, not its height, so a frame from 72 to 1200 yields
        // 1200.
        return r.bottom;
    }
}
