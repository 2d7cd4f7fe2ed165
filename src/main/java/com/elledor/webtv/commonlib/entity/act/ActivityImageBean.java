/*
 * Describes one image attached to an activity: optional links to player works and to a custom
 * view, its URL, creation time and pixel size. It is Parcelable so that lists of images can travel
 * inside ActDetailsBean through writeTypedList. Writes and reads follow one fixed order of four
 * tagged numbers, two strings and two plain ints.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityImageBean implements Parcelable {
    /**
     * id is a Long while the other ids are Integer; the write and the read for each must agree on
     * that type, because readValue returns whatever boxed type was written.
     */
    private Long id;
    private Integer activityId;
    private Integer playerWorksId;
    private Integer customViewId;
    private String url;
    private String createTime;
    /**
     * Width and height are primitive, so an image whose size was never set parcels and unparcels
     * as 0 by 0.
     */
    private int imageWidth;
    private int imageHeight;

    public ActivityImageBean() {
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getCustomViewId() {
        return customViewId;
    }

    public Long getId() {
        return id;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public Integer getPlayerWorksId() {
        return playerWorksId;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomViewId(Integer customViewId) {
        this.customViewId = customViewId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setPlayerWorksId(Integer playerWorksId) {
        this.playerWorksId = playerWorksId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four writeValue calls, then two writeString calls, then width and height as plain ints;
        // the constructor below reads in this same order.
        dest.writeValue(this.id);
        dest.writeValue(this.activityId);
        dest.writeValue(this.playerWorksId);
        dest.writeValue(this.customViewId);
        dest.writeString(this.url);
        dest.writeString(this.createTime);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
    }

    protected ActivityImageBean(Parcel in) {
        // Cast to Long to match the Long written for id; reading an Integer here would throw
        // ClassCastException.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerWorksId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customViewId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
        this.createTime = in.readString();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityImageBean> CREATOR = new Creator<ActivityImageBean>() {
        @Override
        public ActivityImageBean createFromParcel(Parcel source) {
            return new ActivityImageBean(source);
        }

        @Override
        public ActivityImageBean[] newArray(int size) {
            return new ActivityImageBean[size];
        }
    };
}
