/*
 * Watches touches over its children and takes over a drag that is mostly vertical and longer than
 * the touch slop; the children then follow the finger and shrink, and the listener hears the
 * start, the distance and the end. onInterceptTouchEvent decides the take-over for gestures that
 * begin on a child; onTouchEvent handles gestures nobody below consumed, and the later moves and
 * the release. downX, downY and swiping are shared between the two handlers and reset on every
 * down.
 */
package com.elledor.webtv.commonlib.utils.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layer over a full-screen video that lets the user drag the video away vertically: the content
 * follows the finger and the listener hears how far it has gone. Taps pass through to the views
 * below and inside.
 */
public class VideoGestureView extends FrameLayout {

    public interface OnSwipeListener {
        /**
         * @param progress distance dragged from the start, in pixels
         */
        void onSwiping(float progress);

        void onSwipeStart();

        void onSwipeEnd();
    }

    private OnSwipeListener onSwipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * True from startSwipe until the up or cancel that ends the gesture.
     */
    private boolean swiping;

    public VideoGestureView(Context context) {
        this(context, null);
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // System touch slop in pixels for this display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                // Example: slop 24, dy 30 and dx 10 take the gesture over; dx 40 leaves it to the
                // child.
                if (dy > touchSlop && dy > dx) {
                    startSwipe();
                    // Returning true makes the framework send the child a cancel and route the
                    // rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                // Claiming the down keeps later moves of a gesture on empty area coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - downY;
                if (!swiping) {
                    // Same test as interception, for gestures that began outside any consuming
                    // child.
                    if (Math.abs(deltaY) <= touchSlop || Math.abs(deltaY) <= Math.abs(event.getRawX() - downX)) {
                        return true;
                    }
                    startSwipe();
                }
                moveContent(event.getRawX() - downX, deltaY);
                if (onSwipeListener != null) {
                    // The absolute vertical distance is reported, so dragging up and down count
                    // alike; horizontal movement is never reported.
                    onSwipeListener.onSwiping(Math.abs(deltaY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The children stay translated and scaled when the swipe ends; this method does
                // not reset them.
                if (swiping) {
                    swiping = false;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A release without a swipe counts as a tap, so a click listener on this view
                    // still fires.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startSwipe() {
        // Guard so onSwipeStart fires once per gesture.
        if (!swiping) {
            swiping = true;
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart();
            }
        }
    }

    private void moveContent(float dx, float dy) {
        // Shrinks with vertical distance down to half size: height 1000 and dy 300 give 0.7, dy
        // 500 or more gives 0.5; max(1, height) avoids dividing by zero before layout.
        float scale = Math.max(0.5f, 1 - Math.abs(dy) / Math.max(1, getHeight()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(dx);
            child.setTranslationY(dy);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
