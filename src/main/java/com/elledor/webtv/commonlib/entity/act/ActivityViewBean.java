/*
 * Describes one form field of an activity (its detail record, selectable options, a numeric view
 * type and the type's display name) and makes it Parcelable. writeToParcel emits activityView,
 * viewOptions, viewType, typeName, and the Parcel constructor reads them in the same order. Nested
 * detail and option beans are parceled through their own CREATORs. The public no-arg constructor
 * leaves every reference null and viewType 0, to be filled through setters.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityViewBean implements Parcelable {
    /**
     * activityView : {id: 29, viewText: "联系你", typeId: 1, sort: 1, description: "随时掌握审核进度", activityId: 32, isRequired: 1}
     * viewOptions : [{...},...]
     * viewType : 1
     * typeName : 输入框
     */

    private ActivityViewDetailBean activityView;
    /**
     * Null until set; a null list round-trips through a Parcel as null.
     */
    private List<ActivityViewOptionBean> viewOptions;
    private int viewType;
    private String typeName;

    public ActivityViewBean() {
    }

    public ActivityViewDetailBean getActivityView() {
        return activityView;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ActivityViewOptionBean> getViewOptions() {
        return viewOptions;
    }

    public int getViewType() {
        return viewType;
    }

    public void setActivityView(ActivityViewDetailBean activityView) {
        this.activityView = activityView;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setViewOptions(List<ActivityViewOptionBean> viewOptions) {
        this.viewOptions = viewOptions;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on to the nested bean's writeToParcel.
        dest.writeParcelable(activityView, flags);
        dest.writeTypedList(viewOptions);
        dest.writeInt(viewType);
        dest.writeString(typeName);
    }

    protected ActivityViewBean(Parcel in) {
        activityView = in.readParcelable(ActivityViewDetailBean.class.getClassLoader());
        // Each option is rebuilt by ActivityViewOptionBean.CREATOR, matching the writeTypedList
        // call in writeToParcel.
        viewOptions = in.createTypedArrayList(ActivityViewOptionBean.CREATOR);
        viewType = in.readInt();
        typeName = in.readString();
    }

    public static final Creator<ActivityViewBean> CREATOR = new Creator<ActivityViewBean>() {
        @Override
        public ActivityViewBean createFromParcel(Parcel in) {
            return new ActivityViewBean(in);
        }

        @Override
        public ActivityViewBean[] newArray(int size) {
            return new ActivityViewBean[size];
        }
    };
}
