/*
 * Holds one article with its title, text, author fields, counts and two attached lists:
 * ActiveAiticle entries and ArticleComment entries. Values are set through public fields or
 * setters and stay as raw text, except that ActiveAiticle parses its comment count and picture
 * flag when read. Both list element types are non-static inner classes, and ActiveAiticle in turn
 * nests Imagess. So an Imagess needs an ActiveAiticle, which needs a NormalNewsBean, and
 * serializing any of them also writes its enclosing objects. The outer class defines no toString,
 * while both inner list types do.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NormalNewsBean implements Serializable {
    public String Title;
    /**
     * Author and writer are separate fields with separate accessors. Nothing here falls back from
     * one to the other when either is empty.
     */
    public String Author;
    public String Content;
    public String ID;
    public String PublishDate;
    public String HitCount;
    public List<ActiveAiticle> activeArticle;
    public List<ArticleComment> articleComment;
    public String iscollect; //是否已收藏

    public String writer;//有的文章自带的作者名字
    public String Logo;
    public String URL;
    public String GoodViewCount;
    public String CatalogID;
    public String playerpath;//	文章音频地址
    public String Summary;

    public String getGoodViewCount() {
        return GoodViewCount;
    }

    public void setGoodViewCount(String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getHitCount() {
        return HitCount;
    }

    public void setHitCount(String hitCount) {
        HitCount = hitCount;
    }

    /**
     * An inner class holding one comment, with all five values as text. addtime is not parsed into
     * a date here, and toString lists all five fields.
     */
    public class ArticleComment implements Serializable {
        @Override
        public String toString() {
            return "ArticleComment{" +
                    "commentid='" + commentid + '\'' +
                    ", content='" + content + '\'' +
                    ", commentuser='" + commentuser + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", logo='" + logo + '\'' +
                    '}';
        }

        public String commentid;
        public String content;
        public String commentuser;
        public String addtime;
        public String logo;

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentuser() {
            return commentuser;
        }

        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * Carries the same entry fields and the same two parsing getters as NewsBean, but it is a
     * separate type. A NewsBean cannot be used where an ActiveAiticle is expected, or the reverse.
     */
    public class ActiveAiticle implements Serializable {
        public String Title;
        public String HitCount;
        public String Logo;
        public String GoodViewCount;
        public String PublishDate;
        public String ID;
        public String CatalogID;
        public String RoomId;
        public String RedirectURL;
        public String livetype;
        public String Type;
        public int counts;
        public String CommentCount;
        public String PluralPicsFlag;
        /**
         * Defaults to 0 here but to 1 in NewsBean, so unset style values differ between the two
         * types.
         */
        public int commonStyle = 0;
        public int videoStyle = 0;
        public List<Imagess> imagess;

        /**
         * Follows the same rule as NewsBean.getCommentCount. Text that StringUtils.isNotEmpty
         * rejects gives 0, "7" gives 7, and non-numeric text throws NumberFormatException.
         */
        public int getCommentCount() {
            return StringUtils.isNotEmpty(CommentCount) ? Integer.parseInt(CommentCount) : 0;
        }

        public void setCommentCount(String commentCount) {
            CommentCount = commentCount;
        }

        /**
         * Null or empty text gives -1. Anything else goes through Integer.parseInt, so "1" gives 1
         * and "x" throws NumberFormatException.
         */
        public int getPluralPicsFlag() {
            if (TextUtils.isEmpty(PluralPicsFlag))
                return -1;
            return Integer.parseInt(PluralPicsFlag);
        }

        public void setPluralPicsFlag(String pluralPicsFlag) {
            PluralPicsFlag = pluralPicsFlag;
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

        public List<Imagess> getImagess() {
            return imagess;
        }

        public void setImagess(List<Imagess> imagess) {
            this.imagess = imagess;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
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

        public String getGoodViewCount() {
            return GoodViewCount;
        }

        public void setGoodViewCount(String goodViewCount) {
            GoodViewCount = goodViewCount;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCatalogID() {
            return CatalogID;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        /**
         * Prints the main listing fields but not RoomId, RedirectURL, livetype, CommentCount,
         * PluralPicsFlag or the two style values. imagess elements print in Object's default form
         * because Imagess declares no toString.
         */
        @Override
        public String toString() {
            return "ActiveAiticle{" +
                    "Title='" + Title + '\'' +
                    ", HitCount='" + HitCount + '\'' +
                    ", Logo='" + Logo + '\'' +
                    ", GoodViewCount='" + GoodViewCount + '\'' +
                    ", PublishDate='" + PublishDate + '\'' +
                    ", ID='" + ID + '\'' +
                    ", CatalogID='" + CatalogID + '\'' +
                    ", Type='" + Type + '\'' +
                    ", counts=" + counts +
                    ", imagess=" + imagess +
                    '}';
        }

        /**
         * Nested two levels deep, so constructing one needs an ActiveAiticle instance (item.new
         * Imagess()). It holds the same single URL field as NewsBean.Images but is a distinct
         * type.
         */
        public class Imagess implements Serializable {
            public String imageUrlString;

            public String getImageUrlString() {
                return imageUrlString;
            }

            public void setImageUrlString(String imageUrlString) {
                this.imageUrlString = imageUrlString;
            }
        }
    }

    public String getPlayerpath() {
        return playerpath;
    }

    public void setPlayerpath(String playerpath) {
        this.playerpath = playerpath;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    /**
     * Declared among the methods rather than with the other fields. As a primitive int, it reads 0
     * until assigned.
     */
    public int counts;
    public String getCatalogID() {
        return CatalogID;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public String getReferName() {
        return ReferName;
    }

    public void setReferName(String referName) {
        ReferName = referName;
    }

    /**
     * Like counts, declared between accessors; its placement does not change how it is stored or
     * serialized.
     */
    public String ReferName;
    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     * It is null unless assigned.
     */
    public List<ActiveAiticle> getActiveArticle() {
        return activeArticle;
    }

    public void setActiveArticle(List<ActiveAiticle> activeArticle) {
        this.activeArticle = activeArticle;
    }

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public void setArticleComment(List<ArticleComment> articleComment) {
        this.articleComment = articleComment;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }
}
