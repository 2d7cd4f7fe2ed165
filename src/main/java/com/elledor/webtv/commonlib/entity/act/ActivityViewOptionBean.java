/*
 * Represents one selectable option of an activity form field, tied to its field through
 * activityViewId, and makes it Parcelable. writeToParcel writes id, optionName, activityViewId,
 * and the Parcel constructor reads them in that order. ActivityViewBean rebuilds its option list
 * through CREATOR.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityViewOptionBean implements Parcelable {
    /**
     * id : 64
     * optionName : 复选框
     * activityViewId : 30
     */

    private Integer id;
    private String optionName;
    private Integer activityViewId;

    public ActivityViewOptionBean() {
    }

    public Integer getActivityViewId() {
        return activityViewId;
    }

    public Integer getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setActivityViewId(Integer activityViewId) {
        this.activityViewId = activityViewId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null, and readValue in the constructor returns it as a
        // null Integer.
        dest.writeValue(id);
        dest.writeString(optionName);
        dest.writeValue(activityViewId);
    }

    /**
     * Must mirror writeToParcel exactly: an Integer, then a String, then an Integer.
     */
    protected ActivityViewOptionBean(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        optionName = in.readString();
        activityViewId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ActivityViewOptionBean> CREATOR = new Creator<ActivityViewOptionBean>() {
        @Override
        public ActivityViewOptionBean createFromParcel(Parcel in) {
            return new ActivityViewOptionBean(in);
        }

        @Override
        public ActivityViewOptionBean[] newArray(int size) {
            return new ActivityViewOptionBean[size];
        }
    };
}
