/*
 * Serializable mutable style setting: a position plus commonStyle and videoStyle codes. All three
 * are ints with setters, so an instance can be built or changed in code rather than only loaded.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class NewsStyleBean implements Serializable {
    private int position;
    private int commonStyle;
    private int videoStyle;

    public int getPosition() {
        return position;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }
}
