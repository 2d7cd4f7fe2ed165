/*
 * LoadingLayout that reports each move touch event to a listener, then passes the event on through
 * normal dispatch.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weavey.loading.lib.LoadingLayout;

public class MyLoadingLayout extends LoadingLayout{

    private TouchEventListener touchEventListener;//滑动事件的回调接口

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    public MyLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLoadingLayout(Context context) {
        super(context);
    }

    /**
     * The listener is called without a null check, so it must be set before any move event
     * arrives. The return value comes unchanged from super, so the callback never consumes the
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            touchEventListener.moveAction();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchEventListener {
        void moveAction();
    }
}
