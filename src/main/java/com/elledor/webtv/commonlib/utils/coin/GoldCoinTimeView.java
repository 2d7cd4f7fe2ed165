/*
 * Draws a square progress ring around a coin icon and advances it on the main thread, reporting
 * each full circle to a listener. Time is counted in ticks, progressScale per second. A runnable
 * posted to timerHandler every 1000/progressScale ms adds one tick and redraws. start grants a
 * burst of maxProgress/5 ticks unless repeat keeps the timer going. When progress reaches
 * maxProgress it wraps to zero and calls timeout, and after numLimit wraps the view turns inactive
 * and calls onFinish. showText briefly swaps the icon for a "+text" label, hidden later through a
 * separate handler.
 */
package com.elledor.webtv.commonlib.utils.coin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elledor.webtv.commonlib.R;

public class GoldCoinTimeView extends View {

    private Paint textPaint;
    private Paint arcPaint;
    private int division = 15;

    private Bitmap icon;
    private Bitmap icon2;

    private int size;

    /**
     * Ticks per second: one tick is 1000/20 = 50 ms, and one second of progress is 20 ticks.
     */
    private int progressScale = 20;
    private int progress = 20 * 0;
    /**
     * Progress and its maximum are in ticks; the default of 400 ticks is a 20-second circle.
     */
    private int maxProgress = 20 * 20;

    private Handler timerHandler;
    private Handler hideHandler;

    private float textBaseline;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                if (!repeat) {
                    // Without repeat, each tick uses up one tick of the burst that start granted;
                    // with repeat the count stays put and the timer runs until stop.
                    remainingTicks--;
                }

                if (remainingTicks > 0) {
                    // The next tick is posted before this one is applied; when the burst runs out,
                    // the current tick still counts but no further tick is scheduled.
                    timerHandler.postDelayed(this, 1000/ progressScale);
                } else {
                    running = false;
                }
                progress++;
                invalidate();

