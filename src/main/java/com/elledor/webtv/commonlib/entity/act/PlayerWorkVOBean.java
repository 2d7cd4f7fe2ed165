/*
 * Pairs one PlayerWorksBean with a list of ActivityImageBean items and flattens both into a
 * Parcel, the object first and the list second. PlayerVOBean holds a list of these and rebuilds
 * them through CREATOR.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerWorkVOBean implements Parcelable {

    private PlayerWorksBean playerWorks;
    private List<ActivityImageBean> images;

    public PlayerWorkVOBean() {
    }

    public List<ActivityImageBean> getImages() {
        return images;
    }

    public PlayerWorksBean getPlayerWorks() {
        return playerWorks;
    }

    public void setImages(List<ActivityImageBean> images) {
        this.images = images;
    }

    public void setPlayerWorks(PlayerWorksBean playerWorks) {
        this.playerWorks = playerWorks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The work is written with its class name so readParcelable can locate
        // PlayerWorksBean.CREATOR. The images list is written as a count plus elements, or -1 when
        // null, and read back through ActivityImageBean.CREATOR.
        dest.writeParcelable(this.playerWorks, flags);
        dest.writeTypedList(this.images);
    }

    protected PlayerWorkVOBean(Parcel in) {
        this.playerWorks = in.readParcelable(PlayerWorksBean.class.getClassLoader());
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
}
