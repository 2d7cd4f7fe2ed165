/*
 * Keeps the swipe-to-refresh pull from taking over gestures that start out sideways. Once a move
 * passes the touch slop horizontally and is wider than it is tall, every later move in that
 * gesture is left to the children. The next down, up or cancel clears the flag.
 */
package com.elledor.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    private float initialTouchX;
    private float initialTouchY;
    private boolean horizontalMoveDetected;
    private final int touchSlop;

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchY = event.getY();
                initialTouchX = event.getX();
                horizontalMoveDetected = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (horizontalMoveDetected) {
                    return false;
                }
                float moveDistanceY = event.getY();
                float moveDistanceX = event.getX();
                float dx = Math.abs(moveDistanceX - initialTouchX);
                float dy = Math.abs(moveDistanceY - initialTouchY);
                // With a slop of 16, dx 20 and dy 5 counts as horizontal, while dx 20 and dy 25
                // goes on to the normal refresh handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalMoveDetected = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                horizontalMoveDetected = false;
                break;

            case MotionEvent.ACTION_UP:
                horizontalMoveDetected = false;
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
