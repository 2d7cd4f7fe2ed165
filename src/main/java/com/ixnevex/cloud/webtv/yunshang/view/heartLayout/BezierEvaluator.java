/*
 * Computes points on a cubic Bézier curve for a PointF animation: the start and end points come
 * from the animator, and the two control points are fixed in the constructor. For example, at t =
 * 0.5 the result weights start, first control, second control and end by 1/8, 3/8, 3/8 and 1/8.
 */
package com.ixnevex.cloud.webtv.yunshang.view.heartLayout;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * @function:  贝塞尔曲线轨迹的计算
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointf1, PointF pointF2) {
        this.pointF1 = pointf1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue,
                           PointF endValue) {

        float f = 1 - t;
        PointF point = new PointF();
        point.x = f * f * f * startValue.x + 3  * t * f * f * pointF1.x + 3 * t * t * f * pointF2.x + t * t * t * (endValue.x );
        point.y = f * f * f * startValue.y + 3  * t * f * f * pointF1.y + 3 * t * t * f * pointF2.y + t * t * t * (endValue.y );
        return point;
    }
}
