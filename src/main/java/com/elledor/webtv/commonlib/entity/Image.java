/*
 * Holds an image URL with a width and height set at construction; only the URL can be read back.
 */
package com.elledor.webtv.commonlib.entity;

import java.io.Serializable;

public class Image implements Serializable {
    private String url;
    private int width;
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
