/*
 * Image view that draws a round delete mark over its top right corner and turns taps on that mark
 * into a delete callback. onSizeChanged sizes the mark's square, onDraw paints a translucent
 * circle with a white cross, and onTouchEvent remembers whether a press began on the mark. Such a
 * gesture is consumed by this view to its end, while any other press goes to the normal image view
 * handling.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picked image in a {@link GridImageView}: the image with a round delete mark in its top right
 * corner. A tap on the mark reports a delete, a tap elsewhere is an ordinary click.
 */
public class GridItemView extends AppCompatImageView {

    public interface OnDelButtonClickL {
        void onDelClick();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF delBounds = new RectF();
    private OnDelButtonClickL onDelClickL;
    /**
     * Set from a down inside the mark until that gesture's up or cancel, and decides who gets
     * every event in between.
     */
    private boolean downOnDelete;

    public GridItemView(Context context) {
        this(context, null);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#99000000"));
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnDelClickL(OnDelButtonClickL onDelClickL) {
        this.onDelClickL = onDelClickL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mark is a square with a quarter of the shorter side, pinned to the top right. For a
        // 200×120 view it is 30 px, spanning x 170–200 and y 0–30.
        float size = Math.min(w, h) / 4f;
        delBounds.set(w - size, 0, w, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = delBounds.width() / 2f;
        float cx = delBounds.centerX();
        float cy = delBounds.centerY();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Each end of the cross sits at about 0.71 of the radius from the centre, so the cross
        // stays inside the circle.
        float arm = radius / 2f;
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOnDelete = delBounds.contains(event.getX(), event.getY());
                if (downOnDelete) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downOnDelete) {
                    downOnDelete = false;
                    // The delete fires only if the finger is lifted while still inside the mark.
                    // Sliding off first drops the delete, but the gesture is still consumed.
                    if (delBounds.contains(event.getX(), event.getY()) && onDelClickL != null) {
                        onDelClickL.onDelClick();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (downOnDelete) {
                    downOnDelete = false;
                    return true;
                }
                break;
            // Moves and other actions of a gesture that began on the mark are swallowed, so the
            // image never sees part of that press.
            default:
                if (downOnDelete) {
                    return true;
                }
                break;
        }
        // Gestures that began outside the mark get the normal image view handling, click listeners
        // included.
        return super.onTouchEvent(event);
    }
}
