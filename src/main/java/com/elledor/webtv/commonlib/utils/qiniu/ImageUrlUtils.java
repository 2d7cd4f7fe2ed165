/*
 * Adds a fixed 300×200 imageView2 crop query to URLs that contain either of two host markers, and
 * returns every other URL, including null, unchanged.
 */
package com.elledor.webtv.commonlib.utils.qiniu;

/**
 * 裁剪图片，默认使用内置裁切
 */
public class ImageUrlUtils {
    private static ImageUrlUtils imageUrlUtils = new ImageUrlUtils();

    private ImageUrlUtils() {
    }

    public static ImageUrlUtils getInstance() {
        return imageUrlUtils;
    }

    public String getImageUrl(String url) {
        if (url != null && (url.contains("media-site.example") || url.contains("/images-cdn"))) {
            // A URL that already carries an imageView2/1/ crop is returned as is, so a second call
            // adds no second query.
            if (url.contains("?imageView2/1/")) {
                return url;
            }
            return url + "?imageView2/1/w/300/h/200";
        }
        return url;
    }
}
