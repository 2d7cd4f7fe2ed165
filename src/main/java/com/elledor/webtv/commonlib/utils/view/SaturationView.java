package com.elledor.webtv.commonlib.utils.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a whole view tree with changed colour saturation, e.g. 0 shows it in grey for days of
 * mourning and 1 shows it normally.
 */
public class SaturationView {

    private static SaturationView instance;

    private SaturationView() {
    }

    public static SaturationView getInstance() {
        if (instance == null) {
            instance = new SaturationView();
        }
        return instance;
    }

    /**
     * @param view       root of the views to recolour
     * @param saturation 0 for grey, 1 for the original colours
     */
    public void setSaturation(View view, float saturation) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
