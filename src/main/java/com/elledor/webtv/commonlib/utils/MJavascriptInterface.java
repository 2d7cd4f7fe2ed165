/*
 * Bridges a WebView page to the native photo browser: the page's JavaScript calls openImage with
 * the tapped image's URL, and the class starts PhotoBrowserActivity with that URL plus the full
 * URL list given at construction.
 */
package com.elledor.webtv.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elledor.webtv.commonlib.utils.phone.PhotoBrowserActivity;

/**
 * @desc 点击网页图片浏览
 */
public class MJavascriptInterface {
    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", this.imageUrls);
        intent.putExtra("curImageUrl", img);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
    }
}
