/*
 * Pairs an ActivityBean with its image list, a vote object and three status ints, and parcels them
 * for ActDetailsBean, which writes it with writeParcelable. Fields are written and read in
 * declaration order, so a new field must go at the same spot in both writeToParcel and the Parcel
 * constructor.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityListTempBean implements Parcelable {

    /**
     * The status fields are primitive ints, so they default to 0 when unset and go through
     * writeInt with no null check, unlike the Integer fields of ActDetailsBean.
     */
    private int actStatus;
    private int voteStatus;
    private ActVoteBean vote;
    private int applyStatus;
    private ActivityBean activity;
    private List<ActivityImageBean> images;

    public int getApplyStatus() {
        return applyStatus;
    }

    public ActVoteBean getVote() {
        return vote;
    }

    public void setVote(ActVoteBean vote) {
        this.vote = vote;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actStatus);
        dest.writeInt(this.voteStatus);
        // The vote object sits between two ints in the stream, so the constructor must read it at
        // exactly that point.
        dest.writeParcelable(this.vote, flags);
        dest.writeInt(this.applyStatus);
        dest.writeParcelable(this.activity, flags);
        dest.writeTypedList(this.images);
    }

    protected ActivityListTempBean(Parcel in) {
        this.actStatus = in.readInt();
        this.voteStatus = in.readInt();
        this.vote = in.readParcelable(ActVoteBean.class.getClassLoader());
        this.applyStatus = in.readInt();
        this.activity = in.readParcelable(ActivityBean.class.getClassLoader());
        // A null image list comes back as null, not as an empty list.
        this.images = in.createTypedArrayList(ActivityImageBean.CREATOR);
    }

    public static final Creator<ActivityListTempBean> CREATOR = new Creator<ActivityListTempBean>() {
        @Override
        public ActivityListTempBean createFromParcel(Parcel source) {
            return new ActivityListTempBean(source);
        }

        @Override
        public ActivityListTempBean[] newArray(int size) {
            return new ActivityListTempBean[size];
        }
    };
}
