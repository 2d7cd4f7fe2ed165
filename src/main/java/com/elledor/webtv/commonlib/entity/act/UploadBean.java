/*
 * Tracks one upload item: an int type, a path and a URL, a postion and an index, and the id and
 * text of the view it belongs to. Every field has both a getter and a setter and starts at null or
 * zero.
 */
package com.elledor.webtv.commonlib.entity.act;

import java.io.Serializable;

public class UploadBean implements Serializable {
    private int type;
    private String path;
    private String url;
    /**
     * postion and index are separate ints and are never derived from each other here.
     */
    private int postion;
    private int index;
    private int viewId;
    private String viewText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }
}
