/*
 * Decides how a cover is scaled in its container by dividing the container's height-to-width ratio
 * by the cover's, with 1.6 as the limit.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.player;

import android.util.Pair;

public class VideoUtils {
    public enum ScaleType {
        FIT_CENTER,
        CENTER_CROP
    }
    /**
     * Quotient at or above which the cover is fitted instead of cropped.
     */
    private static final float MAX_ASPECT_RATIO = 1.6f;

    /**
     * Container 1080x1920 with a 720x1280 cover: quotient 1.0, so height is kept, giving
     * 1080x1920. A 1920x1080 cover exceeds 1.6, so width is kept, giving 1080x607.
     */
    static Pair<Integer, Integer> computeScaledSize(Pair<Integer, Integer> imgView, Pair<Integer, Integer> imgSize) {
        int imgViewW = imgView.first;
        int imgViewH = imgView.second;
        int coverW = imgSize.first;
        int coverH = imgSize.second;
        float imgViewAr = (float) imgViewH / (float) imgViewW;
        float coverAr = (float) coverH / (float) coverW;

        if (imgViewAr >= coverAr && (imgViewAr / coverAr) < MAX_ASPECT_RATIO) {
            int w = (int) ((float) imgViewH / coverAr);
            int h = imgViewH;
            return new Pair<>(w, h);
        } else {
            int w = imgViewW;
            int h = (int) ((float) imgViewW * coverAr);
            return new Pair<>(w, h);
        }
    }

    public static ScaleType chooseScaleType(Pair<Integer, Integer> imgView, Pair<Integer, Integer> imgSize) {
        int imgViewW = imgView.first;
        int imgViewH = imgView.second;
        int coverW = imgSize.first;
        int coverH = imgSize.second;
        float imgViewAr = (float) imgViewH / (float) imgViewW;
        float coverAr = (float) coverH / (float) coverW;
        // A zero container width makes this infinite and chooses FIT_CENTER; a 0x0 container gives
        // NaN and chooses CENTER_CROP.
        float ar = imgViewAr / coverAr;

        if (ar >= MAX_ASPECT_RATIO) {
            return ScaleType.FIT_CENTER;
        } else {
            return ScaleType.CENTER_CROP;
        }
    }
}
