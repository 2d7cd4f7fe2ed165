/*
 * Holds one message: id, title, content, image, link and createTime, an int isRead flag, an int
 * skip code and a contentType string paired with an int contentId. All fields are read through
 * getters only.
 */
package com.elledor.webtv.commonlib.entity.config;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String image;
    private String link;
    private String createTime;
    /**
     * isRead and skip are ints rather than booleans, and this class does not interpret their
     * values.
     */
    private int isRead;
    private int skip;
    private String contentType;
    private int contentId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getSkip() {
        return skip;
    }

    public String getContentType() {
        return contentType;
    }

    public int getContentId() {
        return contentId;
    }
}
