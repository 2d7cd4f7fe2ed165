/*
 * Serializable read-only record of one short video: title, info, logo and video URL, uploader
 * identity fields, tag and activity ids, engagement counters and three ranking numbers. Every
 * field is set from outside; the class exposes only getters.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ShortVideoBean implements Serializable {
    private int id;
    private String title;
    private String info;
    private String logo;
    private String videoUrl;
    /**
     * username, nickname, userNickName and userLogo are separate fields that this class never
     * reconciles, so read whichever one the producer actually fills.
     */
    private String username;
    private String nickname;
    private String userNickName;
    private String userLogo;
    private int tagId;
    private String tagName;
    private int activityId;
    private int hitCount;
    private int score;
    private int thumbsCount;
    private int commentNumber;
    private int shareCount;
    /**
     * isLike is an int rather than a boolean, and its values are not interpreted here.
     */
    private int isLike;
    /**
     * The getters getdRanking, getwRanking and getmRanking keep a lower-case letter after "get".
     * JavaBeans introspection therefore maps them back to dRanking, wRanking and mRanking
     * unchanged.
     */
    private int dRanking;
    private int wRanking;
    private int mRanking;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getLogo() {
        return logo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getScore() {
        return score;
    }

    public int getThumbsCount() {
        return thumbsCount;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getdRanking() {
        return dRanking;
    }

    public int getwRanking() {
        return wRanking;
    }

    public int getmRanking() {
        return mRanking;
    }
}