                if (progress >= maxProgress) {
                    progress = 0;

                    // The listener must be set before the first full circle, because it is called
                    // here without a null check.
                    timeoutListener.timeout();

                    numLimit--;
                    // After numLimit circles (3 by default), active goes false and later start
                    // calls do nothing; a limit of zero or less never reaches zero here.
                    if (numLimit == 0) {
                        active = false;
                        stop();
                        timeoutListener.onFinish();
                    }
                }

            }
        }
    };
    private OnTimeoutListener timeoutListener;

    private boolean running = false;

    public interface OnTimeoutListener {
        void timeout();
        void onFinish();
    }

    public GoldCoinTimeView(Context context) {
        this(context, null);
    }

    public GoldCoinTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String text;
    private boolean showingText = false;
    private int remainingTicks;
    private int numLimit = 3;
    private boolean active = true;
    private boolean repeat = false;
    private boolean enjoin = false;

    public GoldCoinTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.global_base));
        textPaint.setTextAlign(Paint.Align.LEFT);

        icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_get_icon);

        icon2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_get_icon2);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(division);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        timerHandler = new Handler(Looper.getMainLooper());
        hideHandler = new Handler(Looper.getMainLooper());
    }

    public int getProgress() {
        // Whole seconds, rounded down: 59 ticks give 2.
        return progress / progressScale;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        if (showingText) {
            // Label mode splits the inner width (size minus the stroke minus 20 px) into sevenths:
            // the text gets four sevenths less 5 px, and icon2 gets three, scaled to keep its
            // aspect ratio.
            float iconHeight = (size - division - 20) / 7.0F * 3.0F / icon2.getWidth() * icon2.getHeight();
            canvas.drawText(text, division / 2 + 10, size / 2 - textBaseline - 2, textPaint);
            canvas.drawBitmap(icon2, null, new RectF(division / 2 + 10 + ((size - division - 20) / 7.0F * 4.0F - 5) + 5, size / 2 - iconHeight / 2, size - division / 2 - 10, size / 2 + iconHeight / 2), null);

        } else {
            float width = (float) size / 2;
            // The icon is half the view tall, and its horizontal extent, held in the variable
            // named height, follows the bitmap's aspect ratio.
            float height = width * icon.getWidth() / icon.getHeight();
            canvas.drawBitmap(icon, null, new RectF(size / 2 - height / 2, size / 2 - width / 2, size / 2 + height / 2, size / 2 + width / 2), null);
            arcPaint.setColor(0xffE53935);
            if (enjoin) {
                // The ring's centre-line radius divided by √2, so the line runs at 45 degrees and
                // both ends land on the ring.
                double rate = (size - division) / 2 / Math.sqrt(2);
                arcPaint.setColor(0xffE53935);
                canvas.drawLine(size / 2 - (float) rate, size / 2 - (float) rate, size / 2 + (float) rate, size / 2 + (float) rate, arcPaint);
            }
        }
        arcPaint.setColor(0xffE8E8E8);
        // The ring is inset by half the stroke so the stroke stays inside the view; grey full
        // circle first, then red progress clockwise from twelve o'clock, e.g. 100 of 400 ticks
        // sweeps 90 degrees.
        canvas.drawArc(division / 2, division / 2, size - division / 2, size - division / 2, -90, 360, false, arcPaint);
        arcPaint.setColor(0xffE53935);
        canvas.drawArc(division / 2, division / 2, size - division / 2, size - division / 2, -90, (float) progress / maxProgress * 360, false, arcPaint);

    }

    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);

        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        // Modes other than EXACTLY fall back to 250 px, and the view is a square of the smaller
        // side: an exact 300 width with a wrap_content height gives 250 by 250.
        int width = width_mode == MeasureSpec.EXACTLY ? width_size : 250;
        int height = height_mode == MeasureSpec.EXACTLY ? height_size : 250;

        size = Math.min(width, height);
        setMeasuredDimension(size, size);

    }

    /**
     * 开始计时
     */
    public void start() {
        enjoin = false;
        // Each call grants a fifth of a circle, 80 ticks or 4 s by default, and refills that burst
        // even while the timer is already running.
        remainingTicks = maxProgress / 5;
        // The running check keeps a second call from posting a second runnable and doubling the
        // tick rate.
        if (!running) {
            if (active) {
                running = true;
                timerHandler.postDelayed(tickRunnable, 1000/ progressScale);
            }
        }
    }

    /**
     * 计时完成
     */
    public void complete() {
        stop();
        progress = maxProgress;
        invalidate();
    }

    public void setDivision(int division) {
        this.division = division;
        arcPaint.setStrokeWidth(this.division);
        invalidate();
    }

    /**
     * 禁止操作，显示禁止标志
     *
     * @param enjoin
     */
    public void setEnjoin(boolean enjoin) {
        this.enjoin = enjoin;
        invalidate();
    }

    /**
     * 设置最大计时时间
     *
     * @param maxProgress 单位：秒
     */
    public void setMaxProgress(int maxProgress) {
        // Seconds become ticks; current progress is not clamped, so a value above the new maximum
        // wraps on the next tick.
        this.maxProgress = maxProgress * progressScale;
    }

    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }

    /**
     * 超时监听器
     *
     * @param timeoutListener
     */
    public void setOnTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * 设置进度，立即刷新画面
     *
     * @param progress 秒
     */
    public void setProgress(int progress) {
        // Seconds become ticks, clamped to 0..maxProgress: 30 s against a 400-tick maximum gives
        // 400.
        this.progress = progress * progressScale;
        this.progress = Math.min(this.progress, maxProgress);
        this.progress = Math.max(this.progress, 0);
        invalidate();
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * 重置进度
     */
    public void reset() {
        stop();
        progress = 0;
        invalidate();
    }

    /**
     * 停止计时
     */
    public void stop() {
        running = false;
        // Drops every pending tick; the label-hide runnable sits on hideHandler, so it is not
        // cancelled here.
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 弹出提示文字
     *
     * @param text
     * @param second
     */
    public void showText(String text, int second) {
        // Calls made while a label is showing are ignored, along with their text and duration.
        if (!showingText) {
            this.text = "+" + text;
            float targetWidth = ((size - division - 20) / 7.0F * 4.0F) - 5;
            int textSize = 25;
            textPaint.setTextSize(textSize);
            // Text size grows from 25 until the label fills its share, e.g. size 250 and division
            // 15 give 215/7*4-5 ≈ 117.9 px; text already wider at 25 stays at 25.
            while (textPaint.measureText(this.text) < targetWidth) {
                textPaint.setTextSize(++textSize);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of top plus bottom, both measured from the baseline, is the offset of the glyph
            // box's middle, which onDraw uses to centre the text vertically.
            textBaseline = fontMetrics.top / 2 + fontMetrics.bottom / 2;
            showingText = true;
            hideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showingText = false;
                    invalidate();
                }
            }, second * 1000);
            invalidate();
        }
    }

}
