// Stand-in for AD4 QUAD native ads SDK (not served): an advertising network; no ad server here, so every load fails.
package cn.com.ad4.quad.biyi;

import android.app.Activity;

import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

public class QUAD {
    /** A loader for the ad slot; its loads report failure. */
    public static QuadNativeAdLoader getNativeAdLoader(Activity activity, String adSlotId, QuadNativeAdLoadListener listener) {
        return new QuadNativeAdLoader(adSlotId, listener);
    }
}
