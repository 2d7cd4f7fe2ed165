/*
 * A RelativeLayout that launches floating heart views, either one at a time or as a timed burst.
 * addHeart and the color variants each create a HeartView, rebuild a PathAnimator through
 * applyAttributes and hand the heart to it. startX is only set once onMeasure has run.
 * scheduleHearts feeds a count into HeartThread, which reposts itself on the view. On each tick it
 * sends MyHandler a message that calls addHeart, until releaseHandler clears the handler.
 */
package com.elledor.webtv.commonlib.utils.heartLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elledor.webtv.commonlib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.lang.ref.WeakReference;
import java.util.Random;

public class HeartLayout extends RelativeLayout implements View.OnClickListener {

    private static int[] heartDrawables = {
            R.drawable.heart0,
            R.drawable.heart1,
            R.drawable.heart2,
            R.drawable.heart3,
            R.drawable.heart4,
            R.drawable.heart5,
            R.drawable.heart6,
            R.drawable.heart7,
            R.drawable.heart8};

    private Bitmap heartBitmap;

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set in init from the like icon's size, except startX, which onMeasure computes. Before the
     * first measure, startX is 0.
     */
    private int bitmapWidth, bitmapHeight, startX, initY, xOffset;

    private AttributeSet attrs = null;
    private int defStyleAttr = 0;

    private AbstractPathAnimator animator;
    private Random random = new Random();

    /**
     * Each HeartLayout has its own handler and runner. The handler weakly references the layout
     * that created it, and timed hearts appear in the layout that scheduled them.
     */
    private MyHandler heartHandler;
    private HeartThread heartThread;
    private OnHearLayoutListener listener;
    private long lastTickTime;
    private long lastHeartTime;

    public HeartLayout(Context context) {
        super(context);
        init(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(context);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ly_periscope, this);

        // The bitmap is decoded only to read its size and is recycled straight after; it is never
        // drawn.
        heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_like_png);

        bitmapWidth = heartBitmap.getWidth();
        bitmapHeight = heartBitmap.getHeight();

