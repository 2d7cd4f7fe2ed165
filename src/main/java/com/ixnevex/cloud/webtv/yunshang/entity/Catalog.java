/*
 * Holds nine string fields describing one entry and passes them through an Android Parcel.
 * writeToParcel and the Parcel constructor must stay in step, field for field.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子目录
 */
public class Catalog implements Parcelable{

    /**
     * Every field, id and parentid included, is a String, so any comparison of these values is a
     * text comparison and not a numeric one.
     */
    private String id;//栏目ID
    private String innercode;
    private String name;//栏目名
    private String parentid;//父级栏目ID
    private String logo;//栏目封面图地址
    private String type;
    private String appstyle;//栏目样式
    /**
     * isleaf is text rather than a boolean, and this class does not check which strings it holds.
     */
    private String isleaf;//是否是叶子
    private String appparam;//操作参数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(String isleaf) {
        this.isleaf = isleaf;
    }

    public String getAppparam() {
        return appparam;
    }

    public void setAppparam(String appparam) {
        this.appparam = appparam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each of the nine writes uses writeString, so a null field travels as null and comes back
        // as null.
        dest.writeString(this.id);
        dest.writeString(this.innercode);
        dest.writeString(this.name);
        dest.writeString(this.parentid);
        dest.writeString(this.logo);
        dest.writeString(this.type);
        dest.writeString(this.appstyle);
        dest.writeString(this.isleaf);
        dest.writeString(this.appparam);
    }

    /**
     * Each read must also use the same call type as its write. Because every slot is a string, a
     * misordered read raises no error but puts values into the wrong fields; for example, reading
     * parentid before name would swap the two.
     */
    protected Catalog(Parcel in) {
        // must read in the same order as writeToParcel writes
        this.id = in.readString();
        this.innercode = in.readString();
        this.name = in.readString();
        this.parentid = in.readString();
        this.logo = in.readString();
        this.type = in.readString();
        this.appstyle = in.readString();
        this.isleaf = in.readString();
        this.appparam = in.readString();
    }

    /**
     * The field is named CREATOR and is public static so that the Parcelable machinery can find it
     * by reflection when unparcelling Catalog values.
     */
    public static final Parcelable.Creator<Catalog> CREATOR = new Parcelable.Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel source) {
            return new Catalog(source);
        }

        @Override
        public Catalog[] newArray(int size) {
            // Elements of the returned array start as null.
            return new Catalog[size];
        }
    };
}
