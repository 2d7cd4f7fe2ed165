/*
 * Holds one view text and result text pair tied to a player and an activity view, and moves it
 * between Android components as a Parcelable. Integer fields are boxed so that null can stand for
 * an absent value. writeToParcel and the protected constructor must keep the same field order for
 * the round trip to work.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable item. All fields, including type and isShow, are written to the Parcel, so they
 * survive a round trip.
 */
public class PlayerViewResultBean implements Parcelable {
    private Integer id;
    private String viewText;
    private String resultText;
    private Integer playerId;
    private String type;
    /**
     * A boxed Integer, so an unset value reads null. Unboxing it into an int without a null check
     * throws NullPointerException.
     */
    private Integer isShow;
    private Integer activityViewId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public Integer getActivityViewId() {
        return activityViewId;
    }

    public void setActivityViewId(Integer activityViewId) {
        this.activityViewId = activityViewId;
    }


    /**
     * The write order is id, viewText, resultText, playerId, activityViewId, type, isShow, which
     * is not the declaration order. The constructor reads in this same order, so a new field must
     * go in at the same position in both methods. writeValue and writeString both carry null
     * through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.viewText);
        dest.writeString(this.resultText);
        dest.writeValue(this.playerId);
        dest.writeValue(this.activityViewId);
        dest.writeString(this.type);
        dest.writeValue(this.isShow);
    }

    public PlayerViewResultBean() {
    }

    protected PlayerViewResultBean(Parcel in) {
        // readValue returns Object, hence the cast to Integer. A null written by writeValue comes
        // back as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.viewText = in.readString();
        this.resultText = in.readString();
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityViewId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        this.isShow = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerViewResultBean> CREATOR = new Parcelable.Creator<PlayerViewResultBean>() {
        @Override
        public PlayerViewResultBean createFromParcel(Parcel source) {
            return new PlayerViewResultBean(source);
        }

        @Override
        public PlayerViewResultBean[] newArray(int size) {
            return new PlayerViewResultBean[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
