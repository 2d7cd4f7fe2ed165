// Stand-in for AD4 QUAD native ads SDK (not served): an advertising network; no ad server here, so every load fails.
package cn.com.ad4.quad.base;

import android.app.Activity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/** A loaded native ad: its content (title, desc, contentimg) and the show/click reports. */
public class QuadNativeAd {
    private final JSONObject content;

    public QuadNativeAd(JSONObject content) {
        this.content = content;
    }

    public JSONObject getContent() {
        return content;
    }

    public void onAdShowed(View view) throws JSONException {
    }

    public void onAdClick(Activity activity, View view, String downX, String downY, String upX, String upY) {
    }
}
