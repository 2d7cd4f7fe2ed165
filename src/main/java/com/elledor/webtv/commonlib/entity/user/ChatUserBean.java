/*
 * Read-only chat user profile of three strings, telphone, nickName and logo, each null when not
 * supplied.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class ChatUserBean implements Serializable {
    private String telphone;
    private String nickName;
    private String logo;

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }
}
