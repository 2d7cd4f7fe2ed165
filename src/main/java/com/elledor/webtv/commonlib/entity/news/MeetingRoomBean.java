/*
 * Serializable read-only record of a meeting's id, name and messageRule, an int code this class
 * does not interpret.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class MeetingRoomBean implements Serializable {
    private int id;
    private String meetingName;
    private int messageRule;

    public int getId() {
        return id;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public int getMessageRule() {
        return messageRule;
    }
}
