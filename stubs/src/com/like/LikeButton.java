// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, not served here): a toggle drawn as a heart-coloured dot (red liked, grey not); a tap flips it and reports liked/unLiked.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The dot is fixed at 20dp (40px at density 2), and attrs only reach FrameLayout here; the library
 * reads its icon size and its liked and unliked drawables from these attributes.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private static final int LIKED_COLOR = Color.parseColor("#E53935");
    private static final int UNLIKED_COLOR = Color.parseColor("#BDBDBD");

    private final ImageView icon;
    private final GradientDrawable iconDrawable = new GradientDrawable();
    private boolean isChecked;
    private boolean isEnabled = true;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconDrawable.setShape(GradientDrawable.OVAL);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        iconDrawable.setSize(size, size);
        icon = new ImageView(context);
        icon.setImageDrawable(iconDrawable);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(this);
        updateIcon();
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled) {
            return;
        }
        // Only the colour changes here; the library also plays its burst animation when a tap
        // likes the button.
        isChecked = !isChecked;
        updateIcon();
        if (likeListener != null) {
            if (isChecked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        isChecked = status;
        updateIcon();
    }

    public boolean isLiked() {
        return isChecked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        super.setEnabled(enabled);
    }

    private void updateIcon() {
        iconDrawable.setColor(isChecked ? LIKED_COLOR : UNLIKED_COLOR);
        icon.invalidate();
    }
}
