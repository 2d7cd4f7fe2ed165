package com.elledor.webtv.module_news.news.union.town.meetingroom;

import java.io.Serializable;

/**
 * One post of a meeting room as metting/list returns it: who wrote it, when, its text and, for
 * type "2", its pictures as comma-joined URLs (the form AddMeetingModel publishes).
 */
public class MeetingRoomListBean implements Serializable {
    private int id;
    private String nickName;
    private String userAvatar;
    private String content;
    private String type;
    private String images;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }
}
