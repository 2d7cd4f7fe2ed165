/*
 * Moves each heart view along a random path from createPath, rotating it, popping it in and fading
 * it out, then removes it from its container. attach adds the view, builds a FloatAnimation over
 * the path and uses runningCount to track how many animations are active. createPath reads that
 * count to lengthen later paths. On every frame, FloatAnimation sets position, rotation, scale and
 * alpha from the animation's progress.
 */
package com.elledor.webtv.commonlib.utils.heartLayout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class PathAnimator extends AbstractPathAnimator {

    final AtomicInteger runningCount = new AtomicInteger(0);

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public PathAnimator(Config config) {
        super(config);

    }

    @Override
    public void attach(final View heartView, final ViewGroup container) {
        container.addView(heartView, new ViewGroup.LayoutParams(config.width, config.height));

        // The count is read here, before this heart's own animation starts and increments it.
        Path path = createPath(runningCount, container, 2);
        float rotation = randomOffset();
        FloatAnimation floatAnimation = new FloatAnimation(path, rotation, container, heartView);
        floatAnimation.setDuration(config.animDuration);
        floatAnimation.setInterpolator(new LinearInterpolator());

        floatAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

                runningCount.incrementAndGet();
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {

                // Removal is posted rather than done inline, so the container's child list does
                // not change inside the animation callback.
                mainHandler.post(new Runnable() {
                    public void run() {
                        container.removeView(heartView);
                    }
                });

                runningCount.decrementAndGet();
            }

        });

        floatAnimation.setInterpolator(new LinearInterpolator());
        heartView.startAnimation(floatAnimation);
    }

    private static float mapRange(double src, double srcBegin, double srcEnd, double targetBegin, double targetEnd) {

        // Linear remap, for example src 0.05 in [0, 0.0667] maps to about 0.2 + 0.75 × 0.9 = 0.875
        // in [0.2, 1.1]. Equal srcBegin and srcEnd would divide by zero.
        return (float) ((src - srcBegin) / (srcEnd - srcBegin) * (targetEnd - targetBegin) + targetBegin);
    }

    static class FloatAnimation extends Animation {

        private PathMeasure pathMeasure;
        private float pathLength, rotation;
        private View target;

        public FloatAnimation(Path path, float rotation, View v, View target) {

            this.pathMeasure = new PathMeasure(path, false);

            this.pathLength = pathMeasure.getLength();

            this.target = target;

            this.rotation = rotation;

            // Sets the container, not the heart, to a hardware layer; every new heart sets it
            // again.
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float timeInterval, Transformation t) {

            Matrix matrix = t.getMatrix();

            // POSITION_MATRIX_FLAG gives translation only, so the heart follows the path without
            // turning to its tangent. At progress 0.5 it sits half way along the path's length.
            pathMeasure.getMatrix(pathLength * timeInterval, matrix, PathMeasure.POSITION_MATRIX_FLAG);

            target.setRotation(rotation * timeInterval);

            // Progress is scaled to a nominal 3000 ms whatever animDuration is. Scale grows from
            // 0.2 to 1.1 over the first 1/15 of the run, settles back to 1.0 by 1/10, then stays
            // at 1.
            float time = 3000f * timeInterval;

            float scale = 1;

            if (time < 200) {
                scale = mapRange(timeInterval, 0 / 3000f, 200f / 3000f, 0.2f, 1.1f);
            } else if (time < 300) {
                scale = mapRange(timeInterval, 200f / 3000f, 300f / 3000f, 1.1f, 1.0f);
            }

            target.setScaleX(scale);

            target.setScaleY(scale);

            // Alpha falls linearly from 1 to 0, so the heart is fully transparent at the end, just
            // before its removal is posted.
            t.setAlpha(1 - timeInterval);
        }

    }

}
