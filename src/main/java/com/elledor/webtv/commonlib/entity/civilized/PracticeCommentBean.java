/*
 * Holds one comment as five strings, set together by the constructor and only readable afterwards,
 * since no field has a setter.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeCommentBean implements Serializable {
    private String content;
    private String phone;
    private String createDate;
    private String nickName;
    private String logo;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance is built
     * with all five values; nulls are stored as given.
     */
    public PracticeCommentBean(String content, String phone, String createDate, String nickName, String logo) {
        this.content = content;
        this.phone = phone;
        this.createDate = createDate;
        this.nickName = nickName;
        this.logo = logo;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }
}
