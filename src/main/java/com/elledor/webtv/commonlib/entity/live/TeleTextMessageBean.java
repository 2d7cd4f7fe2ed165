/*
 * Serializable mutable message with a room id, action, message type, sender username, nickname and
 * logo, and the message text. Its fields have setters, so a message can be built field by field in
 * code, not only filled from received data.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class TeleTextMessageBean implements Serializable {
    /**
     * No constructor sets any field, so a message built in code starts with all seven Strings
     * null. Callers must set each one they need before use.
     */
    private String rid;
    private String action;
    private String msgType;
    private String username;
    private String nickname;
    private String logo;
    private String message;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
