/*
 * Holds one news or media entry as a Serializable record whose public fields can be set directly
 * or through setters, both writing the same storage. Most values stay as text. Only
 * getPluralPicsFlag and getCommentCount turn their text into an int, using -1 and 0 respectively
 * for an absent value. Tags and images hang off the entry as lists of non-static inner classes, so
 * each Tag or Images instance is tied to an enclosing NewsBean and is serialized along with it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {

    public String comment;
    /**
     * commonStyle and videoStyle start at 1 here, while the same fields in
     * NormalNewsBean.ActiveAiticle start at 0, so an entry whose style is never set ends up with
     * different values in the two types.
     */
    public int commonStyle = 1;
    public int videoStyle = 1;
    public String ID;
    public String Title;
    public String Logo;
    public String PublishDate;
    /**
     * HitCount, CommentCount, GoodViewCount and clickCount are all stored as text. Only
     * CommentCount has an int-parsing getter, so callers must parse the others before doing any
     * arithmetic with them.
     */
    public String HitCount;
    public String RoomId;
    public String Summary;
    public String livetype;
    public String Type;
    public String RedirectURL;
    public String CommentCount;
    public String duration;//视频时长
    public String link;
    public String CatalogID;
    /**
     * Kept as text so that an absent value can be told apart from a number. getPluralPicsFlag maps
     * null or empty text to -1.
     */
    public String PluralPicsFlag;
    public String zccollectID;
    public String clickCount;
    public String source;  //来源
    public List<Tag> tags;
    /**
     * A primitive int, so an entry that never had it assigned reports 0.
     */
    public int counts;
    public String GoodViewCount;
    public List<Images> imagess;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns -1 when the flag text is null or empty, and otherwise its parsed value, so "2" gives
     * 2. Text such as "2a" or " 2" makes Integer.parseInt throw NumberFormatException, which is
     * not caught here. The getter returns int while the setter takes the raw String.
     */
    public int getPluralPicsFlag() {
        if (TextUtils.isEmpty(PluralPicsFlag))
            return -1;
        return Integer.parseInt(PluralPicsFlag);
    }

    public void setPluralPicsFlag(String pluralPicsFlag) {
        PluralPicsFlag = pluralPicsFlag;
    }

    public String getZccollectID() {
        return zccollectID;
    }

    public void setZccollectID(String zccollectID) {
        this.zccollectID = zccollectID;
    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * A non-static inner class. Creating one needs an enclosing NewsBean (outer.new Tag()), and
     * serializing a Tag also writes that enclosing NewsBean.
     */
    public class Tag implements Serializable {
        @Override
        public String toString() {
            return "Tag{" +
                    "id=" + id +
                    ", siteId=" + siteId +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }

        public int id;
        public int siteId;
        public String tagName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String getCatalogID() {
        return CatalogID;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }


    public String getHitCount() {
        return HitCount;
    }

    public void setHitCount(String hitCount) {
        HitCount = hitCount;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGoodViewCount() {
        return GoodViewCount;
    }

    public void setGoodViewCount(String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    /**
     * Yields 0 when StringUtils.isNotEmpty rejects the text, and the parsed number otherwise, so
     * "15" gives 15. Non-numeric text throws NumberFormatException. Unlike getPluralPicsFlag, an
     * absent value maps to 0 rather than -1.
     */
    public int getCommentCount() {
        return StringUtils.isNotEmpty(CommentCount) ? Integer.parseInt(CommentCount) : 0;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<Images> getImagess() {
        return imagess;
    }

    public void setImagess(List<Images> imagess) {
        this.imagess = imagess;
    }

    /**
     * An inner class like Tag, so each Images belongs to an enclosing NewsBean. imageUrlString is
     * its only data.
     */
    public class Images implements Serializable {
        public String imageUrlString;

        public String getImageUrlString() {
            return imageUrlString;
        }

        public void setImageUrlString(String imageUrlString) {
            this.imageUrlString = imageUrlString;
        }

        @Override
        public String toString() {
            return "Images{" +
                    "imageUrlString='" + imageUrlString + '\'' +
                    '}';
        }
    }

    /**
     * Leaves out comment, CommentCount, PluralPicsFlag and zccollectID, so those four never appear
     * in this text. tags and imagess print through Tag.toString and Images.toString.
     */
    @Override
    public String toString() {
        return "NewsBean{" +
                "RoomId='" + RoomId + '\'' +
                ", HitCount='" + HitCount + '\'' +
                ", Logo='" + Logo + '\'' +
                ", Type='" + Type + '\'' +
                ", ID='" + ID + '\'' +
                ", GoodViewCount='" + GoodViewCount + '\'' +
                ", PublishDate='" + PublishDate + '\'' +
                ", Title='" + Title + '\'' +
                ", imagess=" + imagess +
                ", CatalogID='" + CatalogID + '\'' +
                ", counts=" + counts +
                ", livetype='" + livetype + '\'' +
                ", RedirectURL='" + RedirectURL + '\'' +
                ", source='" + source + '\'' +
                ", link='" + link + '\'' +
                ", duration='" + duration + '\'' +
                ", Summary='" + Summary + '\'' +
                ", clickCount='" + clickCount + '\'' +
                ", tags=" + tags +
                ", commonStyle=" + commonStyle +
                ", videoStyle=" + videoStyle +
                '}';
    }
}
