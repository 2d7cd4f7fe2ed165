/*
 * Carries one team record as plain fields, with a getter and setter for each field, and can move
 * between Android components either by Java serialization or as a Parcelable. writeToParcel
 * flattens the ints and strings into a Parcel one after another. The protected Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence. No field is checked or derived:
 * each accessor stores or returns the value exactly as given. The no-argument constructor leaves
 * ints at 0 and references at null until setters fill them.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PracticeTeamBean implements Serializable, Parcelable {

    private int id;
    private String name;
    private String desc;
    private int institutionId;
    private int siteId;
    private String createDate;
    private String modifyDate;
    private int actScore;
    private int catalogId;
    private int actNums;
    private int actTimes;
    private String orgStatus;
    private int volNums;
    private int totalScore;
    private String streetName;
    private String typeName;
    private String volListName;
    private int userOrgId;
    private String role;

    public int getActNums() {
        return actNums;
    }

    public int getActScore() {
        return actScore;
    }

    public int getActTimes() {
        return actTimes;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public List<PracticeCatalogBean> getCatalogs() {
        return catalogs;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getInstitutionId() {
        return institutionId;
    }

    public int getIsOpenContent() {
        return isOpenContent;
    }

    public int getIsReview() {
        return isReview;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getName() {
        return name;
    }

    public String getOrgStatus() {
        return orgStatus;
    }

    public String getRole() {
        return role;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getStreetName() {
        return streetName;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUserOrgId() {
        return userOrgId;
    }

    public String getVolListName() {
        return volListName;
    }

    public int getVolNums() {
        return volNums;
    }

    public void setActNums(int actNums) {
        this.actNums = actNums;
    }

    public void setActScore(int actScore) {
        this.actScore = actScore;
    }

    public void setActTimes(int actTimes) {
        this.actTimes = actTimes;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setCatalogs(List<PracticeCatalogBean> catalogs) {
        this.catalogs = catalogs;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    public void setIsOpenContent(int isOpenContent) {
        this.isOpenContent = isOpenContent;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgStatus(String orgStatus) {
        this.orgStatus = orgStatus;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserOrgId(int userOrgId) {
        this.userOrgId = userOrgId;
    }

    public void setVolListName(String volListName) {
        this.volListName = volListName;
    }

    public void setVolNums(int volNums) {
        this.volNums = volNums;
    }

    /**
     * These fields come after the accessors but belong to the same record. In the parcel layout
     * they are written last, after role, in this order: isReview, contactName, contactPhone,
     * catalogName, isOpenContent, contentName.
     */
    private int isReview;
    private String contactName;
    private String contactPhone;
    private String catalogName;
    private int isOpenContent;
    private String contentName;

    private List<PracticeCatalogBean> catalogs;

    /**
     * Creates an empty bean with every int at 0 and every reference null. It is the only public
     * constructor, since the Parcel one is protected and is reached through CREATOR.
     */
    public PracticeTeamBean() {

    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened form holds no special objects such as file
        // descriptors; only ints and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(desc);
        parcel.writeInt(institutionId);
        parcel.writeInt(siteId);
        parcel.writeString(createDate);
        parcel.writeString(modifyDate);
        parcel.writeInt(actScore);
        parcel.writeInt(catalogId);
        parcel.writeInt(actNums);
        parcel.writeInt(actTimes);
        parcel.writeString(orgStatus);
        parcel.writeInt(volNums);
        parcel.writeInt(totalScore);
        parcel.writeString(streetName);
        parcel.writeString(typeName);
        parcel.writeString(volListName);
        parcel.writeInt(userOrgId);
        parcel.writeString(role);
        parcel.writeInt(isReview);
        parcel.writeString(contactName);
        parcel.writeString(contactPhone);
        parcel.writeString(catalogName);
        parcel.writeInt(isOpenContent);
        parcel.writeString(contentName);
    }

    /**
     * Android finds this factory only through a public static field with the exact name CREATOR
     * when it rebuilds the bean from a Parcel.
     */
    public static final Creator<PracticeTeamBean> CREATOR = new Creator<PracticeTeamBean>() {
        @Override
        public PracticeTeamBean createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the values in the order they
            // were written.
            return new PracticeTeamBean(in);
        }

        @Override
        public PracticeTeamBean[] newArray(int size) {
            // Returns an array of the requested length in which every slot is null.
            return new PracticeTeamBean[size];
        }
    };

    /**
     * Each value must be read with the same type it was written with and in the same position. A
     * string read where an int was written, or the reverse, shifts the Parcel position and
     * corrupts every field after it.
     */
    protected PracticeTeamBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        desc = in.readString();
        institutionId = in.readInt();
        siteId = in.readInt();
        createDate = in.readString();
        modifyDate = in.readString();
        actScore = in.readInt();
        catalogId = in.readInt();
        actNums = in.readInt();
        actTimes = in.readInt();
        orgStatus = in.readString();
        volNums = in.readInt();
        totalScore = in.readInt();
        streetName = in.readString();
        typeName = in.readString();
        volListName = in.readString();
        userOrgId = in.readInt();
        role = in.readString();
        isReview = in.readInt();
        contactName = in.readString();
        contactPhone = in.readString();
        catalogName = in.readString();
        isOpenContent = in.readInt();
        contentName = in.readString();
    }
}
