/*
 * Describes one video post with counters, a like flag, a tag and a nested author record, and
 * SchoolCenterBean reuses that nested author type. Each accessor reads or overwrites exactly one
 * field, with no checks or derived values.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolVlogBean implements Serializable {
    private SchoolAuthorBean author;
    private int boost;
    private int commentCount;
    private int id;
    private String info;
    /**
     * The flag and likeCount are independent: setLike(true) leaves likeCount unchanged, so a
     * caller that flips the flag from false to true on a count of 5 must set 6 itself.
     */
    private boolean like;
    private int likeCount;
    private String logo;
    private int shareCount;
    /**
     * Keeps the SchoolThemeBean reference as given, and it is null when never set.
     */
    private SchoolThemeBean tag;
    private String videoUrl;

    public SchoolAuthorBean getAuthor() {
        return author;
    }

    public int getBoost() {
        return boost;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLogo() {
        return logo;
    }

    public int getShareCount() {
        return shareCount;
    }

    public SchoolThemeBean getTag() {
        return tag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLike() {
        return like;
    }

    public void setAuthor(SchoolAuthorBean author) {
        this.author = author;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTag(SchoolThemeBean tag) {
        this.tag = tag;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * It is static, so it can be created without an enclosing SchoolVlogBean and used as a field
     * type by SchoolCenterBean. It implements Serializable itself, because a field of a serialized
     * outer object must be serializable too.
     */
    public static class SchoolAuthorBean implements Serializable {
        private String logo;
        private String nickName;
        private String username;

        public String getLogo() {
            return logo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUsername() {
            return username;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
