/*
 * Serializable comment with content, creation date, author nickname and logo. It is set only
 * through its four-argument constructor and has no setters, so the values given at construction
 * stay fixed.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ShortVideoCommentBean implements Serializable {
    private String content;
    private String createDate;
    private String userNickName;
    private String userLogo;

    public ShortVideoCommentBean(String content, String createDate, String userNickName, String userLogo) {
        this.content = content;
        this.createDate = createDate;
        this.userNickName = userNickName;
        this.userLogo = userLogo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserLogo() {
        return userLogo;
    }
}
