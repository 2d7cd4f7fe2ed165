/*
 * Each addHeart call adds an ImageView pinned to the bottom centre and runs one animator set on
 * it. The set plays a half-second pop-in of alpha and scale, then a three-second rise along a
 * cubic Bezier curve whose end and two control points are drawn at random. A listener removes the
 * view when the set ends. BezierEvaluator turns the animated fraction into a point on the curve,
 * and the update listener applies it as the view's x and y.
 */
package com.elledor.webtv.commonlib.utils.heartLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elledor.webtv.commonlib.R;

import java.util.Random;

/**
 * Like animation of a live room: each {@link #addHeart()} sends a heart up from the bottom centre
 * along a random curve, fading out as it rises, and removes it at the top.
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * Nine pictures; addHeart picks one uniformly at random for each new heart.
     */
    private static final int[] HEARTS = {
            R.drawable.heart0, R.drawable.heart1, R.drawable.heart2,
            R.drawable.heart3, R.drawable.heart4, R.drawable.heart5,
            R.drawable.heart6, R.drawable.heart7, R.drawable.heart8};

    /**
     * Length in milliseconds of the rise alone; the 500 ms pop-in runs before it, so each heart
     * lives about 3.5 s.
     */
    private static final long RISE_DURATION = 3000;

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hearts are 32 dp square, which is 64 px at density 2.
        heartSize = (int) (32 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        // These rules only place the heart before its first layout; the rise later sets its x and
        // y directly.
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(heart, params);

        Animator animator = buildAnimator(heart);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the finished heart keeps the layout from filling up with spent views.
                removeView(heart);
            }
        });
        animator.start();
    }

    private Animator buildAnimator(final View heart) {
        // Pop in: grow from small and fade in.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(heart, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);

        // Rise along a cubic Bezier curve from the bottom centre to a random point at the top.
        int width = getWidth() > 0 ? getWidth() : heartSize * 4;
        // Before the layout is measured, its width and height are 0, so a fallback box of 4 by 8
        // heart sizes is used instead.
        int height = getHeight() > 0 ? getHeight() : heartSize * 8;
        // The start is the heart's top left corner when it sits centred on the bottom edge: width
        // 400, size 64 and height 800 give (168, 736).
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        // The end x keeps the whole heart inside the width. Math.max(1, …) avoids nextInt(0),
        // which throws when the layout is no wider than a heart.
        PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        // The first control point lies in the lower half and the second in the upper half, so the
        // path bends on its way up. With height 800, control1.y falls in 400–799 and control2.y in
        // 0–399.
        PointF control1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        PointF control2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));
        // A new evaluator is made for each heart so that it carries that heart's own control
        // points; the animator passes start and end to evaluate.
        ValueAnimator rise = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
        rise.setDuration(RISE_DURATION);
        // The interpolator eases the fraction, so the heart starts and ends slowly. The fade below
        // reads getAnimatedFraction, which already includes this easing.
        rise.setInterpolator(new AccelerateDecelerateInterpolator());
        rise.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                heart.setX(point.x);
                heart.setY(point.y);
                // Alpha falls from 1 to 0 over the rise, taking over from the pop-in, whose alpha
                // ended at 1.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        // Sequential play keeps the rise and its fade from starting before the pop-in has finished
        // setting alpha and scale.
        all.playSequentially(enter, rise);
        return all;
    }

    /**
     * Point on a cubic Bezier curve between the animated start and end values.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF control1;
        private final PointF control2;

        BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            PointF point = new PointF();
            // Cubic Bernstein form: at t = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8 for start,
            // control1, control2 and end.
            point.x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
            point.y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
            return point;
        }
    }
}
