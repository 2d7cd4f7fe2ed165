/*
 * Draws a faint full ring with a white 270-degree arc over it and turns the arc 6 degrees per
 * animation frame while visible, so its speed follows the frame rate. onSizeChanged fits a square
 * into the padded area; onDraw draws and schedules the next frame itself, and onVisibilityChanged
 * restarts that loop when the view is shown again.
 */
package com.elledor.webtv.commonlib.utils.view.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: an arc that keeps turning while the view is shown.
 */
public class ProgressWheel extends View {

    private static final float DEGREES_PER_FRAME = 6f;
    private static final float SWEEP = 270f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke of 3 dp, shared by both paints.
        float width = 3 * getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x44FFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the arc's path, so the bounds move inward by its width to keep
        // it inside the square.
        float inset = barPaint.getStrokeWidth();
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Example: 100 × 60 px with no padding gives size 60, left 20 and top 0, the square
        // centred horizontally.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, startAngle, SWEEP, false, barPaint);
        // Checks only this view's own visibility; while it is not VISIBLE the frame loop stops.
        if (getVisibility() == VISIBLE) {
            // Modulo keeps the angle in 0 to 359.
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Needed because onDraw stopped scheduling frames once the view was hidden.
            invalidate();
        }
    }
}
