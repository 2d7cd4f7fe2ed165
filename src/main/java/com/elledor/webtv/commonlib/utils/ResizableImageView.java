/*
 * ImageView that, when it has a drawable, takes the width size it is offered and sets its height
 * from the drawable's aspect ratio; without a drawable it measures like a normal image view.
 */
package com.elledor.webtv.commonlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d != null){
            // 按图片的宽高比计算高度
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Rounded up: a 1080 px width with a 400 by 300 drawable gives 810, and a 1000 px
            // width with a 3 by 2 drawable gives 667.
            int height = (int) Math.ceil((float) width * (float)d.getIntrinsicHeight() / (float)d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
