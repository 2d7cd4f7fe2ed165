/*
 * An ImageView that measures with the width spec passed as both the width and the height spec, so
 * under the same constraint in both directions, such as a fixed-width grid column, the cell comes
 * out square.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以宽度作为高度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
