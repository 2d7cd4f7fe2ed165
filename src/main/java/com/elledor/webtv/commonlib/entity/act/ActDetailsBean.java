/*
 * Bundles everything shown for one activity into a single Parcelable: the activity itself, its
 * live data, catalog, images, players, comments, vote settings and several counters. Nested beans
 * travel inside the same parcel. Lists go out through writeTypedList and come back through
 * createTypedArrayList with each element type's CREATOR. Single objects go through writeParcelable
 * and readParcelable. The only constructor reads from a Parcel, so instances come from CREATOR or
 * from code in this package, and the setters then replace individual parts.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActDetailsBean implements Parcelable {
    private ActivityLiveBean activityLive;
    /**
     * writeTypedList encodes a null list as a length of -1, and createTypedArrayList turns that
     * back into null, so null and empty lists stay distinct after a round trip.
     */
    private List<ActCommentBean> comment;
    /**
     * The counters are boxed Integers and may be null; they are sent with writeValue so that null
     * survives the parcel.
     */
    private Integer commentCount;
    private ActivityListTempBean activity;
    private Catalog catalog;
    private List<ActivityImageBean> images;
    private List<PlayerVOBean> players;
    private Integer sumVote;
    private Integer sumPlayer;
    private ActVoteBean vote;
    private Integer isFull;
    private Integer isCollection;
    private Integer sumCollection;

    /**
     * The field order here is the wire format and must match writeToParcel step for step. Comment
     * list first, then the three parcelables, the two other lists, the six counters, and vote
     * last.
     */
    protected ActDetailsBean(Parcel in) {
        // Each createTypedArrayList call needs the element type's own CREATOR, because that
        // CREATOR decides how many values each element consumes from the parcel.
        this.comment = in.createTypedArrayList(ActCommentBean.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and returns null when
        // null was written, so activity, activityLive and catalog may each come back null.
        this.activity = in.readParcelable(ActivityListTempBean.class.getClassLoader());
        this.activityLive = in.readParcelable(ActivityLiveBean.class.getClassLoader());
        this.catalog = in.readParcelable(Catalog.class.getClassLoader());
        this.images = in.createTypedArrayList(ActivityImageBean.CREATOR);
        this.players = in.createTypedArrayList(PlayerVOBean.CREATOR);
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumVote = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumPlayer = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isFull = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCollection = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sumCollection = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vote = in.readParcelable(ActVoteBean.class.getClassLoader());
    }

    public ActivityListTempBean getActivity() {
        return activity;
    }

    public ActivityLiveBean getActivityLive() {
        return activityLive;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public List<ActCommentBean> getComment() {
        return comment;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public Integer getIsCollection() {
        return isCollection;
    }

    public Integer getIsFull() {
        return isFull;
    }

    public List<PlayerVOBean> getPlayers() {
        return players;
    }

    public Integer getSumCollection() {
        return sumCollection;
    }

    public Integer getSumPlayer() {
        return sumPlayer;
    }

    public Integer getSumVote() {
        return sumVote;
    }

    public ActVoteBean getVote() {
        return vote;
    }

    public void setActivity(ActivityListTempBean activity) {
        this.activity = activity;
    }

    public void setActivityLive(ActivityLiveBean activityLive) {
        this.activityLive = activityLive;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    public void setComment(List<ActCommentBean> comment) {
        this.comment = comment;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }

    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }

    public void setPlayers(List<PlayerVOBean> players) {
        this.players = players;
    }

    public void setSumCollection(Integer sumCollection) {
        this.sumCollection = sumCollection;
    }

    public void setSumPlayer(Integer sumPlayer) {
        this.sumPlayer = sumPlayer;
    }

    public void setSumVote(Integer sumVote) {
        this.sumVote = sumVote;
    }

    public void setVote(ActVoteBean vote) {
        this.vote = vote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, place its write and its read at the same position in this method and in
        // the constructor.
        dest.writeTypedList(this.comment);
        // flags is passed on so that nested parcelables see the same write context as this object.
        dest.writeParcelable(this.activity, flags);
        dest.writeParcelable(this.activityLive, flags);
        dest.writeParcelable(this.catalog, flags);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.players);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.sumVote);
        dest.writeValue(this.sumPlayer);
        dest.writeValue(this.isFull);
        dest.writeValue(this.isCollection);
        dest.writeValue(this.sumCollection);
        // vote is written last; a field added after it needs its read placed after the vote read
        // in the constructor.
        dest.writeParcelable(this.vote, flags);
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
