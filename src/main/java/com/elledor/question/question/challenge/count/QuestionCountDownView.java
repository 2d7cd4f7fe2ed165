package com.elledor.question.question.challenge.count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round countdown for answering: the text in the middle (set by the page from onTick, e.g.
 * "30s") and a ring that empties as the time runs out. The time is counted on the main thread;
 * getmCountingVal() gives the milliseconds used so far.
 */
public class QuestionCountDownView extends AppCompatTextView {
    private static final int STEP = 100;

    private int totalTime = 60 * 1000;
    private int mCountingVal;
    private long startTime;
    private int lastSeconds = -1;
    private boolean counting;
    private onCountClickListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            mCountingVal = (int) Math.min(totalTime, SystemClock.uptimeMillis() - startTime);
            int seconds = (totalTime - mCountingVal + 999) / 1000;
            if (seconds != lastSeconds) {
                lastSeconds = seconds;
                if (listener != null) {
                    listener.onTick(seconds);
                }
            }
            invalidate();
            if (mCountingVal >= totalTime) {
                counting = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public interface onCountClickListener {
        /** The time is up. */
        void onFinish();

        /** The whole seconds left, each time they change. */
        void onTick(int seconds);

        void onCountClick();
    }

    public QuestionCountDownView(Context context) {
        this(context, null);
    }

    public QuestionCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#F5A623"));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCountClick();
                }
            }
        });
    }

    /** The time to count down, in milliseconds; used by the next start or restart. */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /** Milliseconds used since the count began (the total once it has run out). */
    public int getmCountingVal() {
        return mCountingVal;
    }

    public void setOnCountClickListener(onCountClickListener listener) {
        this.listener = listener;
    }

    /** Begins counting from the full time; does nothing while a count is running. */
    public void start() {
        if (counting) {
            return;
        }
        counting = true;
        mCountingVal = 0;
        lastSeconds = -1;
        startTime = SystemClock.uptimeMillis();
        handler.post(ticker);
    }

    /** Drops a running count and begins again from the full time. */
    public void restart() {
        stop();
        start();
    }

    /** Halts the count where it is; no more ticks, no finish. */
    public void stop() {
        counting = false;
        handler.removeCallbacks(ticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, ringPaint);
        float leftFraction = totalTime <= 0 ? 0 : (totalTime - mCountingVal) / (float) totalTime;
        canvas.drawArc(bounds, -90, 360 * leftFraction, false, progressPaint);
        super.onDraw(canvas);
    }
}
