/*
 * Holds one activity list entry (its status codes, vote, activity and images) and lets it pass
 * between Android components as a Parcelable. writeToParcel emits actStatus, voteStatus, vote,
 * applyStatus, activity, images, and the Parcel constructor reads them back in that same order.
 * That order differs from the field declaration order. CREATOR is the entry point Android uses to
 * rebuild instances from a Parcel.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityListTempBean implements Parcelable {
    /**
     * actStatus : 3
     * voteStatus : 1
     * vote : {}
     * activity : {...}
     * images : [{...},...]
     */

    private int actStatus;//活动状态 -1已取消 1未发布 2未报名 3报名中 4候选中 5候选结束 6正式
    private int voteStatus;//投票状态 -1无投票活动 0未开始投票 1正在投票中 3投票结束
    private int applyStatus;//报名状态 -1无报名活动 0未开始报名 1正在报名中
    private ActVoteBean vote;//投票活动
    private ActivityBean activity;//活动实体
    private List<ActivityImageBean> images;//活动图片

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them. Moving applyStatus next to
     * the other status ints here without doing the same in writeToParcel would shift every later
     * read.
     */
    protected ActivityListTempBean(Parcel in) {
        actStatus = in.readInt();
        voteStatus = in.readInt();
        // A vote written as null comes back as null, because writeParcelable records a null
        // marker.
        vote = in.readParcelable(ActVoteBean.class.getClassLoader());
        applyStatus = in.readInt();
        activity = in.readParcelable(ActivityBean.class.getClassLoader());
        // A null images list written by writeTypedList comes back as null here, not as an empty
        // list.
        images = in.createTypedArrayList(ActivityImageBean.CREATOR);
    }

    public static final Creator<ActivityListTempBean> CREATOR = new Creator<ActivityListTempBean>() {
        @Override
        public ActivityListTempBean createFromParcel(Parcel in) {
            return new ActivityListTempBean(in);
        }

        @Override
        public ActivityListTempBean[] newArray(int size) {
            return new ActivityListTempBean[size];
        }
    };

    public int getActStatus() {
        return actStatus;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public ActVoteBean getVote() {
        return vote;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }

    public void setVote(ActVoteBean vote) {
        this.vote = vote;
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
        // Each write type and position must match the constructor's read at the same step, since a
        // Parcel has no field names.
        dest.writeInt(actStatus);
        dest.writeInt(voteStatus);
        dest.writeParcelable(vote, flags);
        dest.writeInt(applyStatus);
        dest.writeParcelable(activity, flags);
        dest.writeTypedList(images);
    }
}
