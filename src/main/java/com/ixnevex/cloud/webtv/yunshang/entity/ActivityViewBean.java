/*
 * Groups an ActivityViewDetailBean, a list of ActivityViewOptionBean entries, an int viewType and
 * a typeName string, and passes them through an Android Parcel. writeToParcel and the protected
 * Parcel constructor must handle these four fields in the same order.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityViewBean implements Parcelable {

    private ActivityViewDetailBean activityView;
    private List<ActivityViewOptionBean> viewOptions;
    private int viewType;
    private String typeName;

    public ActivityViewDetailBean getActivityView() {
        return activityView;
    }

    public void setActivityView(ActivityViewDetailBean activityView) {
        this.activityView = activityView;
    }

    public List<ActivityViewOptionBean> getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(List<ActivityViewOptionBean> viewOptions) {
        this.viewOptions = viewOptions;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its data and forwards
        // flags to it; a null activityView is written as a null marker.
        dest.writeParcelable(this.activityView, flags);
        dest.writeTypedList(this.viewOptions);
        dest.writeInt(this.viewType);
        dest.writeString(this.typeName);
    }

    /**
     * The public no-argument constructor lets code build an instance and fill it through setters,
     * with every field starting as null or 0.
     */
    public ActivityViewBean() {
    }

    protected ActivityViewBean(Parcel in) {
        // The class loader passed here resolves the class name that writeParcelable recorded when
        // the nested object is rebuilt.
        this.activityView = in.readParcelable(ActivityViewDetailBean.class.getClassLoader());
        // Returns null when the list was written as null.
        this.viewOptions = in.createTypedArrayList(ActivityViewOptionBean.CREATOR);
        this.viewType = in.readInt();
        this.typeName = in.readString();
    }

    public static final Creator<ActivityViewBean> CREATOR = new Creator<ActivityViewBean>() {
        @Override
        public ActivityViewBean createFromParcel(Parcel source) {
            return new ActivityViewBean(source);
        }

        @Override
        public ActivityViewBean[] newArray(int size) {
            return new ActivityViewBean[size];
        }
    };
}
