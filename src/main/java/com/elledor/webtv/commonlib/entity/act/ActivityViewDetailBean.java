/*
 * Holds the settings of a single activity form field (label text, type id, sort position,
 * description, owning activity id, and required and show flags) and makes them Parcelable. All
 * numeric fields are boxed Integers, so each can be null, and they are parceled with writeValue
 * and readValue, which keep the null. The Parcel constructor mirrors writeToParcel field for
 * field, and CREATOR wraps that constructor for Android's unparceling.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityViewDetailBean implements Parcelable {
    /**
     * id : 29
     * viewText : 联系你
     * typeId : 1
     * sort : 1
     * description : 随时掌握审核进度
     * activityId : 32
     * isRequired : 1
     */

    private Integer id;
    private String viewText;
    private Integer typeId;
    private Integer sort;
    private String description;
    private Integer activityId;
    private Integer isRequired;
    /**
     * Starts null, as every boxed field here does until set, so check it before unboxing.
     */
    private Integer isShow;

    public ActivityViewDetailBean() {
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Null when unset; unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getIsRequired() {
        return isRequired;
    }

    public Integer getIsShow() {
        return isShow;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getViewText() {
        return viewText;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public void setIsShow(Integer isShow) {
        this.isShow = isShow;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, viewText, typeId, sort, description, activityId, isRequired, isShow. The
        // Parcel constructor reads the same sequence.
        dest.writeValue(id);
        // Strings use writeString, which also records null, so viewText and description can be
        // null as well.
        dest.writeString(viewText);
        dest.writeValue(typeId);
        dest.writeValue(sort);
        dest.writeString(description);
        dest.writeValue(activityId);
        dest.writeValue(isRequired);
        dest.writeValue(isShow);
    }

    protected ActivityViewDetailBean(Parcel in) {
        // Each boxed read casts to Integer rather than int, so a null written for any of these
        // fields reads back as null instead of throwing.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        viewText = in.readString();
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        activityId = (Integer) in.readValue(Integer.class.getClassLoader());
        isRequired = (Integer) in.readValue(Integer.class.getClassLoader());
        isShow = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ActivityViewDetailBean> CREATOR = new Creator<ActivityViewDetailBean>() {
        @Override
        public ActivityViewDetailBean createFromParcel(Parcel in) {
            return new ActivityViewDetailBean(in);
        }

        @Override
        public ActivityViewDetailBean[] newArray(int size) {
            return new ActivityViewDetailBean[size];
        }
    };
}
