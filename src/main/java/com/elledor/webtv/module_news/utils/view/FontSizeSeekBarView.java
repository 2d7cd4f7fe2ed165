/*
 * Custom view that draws a horizontal track with SMALL_NUM evenly spaced dots and a round thumb.
 * While pressed, the thumb follows the finger, held inside the track. When the finger lifts, it
 * snaps to the nearest dot, stores that dot as POSITION and reports it. onMeasure sets the view
 * size and derives the dot spacing and thumb x. For this reason, setSmallNum and setPosition calls
 * made before layout take effect only when measuring happens.
 */
package com.elledor.webtv.module_news.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elledor.cloud.webtv.module_news.R;

public class FontSizeSeekBarView extends View {
    private int width;
    private int height;
    private Paint paint;

    /**
     * The track is inset by BIG_RADIUS at both ends, so the thumb circle fits at the first and
     * last stops.
     */
    private final int RADIUS = 12;
    private final int BIG_RADIUS = 23;
    private int NOW_X = 23;

    private int SMALL_NUM = 5;
    private int POSITION = 0;
    /**
     * Stays 1 until onMeasure runs, so a thumb x computed before then is only temporary.
     */
    private int SMALL_DISTANCE = 1;
    private int COLOR_LV2;
    private int COLOR_BG;

    private Context context;
    private FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener;

    public FontSizeSeekBarView(Context context) {
        this(context, null);
    }

    public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        COLOR_LV2 = ContextCompat.getColor(context, R.color.global_gray_lv2);
        COLOR_BG = ContextCompat.getColor(context, R.color.global_base);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(COLOR_LV2);
        //绘制线条
        canvas.drawLine(BIG_RADIUS, height / 2, width - BIG_RADIUS, height / 2, paint);
        //绘制点
        for (int i = 0; i < SMALL_NUM; i++) {
            // Dot i is drawn at BIG_RADIUS + i × SMALL_DISTANCE, the same spot snapToStep snaps
            // to.
            canvas.drawCircle(BIG_RADIUS + i * SMALL_DISTANCE, height / 2, RADIUS, paint);
        }
        //绘制滑块
        paint.setColor(COLOR_BG);
        // The thumb is drawn last, so it covers the line and the dot under it.
        canvas.drawCircle(NOW_X, height / 2, BIG_RADIUS, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any size that is not EXACTLY, including AT_MOST, falls back to 400 × 80 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 400;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 80;
        }
        // Example: a width of 400 with 5 dots gives (400 - 46) / 4 = 88, with dots at 23, 111,
        // 199, 287 and 375. Integer division can leave the last dot a few pixels short of the
        // track end. setSmallNum keeps SMALL_NUM at 2 or more, so this never divides by zero.
        SMALL_DISTANCE = (width - BIG_RADIUS * 2) / (SMALL_NUM - 1);
        //初始化当前指针位置
        NOW_X = SMALL_DISTANCE * POSITION + BIG_RADIUS;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move only place the thumb. Only up snaps it and calls the listener. Other
        // actions such as cancel leave the thumb where it is without a callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setNowX((int) event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                setNowX((int) event.getX());
                break;
            case MotionEvent.ACTION_UP:
                snapToStep((int) event.getX());
                break;
        }
        invalidate();
        // Returning true for every event keeps the whole gesture on this view, so the later move
        // and up events arrive here.
        return true;
    }

    //松手时吸附到最近的刻度，并通知监听
    private void snapToStep(int x) {
        // x is the raw touch x; the BIG_RADIUS offset is taken off so the snap points line up
        // with the drawn dots.
        x -= BIG_RADIUS;
        // Example with spacing 88: a raw x of 180 becomes 157. 157 / 88 = 1, and the remainder 69
        // is at least 44, so it rounds up to step 2 at x 199. A raw x of 10 becomes -13, which
        // truncates to 0 and stays 0.
        int offset = x / SMALL_DISTANCE;
        if (x - SMALL_DISTANCE * offset >= SMALL_DISTANCE / 2) {
            offset += 1;
        }
        //限制在刻度范围内
        offset = Math.max(0, Math.min(offset, SMALL_NUM - 1));
        POSITION = offset;
        NOW_X = SMALL_DISTANCE * POSITION + BIG_RADIUS;
        if (fontSizeSeekBarChangeListener != null) {
            fontSizeSeekBarChangeListener.onPositionChanged(POSITION);
        }
    }

    //坐标越界控制
    private void setNowX(int x) {
        // Holds the thumb centre between the two track ends, so it never leaves the drawn line.
        if (x < BIG_RADIUS) {
            NOW_X = BIG_RADIUS;
        } else if (x > width - BIG_RADIUS) {
            NOW_X = width - BIG_RADIUS;
        } else {
            NOW_X = x;
        }
    }

    public void setFontSizeSeekBarChangeListener(FontSizeSeekBarChangeListener fontSizeSeekBarChangeListener) {
        this.fontSizeSeekBarChangeListener = fontSizeSeekBarChangeListener;
    }

    public int getPosition() {
        return POSITION;
    }

    /**
     * The value is not checked against the range. The thumb x is computed from the current
     * spacing, and onMeasure computes it again after layout.
     */
    public void setPosition(int POSITION) {
        this.POSITION = POSITION;
        this.NOW_X = SMALL_DISTANCE * POSITION + BIG_RADIUS;
        invalidate();
    }

    /**
     * The minimum of 2 keeps the SMALL_NUM - 1 divisor in onMeasure from being zero. This does not
     * redraw or compute the spacing again, so it only takes effect at the next measurement.
     */
    public void setSmallNum(int SMALL_NUM) {
        this.SMALL_NUM = Math.max(2, SMALL_NUM);
    }

    //position监听事件
    public interface FontSizeSeekBarChangeListener {
        /**
         * npos is the snapped step index, from 0 to SMALL_NUM - 1.
         */
        void onPositionChanged(int npos);
    }
}
