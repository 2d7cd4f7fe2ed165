/*
 * Builds randomized curved paths for floating heart views and holds the Config they are built
 * from. Subclasses supply attach, which adds a view to a container and moves it along a path from
 * createPath. createPath reads the container's current height and a shared count of running
 * animations. Its start point therefore follows the container, and paths grow longer while more
 * animations are in flight. Config.fromAttributes builds that Config from styled attributes,
 * falling back to passed values or resources.
 */
package com.elledor.webtv.commonlib.utils.heartLayout;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.elledor.webtv.commonlib.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractPathAnimator {

    protected final Config config;
    private final Random random;

    public AbstractPathAnimator(Config config) {
        this.config = config;
        this.random = new Random();
    }

    //创建 Path
    public Path createPath(AtomicInteger runningCount, View container, int multipathCount) {

        Random random = this.random;

        int xRand = config.xRand;
        // Random.nextInt throws IllegalArgumentException unless its bound is positive. xRand and
        // animLengthRand must therefore both be at least 1.
        int bezierRand1 = random.nextInt(xRand);
        int bezierRand2 = random.nextInt(xRand);

        int initY = container.getHeight() - config.initY;
        // Each animation already running adds 15 pixels to the travel length.
        int repeatInc = 15 * runningCount.intValue();
        int animLength = config.animLength * multipathCount + random.nextInt(config.animLengthRand) + repeatInc;
        int bezierFactor = config.bezierFactor;
        int xOffset = config.xOffset;

        int xInit = config.initX;
        // Example: container height 1000 and config.initY 80 give initY 920. With animLength 300,
        // multipathCount 2, a random 50 and two running animations (repeatInc 30), the length is
        // 680. The path then ends at yLength 240, and its midpoint y2 is 580.
        int yLength = initY - animLength;
        int xb1 = xOffset + bezierRand1;
        int xb2 = xOffset + bezierRand2;
        int y2 = initY - animLength / 2;

        // two cubic segments: start to the midpoint, then midpoint to the top
        Path path = new Path();
        path.moveTo(config.initX, initY);
        // Control points sit animLength/bezierFactor above or below each segment end; with length
        // 680 and factor 6 the offset is 113. This is integer division, so a bezierFactor of 0
        // throws ArithmeticException.
        path.cubicTo(xInit, initY - (animLength / bezierFactor), xb1, y2 + (animLength / bezierFactor), xb1, y2);
        path.moveTo(xb1, y2);
        path.cubicTo(xb1, y2 - (animLength / bezierFactor), xb2, (yLength) + (animLength / bezierFactor), xb2, yLength);

        return path;
    }

    public float randomOffset() {
        // nextFloat is in [0, 1), so the result lies in [-14.3, 14.3).
        return 28.6f * this.random.nextFloat() - 14.3f;
    }

    public abstract void attach(View heartView, ViewGroup container);

    public static class Config {
        public int initX;
        public int initY;
        public int xRand;
        public int animLength;
        public int animLengthRand;
        public int bezierFactor;
        public int xOffset;
        public int height;
        public int width;

        public int animDuration;

        /**
         * Each dimension attribute missing from ta falls back to the passed initX or initY, or to
         * a dimension resource. xOffset, width and height are copied with no lookup. The caller
         * still owns ta and recycles it afterwards.
         */
        public static Config fromAttributes(TypedArray ta, float initX, float initY, int xOffset, int width, int height) {

            Config config = new Config();

            Resources res = ta.getResources();

            config.initX = (int) ta.getDimension(R.styleable.liveHeartLayout_initX, initX);

            config.initY = (int) ta.getDimension(R.styleable.liveHeartLayout_initY, initY);

            config.xRand = (int) ta.getDimension(R.styleable.liveHeartLayout_xRand, res.getDimensionPixelOffset(R.dimen.live_heart_anim_bezier_x_rand));

            config.animLength = (int) ta.getDimension(R.styleable.liveHeartLayout_animLength, res.getDimensionPixelOffset(R.dimen.live_heart_anim_length));

            config.animLengthRand = (int) ta.getDimension(R.styleable.liveHeartLayout_animLengthRand, res.getDimensionPixelOffset(R.dimen.live_heart_anim_length_rand));

            // Read as an integer rather than a dimension, so it is not scaled by screen density.
            config.bezierFactor = ta.getInteger(R.styleable.liveHeartLayout_bezierFactor, res.getInteger(R.integer.live_heart_anim_bezier_factor));

            config.xOffset = xOffset;
            config.width = width;
            config.height = height;

            config.animDuration = ta.getInteger(R.styleable.liveHeartLayout_anim_duration, res.getInteger(R.integer.live_anim_duration));
            return config;
        }


    }
}
