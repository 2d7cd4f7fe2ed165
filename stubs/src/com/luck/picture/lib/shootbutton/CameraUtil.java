// Stand-in for the fork-only shootbutton helpers of the app's PictureSelector fork (not served here): picks the camera output size closest to the view's aspect ratio within a size limit.
package com.luck.picture.lib.shootbutton;

import android.util.Size;

public final class CameraUtil {
    private CameraUtil() {
    }

    /** Of the sizes whose longer side is at most maxSide, the one nearest the width/height ratio (larger wins a tie). */
    public static Size chooseOptimalSize(Size[] choices, int width, int height, int maxSide) {
        double target = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        Size best = null;
        double bestDiff = Double.MAX_VALUE;
        Size smallest = null;
        for (Size size : choices) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            if (smallest == null || (long) size.getWidth() * size.getHeight() < (long) smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
            if (longSide > maxSide || shortSide == 0) {
                continue;
            }
            double diff = Math.abs((double) longSide / shortSide - target);
            if (best == null || diff < bestDiff - 1e-9
                    || (Math.abs(diff - bestDiff) <= 1e-9 && (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : smallest;
    }
}
