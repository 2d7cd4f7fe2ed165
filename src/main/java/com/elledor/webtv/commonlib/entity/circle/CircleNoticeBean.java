/*
 * Describes one notice: an id, an int type, a title, a message, the id of a linked item and a
 * creation time kept as a string. All fields are read-only.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class CircleNoticeBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String msg;
    private int linkId;
    /**
     * Unlike gmtCreate in the other beans, this field is named gmt_create, and its getter keeps
     * the same spelling.
     */
    private String gmt_create;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getGmt_create() {
        return gmt_create;
    }
}
