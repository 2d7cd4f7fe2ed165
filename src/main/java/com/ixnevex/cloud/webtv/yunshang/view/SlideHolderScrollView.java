/*
 * NestedScrollView whose constructors and two setOnScrollChangeListener overloads pass straight to
 * the superclass, adding no behaviour of their own.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动距离Scroll
 */
public class SlideHolderScrollView extends NestedScrollView{
    public SlideHolderScrollView(@NonNull Context context) {
        super(context);
    }

    public SlideHolderScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideHolderScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes NestedScrollView's own listener type.
     */
    @Override
    public void setOnScrollChangeListener(@Nullable NestedScrollView.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    /**
     * Takes the platform listener type; View.setOnScrollChangeListener exists from API level 23.
     */
    @Override
    public void setOnScrollChangeListener(View.OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }
}
