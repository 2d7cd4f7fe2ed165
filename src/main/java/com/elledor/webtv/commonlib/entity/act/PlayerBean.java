/*
 * Mutable holder for ten nullable fields, four Integer values and six strings, that can be
 * flattened into an Android Parcel and rebuilt from one. Values arrive either through the setters
 * or through the protected Parcel constructor, which CREATOR calls. A Parcel carries no field
 * names, so writeToParcel and that constructor must keep exactly the same field order.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerBean implements Parcelable {

    /**
     * id : 2
     * activityId : 1
     * code : 1
     * status : 1
     * createTime : 2020-06-18 10:30:00
     * applyUrl : wwwwww
     * origin : 1
     * creator : 61
     */

    private Integer id;
    /**
     * Being Integer rather than int, a missing value stays null, and the writeValue and readValue
     * calls below carry that null through the Parcel.
     */
    private Integer activityId;
    private String code;
    private String playerPhone;
    private String playerName;
    private Integer status;
    /**
     * Kept as a String; nothing in this class parses or checks its format.
     */
    private String createTime;
    private String applyUrl;
    private Integer origin;
    private String creator;

    /**
     * Leaves every field null until the setters fill them.
     */
    public PlayerBean() {
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrigin() {
        return origin;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPhone() {
        return playerPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerPhone(String playerPhone) {
        this.playerPhone = playerPhone;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: id, activityId, code, playerPhone, playerName, status,
        // createTime, applyUrl, origin, creator. Adding or moving a field means making the same
        // change in the constructor below; otherwise every later field reads the wrong data.
        dest.writeValue(this.id);
        dest.writeValue(this.activityId);
        dest.writeString(this.code);
        dest.writeString(this.playerPhone);
        dest.writeString(this.playerName);
        dest.writeValue(this.status);
        dest.writeString(this.createTime);
        dest.writeString(this.applyUrl);
        dest.writeValue(this.origin);
        dest.writeString(this.creator);
    }

    protected PlayerBean(Parcel in) {
        // Reads fields back in the order writeToParcel wrote them. readValue returns null where
        // null was written, and the cast matches the boxed Integer that writeValue stored.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.playerPhone = in.readString();
        this.playerName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.applyUrl = in.readString();
        this.origin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.creator = in.readString();
    }

    /**
     * The framework finds this public static final field by name to rebuild instances, for example
     * when PlayerVOBean calls readParcelable with this class's loader.
     */
    public static final Creator<PlayerBean> CREATOR = new Creator<PlayerBean>() {
        @Override
        public PlayerBean createFromParcel(Parcel source) {
            return new PlayerBean(source);
        }

        @Override
        public PlayerBean[] newArray(int size) {
            // Slots start as null.
            return new PlayerBean[size];
        }
    };
}
