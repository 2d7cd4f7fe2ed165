/*
 * Parcelable holder for one PlayerWorksBean and a list of ActivityImageBean images. writeToParcel
 * writes the works object and then the list, and CREATOR passes the Parcel to the protected
 * constructor, which reads them back in that order.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerWorkVOBean implements Parcelable{
    private PlayerWorksBean playerWorks;
    private List<ActivityImageBean> images;

    public PlayerWorksBean getPlayerWorks() {
        return playerWorks;
    }

    public void setPlayerWorks(PlayerWorksBean playerWorks) {
        this.playerWorks = playerWorks;
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads playerWorks first and images second, so any change to this order
        // must be made there too.
        dest.writeParcelable(this.playerWorks, flags);
        dest.writeTypedList(this.images);
    }

    public PlayerWorkVOBean() {
    }

    protected PlayerWorkVOBean(Parcel in) {
        this.playerWorks = in.readParcelable(PlayerWorksBean.class.getClassLoader());
        // Each element is built with ActivityImageBean.CREATOR; a null list written by
        // writeTypedList comes back as null.
        this.images = in.createTypedArrayList(ActivityImageBean.CREATOR);
    }

    public static final Creator<PlayerWorkVOBean> CREATOR = new Creator<PlayerWorkVOBean>() {
        @Override
        public PlayerWorkVOBean createFromParcel(Parcel source) {
            return new PlayerWorkVOBean(source);
        }

        @Override
        public PlayerWorkVOBean[] newArray(int size) {
            return new PlayerWorkVOBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
