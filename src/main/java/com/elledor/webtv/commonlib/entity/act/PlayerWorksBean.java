/*
 * Mutable holder for nine nullable fields, three Integer values and six strings, with Parcelable
 * support. PlayerWorkVOBean carries one of these and rebuilds it through readParcelable, which
 * finds CREATOR through this class. writeToParcel and the protected constructor share one fixed
 * field order.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选手作品
 */
public class PlayerWorksBean implements Parcelable {

    /**
     * id : 1
     * playerId : 1
     * name : 集体舞
     * description : 集体舞
     * Url :
     * videoCover : ------
     * type : 2
     * createTime :
     * videoUrl : www
     */

    private Integer id;
    private Integer playerId;
    private String name;
    private String description;
    private String Url;
    private String videoCover;
    /**
     * Boxed, so an absent type stays null. Code that compares it with an int must check for null
     * first, or unboxing throws NullPointerException.
     */
    private Integer type;//0:为视频 1:栏目 2:图片
    private String createTime;
    private String videoUrl;

    public PlayerWorksBean() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return Url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        // The field Url and the parameter url differ only in case, so they are separate
        // identifiers and the bare assignment reaches the field. If the parameter were named Url
        // it would shadow the field, and this.Url would be needed.
        Url = url;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, playerId, name, description, Url, videoCover, type, createTime,
        // videoUrl. Integers go through writeValue so that null survives; strings go through
        // writeString, which also accepts null.
        dest.writeValue(this.id);
        dest.writeValue(this.playerId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.Url);
        dest.writeString(this.videoCover);
        dest.writeValue(this.type);
        dest.writeString(this.createTime);
        dest.writeString(this.videoUrl);
    }

    protected PlayerWorksBean(Parcel in) {
        // Mirrors writeToParcel line for line. Inserting a field on one side only misaligns this
        // object and also the images list that PlayerWorkVOBean reads right after it.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.description = in.readString();
        this.Url = in.readString();
        this.videoCover = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.videoUrl = in.readString();
    }

    public static final Creator<PlayerWorksBean> CREATOR = new Creator<PlayerWorksBean>() {
        @Override
        public PlayerWorksBean createFromParcel(Parcel source) {
            return new PlayerWorksBean(source);
        }

        @Override
        public PlayerWorksBean[] newArray(int size) {
            return new PlayerWorksBean[size];
        }
    };
}
