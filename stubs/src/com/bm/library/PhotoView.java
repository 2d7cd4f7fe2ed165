// Stand-in for PhotoView (com.bm.photoview:library, not served here): an image view that, once enable()d, zooms with a pinch up to setMaxScale and resets on a double tap.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pinch zoom here scales the image matrix around the pinch focus, between 1 and the maximum scale.
 * A double tap only returns to the base scale type, and there is no drag to pan or fling. Without
 * enable(), touches go to the plain image view.
 */
public class PhotoView extends AppCompatImageView {
    private boolean enabled;
    private float maxScale = 2.5f;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ScaleType baseScaleType = ScaleType.FIT_CENTER;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        enabled = true;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            baseScaleType = scaleType;
        }
        super.setScaleType(scaleType);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1f, Math.min(maxScale, newScale));
        if (newScale == 1f) {
            reset();
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        scale = newScale;
    }

    private void reset() {
        scale = 1f;
        super.setScaleType(baseScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