        // createPath subtracts this value from the container height, so hearts start 20dp plus
        // half the icon width above the bottom edge.
        initY = dpToPx(getContext(), 20) + bitmapWidth / 2;
        xOffset = bitmapHeight;
        heartBitmap.recycle();
    }

    private void applyAttributes(AttributeSet attrs, int defStyle) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.liveHeartLayout, defStyle, 0);
        // xOffset moves 10 pixels per heart. With startX 200 and xOffset 60, successive hearts use
        // 50, 40 and so on down to 0. After that they alternate between -10 and 0, since 0 takes
        // the first branch and -10 the second. A value outside [-startX, startX] is reset to
        // startX, as any positive xOffset is while startX is still 0 before measuring.
        if (xOffset <= startX && xOffset >= 0) {
            xOffset = xOffset - 10;
        } else if (xOffset >= -startX && xOffset <= 0) {
            xOffset = xOffset + 10;
        } else {
            xOffset = startX;
        }

        AbstractPathAnimator.Config config = AbstractPathAnimator.Config.fromAttributes(ta, startX, initY, xOffset, bitmapHeight, bitmapWidth);
        // A new PathAnimator, with its running count back at 0, is built for every heart and
        // replaces any animator set through setAnimator.
        animator = new PathAnimator(config);

        ta.recycle();
    }

    static final int[] countThresholds = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * Counts decimal digits by walking the thresholds: 57 passes 9 but not 99, giving 2. Zero and
     * negative numbers return 1. No int exceeds the last entry, Integer.MAX_VALUE, so the loop
     * always stops and the result is at most 10.
     */
    public static int digitCount(int number) {
        int i;
        for (i = 0; number > countThresholds[i]; i++)
            ;
        return i + 1;
    }

    public static int dpToPx(Context ctx, float dps) {
        // Uses scaledDensity, which includes the user's font scale, and adds 0.5 to round to the
        // nearest pixel.
        return (int) (dps * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void addHeart() {
        HeartView heart = new HeartView(getContext());

        int index = random.nextInt(heartDrawables.length);
        heart.setDrawable(heartDrawables[index]);

        applyAttributes(attrs, defStyleAttr);
        animator.attach(heart, this);
    }

    public void scheduleHearts(int count) {
        int digits = digitCount(count);
        // Only the last digit of a one-digit count, or the last two digits otherwise, is
        // scheduled. So 7 gives 7, 123 gives 23, and 100 gives 0, which schedules nothing.
        int tmpCount = digits == 1 ? count % 10 : count % 100;

        if (tmpCount == 0) return;

        lastTickTime = System.currentTimeMillis();
        // The first burst is spread over 2000 ms, and later ones over the time since the previous
        // call, divided by count plus 15. For 5 hearts on the first call that is 2000 / 20 = 100
        // ms per heart.
        long repeatDelay = lastHeartTime == 0 ? 2000 : (lastTickTime - lastHeartTime);
        repeatDelay = repeatDelay / (tmpCount + 15);

        if (heartThread == null) {
            heartThread = new HeartThread();
        }

        // The handler is created and the loop posted only once; later calls just add to the
        // pending count. Handler() binds to the calling thread's Looper, so the first call must
        // come from a thread that has one.
        if (heartHandler == null) {
            heartHandler = new MyHandler(this);
            heartHandler.post(heartThread);
        }

        heartThread.schedule(repeatDelay, tmpCount);

        lastHeartTime = lastTickTime;
    }

    @Override
    public void clearAnimation() {
        // Besides stopping child animations, this removes every child, including the views
        // inflated from ly_periscope in init.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public void addHeartOfColor(int color) {
        HeartView heart = new HeartView(getContext());
        heart.setColor(color);
        applyAttributes(attrs, defStyleAttr);
        animator.attach(heart, this);
    }

    public void addHeartWithRgb(int red, int green, int blue) {
        HeartView heart = new HeartView(getContext());
        heart.setRgbColor(red, green, blue);
        applyAttributes(attrs, defStyleAttr);
        animator.attach(heart, this);
    }

    public void clearPendingHearts() {
        if (heartThread != null) {
            heartThread.clearCount();
        }
    }

    public class HeartThread implements Runnable {
        private long interval = 0;
        private int count = 0;

        public void schedule(long delayTime, int heartCount) {
            // The interval is overwritten while the count accumulates, so hearts still pending
            // from an earlier burst are released at the newest rate.
            interval = delayTime;
            count += heartCount;
        }

        public void clearCount() {
            count = 0;
        }

        @Override
        public void run() {
            // Returns without reposting once releaseHandler has set the handler to null, which
            // ends the loop.
            if (heartHandler == null) return;
            if (count > 0) {
                heartHandler.sendEmptyMessage(MyHandler.MSG_ADD_HEART);
                count--;
            }
            // This is the enclosing HeartLayout's postDelayed, so the loop keeps ticking on the
            // view's queue even when count is 0. heartHandler is used only for the add-heart
            // messages.
            postDelayed(this, interval);
        }
    }

    private static class MyHandler extends Handler {
        public static final int MSG_ADD_HEART = 0x1;

        /**
         * The weak reference lets a dropped layout be collected while messages are still queued;
         * handleMessage then ignores them.
         */
        private final WeakReference<HeartLayout> layoutRef;

        public MyHandler(HeartLayout layout) {
            layoutRef = new WeakReference<HeartLayout>(layout);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            HeartLayout layout = layoutRef.get();
            if (layout == null) return;

            switch (msg.what) {
                case MSG_ADD_HEART:
                    layout.addHeart();
                    break;
            }
        }
    }

    public AbstractPathAnimator getAnimator() {
        return animator;
    }

    public void releaseHandler() {
        if (heartHandler != null) {
            // Removes the first post if it is still pending. A tick already reposted through the
            // view stops at run's null check. A later scheduleHearts starts a fresh loop.
            heartHandler.removeCallbacks(heartThread);
            heartThread = null;
            heartHandler = null;
        }
    }

    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        // Adds a heart only for the view with id img, and only when a listener is set and returns
        // true; with no listener, clicks add nothing.
        if (view.getId() == R.id.img) {
            if (listener != null && listener.shouldAddHeart()) {
                addHeart();
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Centers the icon horizontally: width 400 and bitmapHeight 60 give startX 170.
        startX = (measuredWidth / 2) - (bitmapHeight / 2);
    }

    public void setAnimator(AbstractPathAnimator animator) {
        clearAnimation();
        this.animator = animator;
    }


    public void setOnHearLayoutListener(OnHearLayoutListener listener) {
        this.listener = listener;
    }

    public static interface OnHearLayoutListener {
        boolean shouldAddHeart();
    }

}
