/*
 * A ScrollView that forwards each scroll position change to one optional listener, passing the new
 * and previous offsets.
 */
package com.elledor.webtv.commonlib.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TranslucentScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view already at its new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动监听事件
     * @param listener 监听事件
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        // Only one listener is held; setting another replaces it, and null stops the callbacks.
        this.scrollListener = listener;
    }

    //回调接口,当前的X/Y,之前的X/Y
    public interface OnScrollChangedListener {
        void onScrolled(ScrollView scrollView, int l, int t, int oldl, int oldt);
    }

}
