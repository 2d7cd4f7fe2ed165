/*
 * Carries the voting configuration of one activity and makes it Parcelable so it can travel inside
 * ActDetailsBean. The configuration is made up of identifiers, a start and an end time kept as
 * strings, and six integer limits. The boxed Integer fields are written with writeValue so null is
 * preserved. The six primitive int fields are written with writeInt and are 0 when never set.
 * Writing and reading follow the same fixed sequence.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActVoteBean implements Parcelable {
    /**
     * id, voteRule and activityId are boxed and may be null; every field from voteNum down is
     * primitive and cannot be null.
     */
    private Integer id;
    private Integer voteRule;
    private Integer activityId;
    private String startTime;
    private String endTime;
    /**
     * Primitive int: an instance built with the no-arg constructor and never given a value reports
     * 0 here, not null.
     */
    private int voteNum;
    private int extraRule;
    private int perReceiver;
    private int perMinVote;
    private int minCoin;
    private int maxCoin;

    public ActVoteBean() {
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExtraRule() {
        return extraRule;
    }

    public Integer getId() {
        return id;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public int getMinCoin() {
        return minCoin;
    }

    public int getPerMinVote() {
        return perMinVote;
    }

    public int getPerReceiver() {
        return perReceiver;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public Integer getVoteRule() {
        return voteRule;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExtraRule(int extraRule) {
        this.extraRule = extraRule;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public void setMinCoin(int minCoin) {
        this.minCoin = minCoin;
    }

    public void setPerMinVote(int perMinVote) {
        this.perMinVote = perMinVote;
    }

    public void setPerReceiver(int perReceiver) {
        this.perReceiver = perReceiver;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public void setVoteRule(Integer voteRule) {
        this.voteRule = voteRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three writeValue calls come first, then two writeString calls, then six writeInt calls;
        // the constructor mirrors this exact order.
        dest.writeValue(this.id);
        dest.writeValue(this.voteRule);
        dest.writeValue(this.activityId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // writeInt stores a plain 4-byte value with no type tag, so the matching read must be
        // readInt, not readValue.
        dest.writeInt(this.voteNum);
        dest.writeInt(this.extraRule);
        dest.writeInt(this.perReceiver);
        dest.writeInt(this.perMinVote);
        dest.writeInt(this.minCoin);
        dest.writeInt(this.maxCoin);
    }

    protected ActVoteBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.voteRule = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        this.endTime = in.readString();
        // These six readInt calls follow the order of the writes. Swapping two of them would
        // silently exchange their values, because plain ints carry no tag that would expose the
        // mix-up.
        this.voteNum = in.readInt();
        this.extraRule = in.readInt();
        this.perReceiver = in.readInt();
        this.perMinVote = in.readInt();
        this.minCoin = in.readInt();
        this.maxCoin = in.readInt();
    }

    public static final Creator<ActVoteBean> CREATOR = new Creator<ActVoteBean>() {
        @Override
        public ActVoteBean createFromParcel(Parcel source) {
            return new ActVoteBean(source);
        }

        @Override
        public ActVoteBean[] newArray(int size) {
            return new ActVoteBean[size];
        }
    };
}
