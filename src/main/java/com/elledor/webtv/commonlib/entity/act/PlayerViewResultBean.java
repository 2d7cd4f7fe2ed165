/*
 * Mutable holder for eight nullable fields, four Integer values and four strings, with getters,
 * setters and Parcelable support. PlayerVOBean stores a list of these and rebuilds it through
 * CREATOR, so the write and read order here is part of that parent's Parcel format.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerViewResultBean implements Parcelable {

    /**
     * id : 1
     * viewText :
     * resultText : 0,不够多才艺
     * playerId : 1
     * activityViewId : 1
     * videoCover :
     */

    private Integer id;
    private String viewText;//评择标准
    private String resultText;//结果
    private Integer playerId;//选手id
    private Integer activityViewId;//作品id
    private String videoCover;//视频作品封面

    /**
     * type is a String here, unlike the Integer type in PlayerWorksBean. Neither this field nor
     * isShow appears in the sample above.
     */
    private String type;
    private Integer isShow;

    public PlayerViewResultBean() {
    }

    public Integer getActivityViewId() {
        return activityViewId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public String getResultText() {
        return resultText;
    }

    public String getType() {
        return type;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getViewText() {
        return viewText;
    }

    public void setActivityViewId(Integer activityViewId) {
        this.activityViewId = activityViewId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, viewText, resultText, playerId, activityViewId, videoCover, type,
        // isShow. The constructor reads in the same order, and a mismatch corrupts every later
        // field as well as the following list elements inside PlayerVOBean.
        dest.writeValue(this.id);
        dest.writeString(this.viewText);
        dest.writeString(this.resultText);
        dest.writeValue(this.playerId);
        dest.writeValue(this.activityViewId);
        dest.writeString(this.videoCover);
        dest.writeString(this.type);
        dest.writeValue(this.isShow);
    }

    protected PlayerViewResultBean(Parcel in) {
        // Integer fields come back through readValue, so a null id or flag stays null. Strings
        // come back through readString, which also keeps null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.viewText = in.readString();
        this.resultText = in.readString();
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityViewId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.videoCover = in.readString();
        this.type = in.readString();
        this.isShow = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Passed to createTypedArrayList by PlayerVOBean, which calls createFromParcel once per list
     * element.
     */
    public static final Creator<PlayerViewResultBean> CREATOR = new Creator<PlayerViewResultBean>() {
        @Override
        public PlayerViewResultBean createFromParcel(Parcel source) {
            return new PlayerViewResultBean(source);
        }

        @Override
        public PlayerViewResultBean[] newArray(int size) {
            return new PlayerViewResultBean[size];
        }
    };
}
