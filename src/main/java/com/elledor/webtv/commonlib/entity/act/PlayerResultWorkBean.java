/*
 * Holds a type, URL and video cover string for one result item; all three can be set, but only the
 * URL has a getter.
 */
package com.elledor.webtv.commonlib.entity.act;

import java.io.Serializable;

public class PlayerResultWorkBean implements Serializable {
    private String type;
    private String url;
    private String videoCover;

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
