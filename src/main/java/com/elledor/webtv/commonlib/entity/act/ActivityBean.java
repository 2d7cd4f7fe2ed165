/*
 * Describes one activity as a flat record: names and text, creator details, poster and address
 * strings, a set of Integer flags and settings, a Long view count, and six time values kept as
 * strings. Apart from its getters and setters, it only moves through a Parcel. writeToParcel emits
 * all thirty fields in one order, and the protected constructor reads them back in that same
 * order. CREATOR exposes that constructor to the framework. Every field is either a String or a
 * boxed number, so any of them may be null both before and after a round trip.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {
    /**
     * All numeric fields are boxed types, so a value the source left out stays null instead of
     * becoming 0.
     */
    private Integer id;
    private String actName;
    private String code;
    private Integer tag;
    private Integer peopleNumber;
    private String digest;
    private String posterUrl;
    private String detail;
    private Integer siteId;
    private Integer isExcess;
    private Integer commentRule;
    private String creatorNickName;
    private String creatorAvatar;
    private String creatorUserName;
    private String result;
    /**
     * The is-prefixed fields and showResult are Integer values, not booleans; this class stores
     * and parcels them as numbers and attaches no meaning to any particular value.
     */
    private Integer isComment;
    private Integer isAlbum;
    private Integer isVote;
    private Integer showResult;
    private Integer isApply;
    private Integer isPlayer;
    private Integer status;
    /**
     * pageViews is the only Long field; its write and its read both use Long, so the cast in the
     * constructor matches the type tag that writeValue records.
     */
    private Long pageViews;
    private String applyStartTime;
    private String applyEndTime;
    private String createTime;
    private String startTime;
    private String endTime;
    private String publishTime;
    private String address;

    /**
     * Getters return the stored references as they are and supply no defaults, so callers must
     * handle null for any field.
     */
    public String getActName() {
        return actName;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public String getCode() {
        return code;
    }

    public Integer getCommentRule() {
        return commentRule;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getCreatorUserName() {
        return creatorUserName;
    }

    public String getDetail() {
        return detail;
    }

    public String getDigest() {
        return digest;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsAlbum() {
        return isAlbum;
    }

    public Integer getIsApply() {
        return isApply;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public Integer getIsExcess() {
        return isExcess;
    }

    public Integer getIsPlayer() {
        return isPlayer;
    }

    public Integer getIsVote() {
        return isVote;
    }

    public Long getPageViews() {
        return pageViews;
    }

    public Integer getPeopleNumber() {
        return peopleNumber;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getResult() {
        return result;
    }

    public Integer getShowResult() {
        return showResult;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTag() {
        return tag;
    }

    /**
     * Setters accept null and store it unchanged; writeToParcel handles such nulls without any
     * special case.
     */
    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentRule(Integer commentRule) {
        this.commentRule = commentRule;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public void setCreatorUserName(String creatorUserName) {
        this.creatorUserName = creatorUserName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAlbum(Integer isAlbum) {
        this.isAlbum = isAlbum;
    }

    public void setIsApply(Integer isApply) {
        this.isApply = isApply;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public void setIsExcess(Integer isExcess) {
        this.isExcess = isExcess;
    }

    public void setIsPlayer(Integer isPlayer) {
        this.isPlayer = isPlayer;
    }

    public void setIsVote(Integer isVote) {
        this.isVote = isVote;
    }

    public void setPageViews(Long pageViews) {
        this.pageViews = pageViews;
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShowResult(Integer showResult) {
        this.showResult = showResult;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number goes through writeValue, which stores a type tag before the value and
        // only a null tag for null. Each String goes through writeString, which also handles null.
        dest.writeValue(this.id);
        dest.writeString(this.actName);
        dest.writeString(this.code);
        dest.writeValue(this.tag);
        dest.writeValue(this.peopleNumber);
        dest.writeString(this.digest);
        dest.writeString(this.posterUrl);
        dest.writeString(this.detail);
        dest.writeValue(this.siteId);
        dest.writeValue(this.isExcess);
        dest.writeValue(this.commentRule);
        dest.writeString(this.creatorNickName);
        dest.writeString(this.creatorAvatar);
        dest.writeString(this.creatorUserName);
        dest.writeString(this.result);
        // From isComment through status come seven consecutive Integer writes; each must pair with
        // the read at the same position in the constructor.
        dest.writeValue(this.isComment);
        dest.writeValue(this.isAlbum);
        dest.writeValue(this.isVote);
        dest.writeValue(this.showResult);
        dest.writeValue(this.isApply);
        dest.writeValue(this.isPlayer);
        dest.writeValue(this.status);
        // Written as a Long and tagged as such by writeValue, so changing the declared type of
        // pageViews means changing this write and the constructor's cast together.
        dest.writeValue(this.pageViews);
        // The last seven values are the six time strings followed by address, which is the
        // thirtieth and final value.
        dest.writeString(this.applyStartTime);
        dest.writeString(this.applyEndTime);
        dest.writeString(this.createTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.address);
    }

    /**
     * Reads the 30 values in the same order writeToParcel emits them. An extra or missing read on
     * either side corrupts every field that follows.
     */
    protected ActivityBean(Parcel in) {
        // readValue rebuilds the boxed value from the type tag written by writeValue and returns
        // null when null was written, so an id missing on the sending side is still null here.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actName = in.readString();
        this.code = in.readString();
        this.tag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.peopleNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.digest = in.readString();
        this.posterUrl = in.readString();
        this.detail = in.readString();
        this.siteId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isExcess = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentRule = (Integer) in.readValue(Integer.class.getClassLoader());
        this.creatorNickName = in.readString();
        this.creatorAvatar = in.readString();
        this.creatorUserName = in.readString();
        this.result = in.readString();
        this.isComment = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isAlbum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isVote = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showResult = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isApply = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPlayer = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        // This is the one read cast to Long; if the field had been written as an Integer,
        // readValue would return an Integer and this cast would throw ClassCastException.
        this.pageViews = (Long) in.readValue(Long.class.getClassLoader());
        this.applyStartTime = in.readString();
        this.applyEndTime = in.readString();
        this.createTime = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.publishTime = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing flattened here is a file descriptor or a similar special object, so zero is
        // returned.
        return 0;
    }

    /**
     * The framework looks up this field by the name CREATOR to rebuild instances; it must stay
     * public, static and final, or unparceling fails.
     */
    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            // Gives the framework a correctly typed array of the requested size, with every slot
            // null, for reading arrays of this type.
            return new ActivityBean[size];
        }
    };
}
