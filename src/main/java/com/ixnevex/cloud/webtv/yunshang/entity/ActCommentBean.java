/*
 * Holds one comment on an activity and makes it Parcelable, so it can travel in Intents and
 * Bundles, including inside the comment list of ActDetailsBean. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores values by
 * position, not by name. CREATOR is what Parcel calls to rebuild instances.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActCommentBean implements Parcelable {

    private Integer id;
    private Integer activityId;
    private String content;
    private String commenterNickName;
    private String commenterUserName;
    private String commenterAvatar;
    private String commentTime;
    private Integer commentStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommenterNickName() {
        return commenterNickName;
    }

    public void setCommenterNickName(String commenterNickName) {
        this.commenterNickName = commenterNickName;
    }

    public String getCommenterUserName() {
        return commenterUserName;
    }

    public void setCommenterUserName(String commenterUserName) {
        this.commenterUserName = commenterUserName;
    }

    public String getCommenterAvatar() {
        return commenterAvatar;
    }

    public void setCommenterAvatar(String commenterAvatar) {
        this.commenterAvatar = commenterAvatar;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public Integer getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(Integer commentStatus) {
        this.commentStatus = commentStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer fields go through writeValue, which records a type tag and also handles null;
        // writeInt would throw when unboxing a null.
        dest.writeValue(this.id);
        dest.writeValue(this.activityId);
        dest.writeString(this.content);
        dest.writeString(this.commenterNickName);
        dest.writeString(this.commenterUserName);
        dest.writeString(this.commenterAvatar);
        dest.writeString(this.commentTime);
        dest.writeValue(this.commentStatus);
    }

    /**
     * Leaves every field null.
     */
    public ActCommentBean() {
    }

    /**
     * Reads back in write order: id, activityId, the five strings, then commentStatus. Swapping
     * two readString calls would still compile and would silently swap those values.
     */
    protected ActCommentBean(Parcel in) {
        // readValue returns null when null was written, so the cast keeps an absent id as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.commenterNickName = in.readString();
        this.commenterUserName = in.readString();
        this.commenterAvatar = in.readString();
        this.commentTime = in.readString();
        this.commentStatus = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ActCommentBean> CREATOR = new Creator<ActCommentBean>() {
        @Override
        public ActCommentBean createFromParcel(Parcel source) {
            return new ActCommentBean(source);
        }

        @Override
        public ActCommentBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ActCommentBean[size];
        }
    };
}
