/*
 * Holds one catalog node (id, inner code, name, parent id, leaf flag, style, logo, type and a raw
 * appparam string) and makes it Parcelable. Every field is a String, including those whose sample
 * values are numbers or a JSON object, so appparam stays unparsed text here. The Parcel order is
 * id, innercode, name, appparam, parentid, isleaf, logo, type, appstyle, which differs from the
 * field declaration order. The constructor and writeToParcel must keep to that order together.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class Catalog implements Parcelable {
    /**
     * id : 16
     * innercode : 0001
     * name : 新闻动态
     * parentid : 0
     * isleaf : 0
     * appstyle : 0
     * type : 1
     * appparam : {"isButtom":"0","isUrl":"0","isInside":"0","cutNews":"0","showMode":"8"}
     */
    private String appparam;
    /**
     * Written last in the parcel, although it is declared second.
     */
    private String appstyle;
    private String id;
    private String innercode;
    private String isleaf;
    private String name;
    private String parentid;
    private String logo;
    private String type;

    /**
     * Reads all nine strings in writeToParcel's order. Because every field is a String, swapping
     * two reads would silently swap their values rather than fail.
     */
    protected Catalog(Parcel in) {
        id = in.readString();
        innercode = in.readString();
        name = in.readString();
        appparam = in.readString();
        parentid = in.readString();
        isleaf = in.readString();
        logo = in.readString();
        type = in.readString();
        appstyle = in.readString();
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };

    /**
     * Returns the JSON text as stored, for example the sample's object string; no parsing happens
     * in this class.
     */
    public String getAppparam() {
        return appparam;
    }

    public String getAppstyle() {
        return appstyle;
    }

    public String getId() {
        return id;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getIsleaf() {
        return isleaf;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getParentid() {
        return parentid;
    }

    public String getType() {
        return type;
    }

    public void setAppparam(String appparam) {
        this.appparam = appparam;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setIsleaf(String isleaf) {
        this.isleaf = isleaf;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null in any of these fields is written by writeString and read back as null by the
        // constructor.
        dest.writeString(id);
        dest.writeString(innercode);
        dest.writeString(name);
        dest.writeString(appparam);
        dest.writeString(parentid);
        dest.writeString(isleaf);
        dest.writeString(logo);
        dest.writeString(type);
        dest.writeString(appstyle);
    }
}
