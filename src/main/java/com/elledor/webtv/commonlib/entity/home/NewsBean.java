/*
 * Holds one news or content list entry and keeps most server values, counts and dates included, as
 * Strings exactly as received. Only two accessors do any work: getCommentCount and
 * getPluralPicsFlag turn their String fields into ints. They return 0 when the text fails their
 * emptiness check and throw NumberFormatException on text that Integer.parseInt rejects. Tags and
 * images live in inner classes tied to a NewsBean instance. CatalogName and original are private
 * and reachable only through their accessors, while the other fields are public and can be read or
 * written directly.
 */
package com.elledor.webtv.commonlib.entity.home;

import android.text.TextUtils;

import com.elledor.webtv.basiclib.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    public String RoomId;// String 直播间ID
    /**
     * HitCount, GoodViewCount and clickCount are Strings returned as stored, unlike CommentCount,
     * which getCommentCount parses.
     */
    public String HitCount;// 点击数
    public String Logo;// String 列表小图
    public String Type;// String 类型
    public String ID;// String ID
    public String GoodViewCount;// 点赞数
    public String PublishDate;// 发布时间
    public String Title;// String 标题
    /**
     * Elements are the inner Images type; the list stays null until set.
     */
    public List<Images> imagess;
    public String CommentCount;
    public String comment;
    public String CatalogID;// String 栏目ID
    /**
     * The only count held as an int; it starts at 0.
     */
    public int counts;
    private String CatalogName;// 栏目名称
    public String livetype;// 直播类型
    public String RedirectURL;// 跳转链接
    public String source;// 来源
    public String link;// 链接地址
    public String Summary;// 描述
    /**
     * Only getPluralPicsFlag parses this field; setPluralPicsFlag stores the raw text.
     */
    public String PluralPicsFlag;// 组图标识 1 标识组图新闻
    public List<Tag> tags;// 标签
    private String original;//原创标识
    public String zccollectID;//记录收藏ID
    public String clickCount;// 展示使用的clickCount
    public String duration;// 视频时长
    /**
     * Both styles start at 1 here, while HomeBean.TopNews starts them at 0.
     */
    public int commonStyle = 1;
    public int videoStyle = 1;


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
     * Returns 0 when StringUtils.isNotEmpty rejects the text. Otherwise the text goes straight to
     * Integer.parseInt, so a value such as "12" gives 12, and non-numeric text throws
     * NumberFormatException.
     */
    public int getCommentCount() {
        if(StringUtils.isNotEmpty(CommentCount)) {
            return Integer.parseInt(CommentCount);
        }else {
            return 0;
        }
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

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, which gives 0. Otherwise
     * parseInt runs on the raw text, so "1" gives 1, but " 1" with a space, or "yes", throws
     * NumberFormatException.
     */
    public int getPluralPicsFlag() {
        if(TextUtils.isEmpty(PluralPicsFlag)) {
            return 0;
        }else {
            return Integer.parseInt(PluralPicsFlag);
        }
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

    /**
     * Stores the text unparsed, so a bad value only fails later, when getCommentCount is called.
     */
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

    /**
     * Stores the text unparsed, so a non-numeric value only shows up as NumberFormatException when
     * getPluralPicsFlag runs.
     */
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

    public void setZccollectID(String zccollectID) {
        this.zccollectID = zccollectID;
    }

    @Override
    public String toString() {
        // Lists most fields but not CommentCount, comment, CatalogName, PluralPicsFlag, original
        // or zccollectID. Lists and nested types print through their own toString.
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

    /**
     * Non-static inner class, so each tag holds a reference to its NewsBean and is created as
     * news.new Tag(); serializing a Tag also writes that NewsBean.
     */
    public class Tag implements Serializable{
        public String tagName;
        public int siteId;
        /**
         * A tag's id and siteId are ints that default to 0, unlike the String ID of NewsBean.
         */
        public int id;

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

    /**
     * Also an inner class bound to a NewsBean. It wraps a single image URL string, and getImagess
     * returns the list of these exactly as stored.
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
            return "Images{" +
                    "imageUrlString='" + imageUrlString + '\'' +
                    '}';
        }
    }
}
