/*
 * Bundles one PlayerBean, two lists of nested parcelable records and five Integer values, and
 * flattens the whole tree into a Parcel. writeToParcel hands each child to its own writeToParcel,
 * and the protected constructor rebuilds the children through their CREATOR fields. A change in
 * any child's field order therefore changes this object's wire format too.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerVOBean implements Parcelable {

    private PlayerBean player;//选手信息
    private List<PlayerViewResultBean> results;//评择标准的结果
    private Integer voteNumber;//选手的投票数
    private List<PlayerWorkVOBean> playerWorksList;//作品列表
    /**
     * Starts at 0 only for objects made with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever was written, which is null if setIsSelected(null) was called.
     */
    private Integer isSelected = 0;//0：表示未选中
    private Integer ranking;//排名
    private Integer applyCoverWidth;//报名封面宽
    private Integer applyCoverHeight;//报名封面高

    public PlayerVOBean() {
    }

    public Integer getApplyCoverHeight() {
        return applyCoverHeight;
    }

    public Integer getApplyCoverWidth() {
        return applyCoverWidth;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public PlayerBean getPlayer() {
        return player;
    }

    public List<PlayerWorkVOBean> getPlayerWorksList() {
        return playerWorksList;
    }

    public Integer getRanking() {
        return ranking;
    }

    public List<PlayerViewResultBean> getResults() {
        return results;
    }

    public Integer getVoteNumber() {
        return voteNumber;
    }

    public void setApplyCoverHeight(Integer applyCoverHeight) {
        this.applyCoverHeight = applyCoverHeight;
    }

    public void setApplyCoverWidth(Integer applyCoverWidth) {
        this.applyCoverWidth = applyCoverWidth;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public void setPlayerWorksList(List<PlayerWorkVOBean> playerWorksList) {
        this.playerWorksList = playerWorksList;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setResults(List<PlayerViewResultBean> results) {
        this.results = results;
    }

    public void setVoteNumber(Integer voteNumber) {
        this.voteNumber = voteNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the fields, so readParcelable can
        // find PlayerBean.CREATOR. A null player is written as a null marker and reads back as
        // null.
        dest.writeParcelable(this.player, flags);
        // writeTypedList writes the element count, or -1 for a null list, followed by each
        // element. createTypedArrayList mirrors this, so a null list reads back as null and an
        // empty one as an empty ArrayList.
        dest.writeTypedList(this.results);
        dest.writeValue(this.voteNumber);
        dest.writeTypedList(this.playerWorksList);
        dest.writeValue(this.isSelected);
        dest.writeValue(this.ranking);
        dest.writeValue(this.applyCoverWidth);
        dest.writeValue(this.applyCoverHeight);
    }

    protected PlayerVOBean(Parcel in) {
        this.player = in.readParcelable(PlayerBean.class.getClassLoader());
        // Reads results before voteNumber and playerWorksList, matching writeToParcel. Swapping
        // two lines on only one side shifts every later read.
        this.results = in.createTypedArrayList(PlayerViewResultBean.CREATOR);
        this.voteNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerWorksList = in.createTypedArrayList(PlayerWorkVOBean.CREATOR);
        this.isSelected = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ranking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.applyCoverWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.applyCoverHeight = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<PlayerVOBean> CREATOR = new Creator<PlayerVOBean>() {
        @Override
        public PlayerVOBean createFromParcel(Parcel source) {
            return new PlayerVOBean(source);
        }

        @Override
        public PlayerVOBean[] newArray(int size) {
            return new PlayerVOBean[size];
        }
    };
}
