/*
 * Carries one activity's detail data: the nested activity, live and catalog objects, lists of
 * comments, images and players, and Integer counts and flags. Nested objects are parcelled with
 * writeParcelable and lists with writeTypedList, so every element type must itself be Parcelable
 * with a CREATOR. The parcel order differs from the field order, and only the parcel order has to
 * match between writeToParcel and the constructor. The single declared constructor is protected
 * and takes a Parcel, so code outside the package and its subclasses cannot create one with new.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActDetailsBean implements Parcelable {

    private ActivityListTempBean activity;
    private Integer commentCount;
    private ActivityLiveBean activityLive;
    private Integer sumVote;
    private Integer sumPlayer;
    private Integer sumCollection;
    /**
     * Counts and flags are Integer, so an absent value stays null, and unboxing one into an int
     * throws.
     */
    private Integer isCollection;
    private Integer isFull;
    private Catalog catalog;
    private List<ActCommentBean> comment;
    private List<ActivityImageBean> images;
    private List<PlayerVOBean> players;

    public Integer getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }

    public Integer getSumVote() {
        return sumVote;
    }

    public void setSumVote(Integer sumVote) {
        this.sumVote = sumVote;
    }

    public ActivityLiveBean getActivityLive() {
        return activityLive;
    }

    public void setActivityLive(ActivityLiveBean activityLive) {
        this.activityLive = activityLive;
    }

    public Integer getSumPlayer() {
        return sumPlayer;
    }

    public void setSumPlayer(Integer sumPlayer) {
        this.sumPlayer = sumPlayer;
    }

    public Integer getSumCollection() {
        return sumCollection;
    }

    public void setSumCollection(Integer sumCollection) {
        this.sumCollection = sumCollection;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<PlayerVOBean> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerVOBean> players) {
        this.players = players;
    }

    public ActivityListTempBean getActivity() {
        return activity;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    public void setActivity(ActivityListTempBean activity) {
        this.activity = activity;
    }

    public List<ActCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<ActCommentBean> comment) {
        this.comment = comment;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }

    public Integer getIsFull() {
        return isFull;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: the comments list, then the activity, activityLive and catalog parcelables,
        // then the images and players lists, then six Integer values.
        dest.writeTypedList(this.comment);
        // writeParcelable stores the class name before the object, or a null marker. The reader
        // therefore needs a class loader, and it gets null back for a null field.
        dest.writeParcelable(this.activity, flags);
        dest.writeParcelable(this.activityLive, flags);
        dest.writeParcelable(this.catalog, flags);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.players);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.sumVote);
        dest.writeValue(this.sumPlayer);
        dest.writeValue(this.isFull);
        dest.writeValue(this.isCollection);
        dest.writeValue(this.sumCollection);
    }

    protected ActDetailsBean(Parcel in) {
        // Each list must be rebuilt with the CREATOR of the same element type it was written with,
        // at the same position.
        this.comment = in.createTypedArrayList(ActCommentBean.CREATOR);
        this.activity = in.readParcelable(ActivityListTempBean.class.getClassLoader());
        this.activityLive = in.readParcelable(ActivityLiveBean.class.getClassLoader());
        this.catalog = in.readParcelable(Catalog.class.getClassLoader());
        this.images = in.createTypedArrayList(ActivityImageBean.CREATOR);
        this.players = in.createTypedArrayList(PlayerVOBean.CREATOR);
        // The six Integer reads follow the written order, not the field order. A new field must be
        // added at the same point in both methods, or every later value shifts.
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumVote = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumPlayer = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isFull = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCollection = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumCollection = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ActDetailsBean> CREATOR = new Creator<ActDetailsBean>() {
        @Override
        public ActDetailsBean createFromParcel(Parcel source) {
            return new ActDetailsBean(source);
        }

        @Override
        public ActDetailsBean[] newArray(int size) {
            return new ActDetailsBean[size];
        }
    };
}
