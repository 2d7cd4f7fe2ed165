/*
 * Holds one comment on an activity and carries it across Android component or process boundaries
 * as a Parcel. writeToParcel and the Parcel constructor are a matched pair that write and read the
 * fields in one fixed sequence. The framework reaches that constructor through CREATOR when it
 * rebuilds a single instance or a typed list, such as the comment list inside ActDetailsBean.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActCommentBean implements Parcelable {
    /**
     * Boxed, so an absent id stays null instead of defaulting to 0; writeValue and readValue carry
     * that null through the parcel.
     */
    private Integer id;
    private Integer activityId;
    private String content;
    private String commenterNickName;
    private String commenterUserName;
    private String commenterAvatar;
    private String commentTime;
    private Integer commentStatus;

    /**
     * The no-arg constructor lets callers build an empty instance and fill it through the setters;
     * every field then starts as null.
     */
    public ActCommentBean() {
    }

    public Integer getActivityId() {
        return activityId;
    }

    public Integer getCommentStatus() {
        return commentStatus;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommenterAvatar() {
        return commenterAvatar;
    }

    public String getCommenterNickName() {
        return commenterNickName;
    }

    public String getCommenterUserName() {
        return commenterUserName;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setCommentStatus(Integer commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommenterAvatar(String commenterAvatar) {
        this.commenterAvatar = commenterAvatar;
    }

    public void setCommenterNickName(String commenterNickName) {
        this.commenterNickName = commenterNickName;
    }

    public void setCommenterUserName(String commenterUserName) {
        this.commenterUserName = commenterUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Zero means nothing flattened here needs special handling, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: id, activityId, then five strings from content to
        // commentTime, then commentStatus. The constructor below must read in exactly this order,
        // or every later field receives the wrong value.
        dest.writeValue(this.id);
        dest.writeValue(this.activityId);
        dest.writeString(this.content);
        dest.writeString(this.commenterNickName);
        dest.writeString(this.commenterUserName);
        dest.writeString(this.commenterAvatar);
        dest.writeString(this.commentTime);
        dest.writeValue(this.commentStatus);
    }

    protected ActCommentBean(Parcel in) {
        // readValue returns the boxed type that was tagged at write time, so this cast holds as
        // long as the matching write passed an Integer.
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
            return new ActCommentBean[size];
        }
    };
}
