/*
 * LoadingLayout that reports each ACTION_MOVE touch to a TouchEventListener before normal
 * dispatch. The listener cannot consume or change the event.
 */
package com.elledor.webtv.module_news.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weavey.loading.lib.LoadingLayout;

public class MyLoadingLayout extends LoadingLayout {
    private TouchEventListener touchListener;
    public MyLoadingLayout(Context context) {
        super(context);
    }

    public MyLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // touchListener is used without a null check, so setTouchEventListener must be called
            // before the first move event reaches this view.
            touchListener.onTouchMove();
        }
        // Every event still goes to the base dispatch, so child views get move events as usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener){
        touchListener = touchEventListener;
    }

    public interface TouchEventListener{
        void onTouchMove();
    }
}
