/*
 * Scales pages near the centre down to 85% and fades them to 50% alpha as they move aside, and
 * hides pages beyond one page width away.
 */
package com.elledor.webtv.commonlib.utils.view.imagebrowser;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that shrinks and fades the pages moving away, so the page in the middle stands
 * out while swiping.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        // Only the alpha is reset here; scale and translation keep their last values.
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0f);
        } else {
            // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67;
            // from 0.15 onwards the values stay at 0.85 and 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
