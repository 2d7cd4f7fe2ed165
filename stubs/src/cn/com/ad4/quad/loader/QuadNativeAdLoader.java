// Stand-in for AD4 QUAD native ads SDK (not served): an advertising network; no ad server here, so every load fails.
package cn.com.ad4.quad.loader;

import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;

public class QuadNativeAdLoader {
    /** Error code of a load that reached no ad server. */
    public static final int NO_AD = -1;
    private final String adSlotId;
    private final QuadNativeAdLoadListener listener;

    public QuadNativeAdLoader(String adSlotId, QuadNativeAdLoadListener listener) {
        this.adSlotId = adSlotId;
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdLoadFailed(NO_AD, "no ad for slot " + adSlotId);
        }
    }
}
