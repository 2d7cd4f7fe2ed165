/*
 * Holds one news list item as a Serializable bean: mostly string fields read and written through
 * plain getters and setters, with nested lists of Images and Tag. Only getCommentCount and
 * getPluralPicsFlag convert anything. They turn their text fields into ints on each call rather
 * than storing a parsed value, so the string stays the stored form and a malformed value only
 * surfaces when one of those getters is read. Images and Tag are non-static inner classes, so each
 * instance is tied to an enclosing NewsBean instance.
 */
package com.elledor.webtv.commonlib.entity.news;

import android.text.TextUtils;

import com.elledor.webtv.basiclib.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    public String RoomId;
    public String HitCount;
    public String Logo;
    public String Type;
    public String ID;
    public String GoodViewCount;
    public String PublishDate;
    public String Title;
    /**
     * Holds Images wrappers that each carry one image URL string; it stays null until set, and
     * toString prints it through each element's own toString.
     */
    public List<Images> imagess;
    public String CatalogID;
    /**
     * counts is a plain int, so an unset bean reports 0 rather than null, unlike the string
     * counters HitCount, GoodViewCount and clickCount.
     */
    public int counts;
    public String livetype;
    public String RedirectURL;
    public String source;
    public String link;
    public String duration;
    public String Summary;
    /**
     * 点击量
     */
    public String clickCount;
    public String CatalogName;
    /**
     * 图片集标志
     */
    public String PluralPicsFlag;
    /**
     * 评论条数
     */
    public String CommentCount;
    public String comment;
    public List<Tag> tags;
    /**
     * Both style fields start at 1 here, while the matching fields in NormalNewsBean.ActiveAiticle
     * start at 0, so a bean whose setCommonStyle or setVideoStyle is never called reports 1.
     */
    public int commonStyle = 1;
    public int videoStyle = 1;
    public String original;
    /**
     * writer is the only private field, so outside code reaches it only through getWriter and
     * setWriter.
     */
    private String writer;//作者
    public String zccollectID;



    public String getCatalogID() {
        return CatalogID;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Converts the text count. When the StringUtils.isNotEmpty check passes, the text goes straight to
     * Integer.parseInt, so "12" gives 12 and "12.0" or "abc" throws NumberFormatException. When
     * the check fails, the result is 0.
     */
    public int getCommentCount() {
        if(StringUtils.isNotEmpty(CommentCount)){
            return Integer.parseInt(CommentCount);
        }
        return 0;

    }

    public int getCommonStyle() {
        return commonStyle;
    }

    public int getCounts() {
        return counts;
    }

    public String getDuration() {
        return duration;
    }

    public String getGoodViewCount() {
        return GoodViewCount;
    }

    public String getHitCount() {
        return HitCount;
    }

    public String getID() {
        return ID;
    }

    public List<Images> getImagess() {
        return imagess;
    }

    public String getLink() {
        return link;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getLogo() {
        return Logo;
    }

    public String getOriginal() {
        return original;
    }

    public int getPluralPicsFlag() {
        // TextUtils.isEmpty is true for both null and "", so either returns -1; this sentinel
        // differs from the 0 that getCommentCount falls back to.
        if(TextUtils.isEmpty(PluralPicsFlag)){
            return -1;// 若为空则该字段不存在
        }
        // Parsed on every call with no catch: "1" returns 1, while " 1" or "1.0" throws
        // NumberFormatException to the caller.
        return Integer.parseInt(PluralPicsFlag);
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }

    public String getRoomId() {
        return RoomId;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return Summary;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public int getVideoStyle() {
        return videoStyle;
    }

    public String getWriter() {
        return writer;
    }

    public String getZccollectID() {
        return zccollectID;
    }




    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public void setCommonStyle(int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGoodViewCount(String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    public void setHitCount(String hitCount) {
        HitCount = hitCount;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImagess(List<Images> imagess) {
        this.imagess = imagess;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPluralPicsFlag(String pluralPicsFlag) {
        PluralPicsFlag = pluralPicsFlag;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setVideoStyle(int videoStyle) {
        this.videoStyle = videoStyle;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setZccollectID(String zccollectID) {
        this.zccollectID = zccollectID;
    }

    /**
     * Non-static inner class: building one needs an enclosing NewsBean instance, as in outer.new
     * Images().
     */
    public class Images implements Serializable{
        public String imageUrlString;

        public String getImageUrlString() {
            return imageUrlString;
        }

        public void setImageUrlString(String imageUrlString) {
            this.imageUrlString = imageUrlString;
        }

        @Override
        public String toString() {
            // A null URL prints as imageUrlString='null', since string concatenation turns null
            // into the text null.
            return "Images{" +
                    "imageUrlString='" + imageUrlString + '\'' +
                    '}';
        }
    }

    /**
     * Also a non-static inner class; its id and siteId are ints that read 0 when never set.
     */
    public class Tag implements Serializable{
        public int id;
        public int siteId;
        public String tagName;

        public int getId() {
            return id;
        }

        public int getSiteId() {
            return siteId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "id=" + id +
                    ", siteId=" + siteId +
                    ", tagName='" + tagName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The string lists 21 of the 28 fields and leaves out CatalogName, PluralPicsFlag,
        // CommentCount, comment, original, writer and zccollectID, so it is not a full dump of the
        // bean.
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
