// Stand-in for AD4 QUAD native ads SDK (not served): an advertising network; no ad server here, so every load fails.
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.base.QuadNativeAd;

public interface QuadNativeAdLoadListener {
    void onAdLoadSuccess(QuadNativeAd ad);

    void onAdLoadFailed(int code, String msg);
}
