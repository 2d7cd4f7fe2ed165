package com.elledor.webtv.commonlib.utils.heartLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.commonlib.R;

/**
 * One floating heart of a {@link HeartLayout}: a heart picture, or the heart shape in a given
 * colour.
 */
public class HeartView extends AppCompatImageView {

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a heart picture as it is.
     */
    public void setDrawable(int resId) {
        setImageResource(resId);
    }

    /**
     * Shows the heart shape filled with {@code color}.
     */
    public void setColor(int color) {
        Drawable heart = ContextCompat.getDrawable(getContext(), R.drawable.heart0);
        if (heart == null) {
            return;
        }
        heart = heart.mutate();
        heart.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setImageDrawable(heart);
    }

    public void setRgbColor(int red, int green, int blue) {
        setColor(Color.rgb(red, green, blue));
    }
}
