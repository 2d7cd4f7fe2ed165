/*
 * Serializable read-only pair of a title and a URL String; the URL is not validated here.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class LuckDrawUrlBean implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
