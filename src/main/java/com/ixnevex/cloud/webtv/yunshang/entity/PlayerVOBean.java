/*
 * Carries one player's data between Android components as a Parcelable: the player, a list of
 * PlayerViewResultBean items, a vote count, a list of works, cover width and height, and a
 * ranking. writeToParcel and the protected Parcel constructor form a pair that must handle the
 * same fields in the same order. CREATOR is the entry point Android uses to rebuild an instance or
 * allocate an array of them.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerVOBean implements Parcelable {
    private PlayerBean player;
    private List<PlayerViewResultBean> results;
    private Integer voteNumber;
    private List<PlayerWorkVOBean> playerWorksList;
    private Integer applyCoverWidth;
    private Integer applyCoverHeight;
    private Integer ranking;

    public PlayerBean getPlayer() {
        return player;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public List<PlayerViewResultBean> getResults() {
        return results;
    }

    public void setResults(List<PlayerViewResultBean> results) {
        this.results = results;
    }

    public Integer getVoteNumber() {
        return voteNumber;
    }

    public void setVoteNumber(Integer voteNumber) {
        this.voteNumber = voteNumber;
    }

    public List<PlayerWorkVOBean> getPlayerWorksList() {
        return playerWorksList;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getApplyCoverWidth() {
        return applyCoverWidth;
    }

    public void setApplyCoverWidth(Integer applyCoverWidth) {
        this.applyCoverWidth = applyCoverWidth;
    }

    public Integer getApplyCoverHeight() {
        return applyCoverHeight;
    }

    public void setApplyCoverHeight(Integer applyCoverHeight) {
        this.applyCoverHeight = applyCoverHeight;
    }

    public void setPlayerWorksList(List<PlayerWorkVOBean> playerWorksList) {
        this.playerWorksList = playerWorksList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is player, results, voteNumber, playerWorksList, and the Parcel
        // constructor reads back exactly this sequence. Reordering one side without the other
        // makes each read consume bytes meant for a different field.
        dest.writeParcelable(this.player, flags);
        dest.writeTypedList(this.results);
        // writeValue tags the value with its type, so a null voteNumber comes back as null from
        // readValue.
        dest.writeValue(this.voteNumber);
        dest.writeTypedList(this.playerWorksList);
    }

    public PlayerVOBean() {
    }

    protected PlayerVOBean(Parcel in) {
        // readParcelable needs PlayerBean's class loader to locate that class while unmarshalling.
        this.player = in.readParcelable(PlayerBean.class.getClassLoader());
        this.results = in.createTypedArrayList(PlayerViewResultBean.CREATOR);
        this.voteNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerWorksList = in.createTypedArrayList(PlayerWorkVOBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayerVOBean> CREATOR = new Parcelable.Creator<PlayerVOBean>() {
        @Override
        public PlayerVOBean createFromParcel(Parcel source) {
            return new PlayerVOBean(source);
        }

        @Override
        public PlayerVOBean[] newArray(int size) {
            return new PlayerVOBean[size];
        }
    };

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
