/*
 * Serializable profile record of one user: names, sex, logo, phone, email, codes, a checked status
 * with its fail reason, and a modification time, all kept as strings. Each field can only be read
 * through a getter, except the invite code, which callers can also replace after the object
 * exists.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String username;
    private String nickName;
    private String sex;
    private String logo;
    private String telphone;
    private String email;
    private String code;
    private String inviteCode;
    private String checked;
    private String failReason;
    private String gmtModified;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getLogo() {
        return logo;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getChecked() {
        return checked;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    /**
     * This is the only setter in the class; every other field keeps the value it already holds.
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
