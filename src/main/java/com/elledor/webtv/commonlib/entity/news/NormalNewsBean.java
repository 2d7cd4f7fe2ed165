/*
 * Holds one article's detail as a Serializable bean: its own text fields such as Content, Author
 * and playerpath, plus a list of ArticleComment entries and a list of ActiveAiticle items.
 * ActiveAiticle repeats much of NewsBean's list-item shape, including its own Imagess wrapper list
 * and the same on-call string-to-int conversions in getCommentCount and getPluralPicsFlag, but its
 * style fields start at 0 instead of 1. All three nested types are non-static inner classes, so an
 * Imagess needs an ActiveAiticle, which in turn needs a NormalNewsBean. Setters store values as
 * given, with no conversion or checks.
 */
package com.elledor.webtv.commonlib.entity.news;

import android.text.TextUtils;

import com.elledor.webtv.basiclib.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * There is no toString override here, so logging a NormalNewsBean prints Object's default class
 * name and hash code, unlike its nested ArticleComment and ActiveAiticle.
 */
public class NormalNewsBean implements Serializable {


    public String Logo;
    public String writer;
    public String PublishDate;
    public String HitCount;
    public String ReferName;
    /**
     * Null until set; each element is an ActiveAiticle rather than a NewsBean, so code typed
     * against NewsBean cannot take these items directly.
     */
    public List<ActiveAiticle> activeArticle;
    public String CatalogID;
    public String ID;
    /**
     * Every field of an ArticleComment, addtime included, is kept as a string.
     */
    public List<ArticleComment> articleComment;
    public String Author;
    public String Content;
    public String GoodViewCount;
    /**
     * A plain int, so it reads 0 when never set.
     */
    public int  counts;
    public String Summary;
    public String Title;
    public String URL;
    public String playerpath;
    /**
     * CollectCount is an int, while ShareCount, HitCount and GoodViewCount are strings, so this is
     * the only counter callers get back as a number.
     */
    private int CollectCount;
    private String ShareCount;
    private String original;
    /**
     * Kept as a string, not a boolean; getIscollect returns the raw text for callers to interpret.
     */
    private String iscollect;

    public List<ActiveAiticle> getActiveArticle() {
        return activeArticle;
    }

    public List<ArticleComment> getArticleComment() {
        return articleComment;
    }

    public String getAuthor() {
        return Author;
    }

    public String getCatalogID() {
        return CatalogID;
    }

    public int getCollectCount() {
        return CollectCount;
    }

    public String getContent() {
        return Content;
    }

    public int getCounts() {
        return counts;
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

    public String getIscollect() {
        return iscollect;
    }

    public String getLogo() {
        return Logo;
    }

    public String getOriginal() {
        return original;
    }

    public String getPlayerpath() {
        return playerpath;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getReferName() {
        return ReferName;
    }

    public String getShareCount() {
        return ShareCount;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTitle() {
        return Title;
    }

    public String getURL() {
        return URL;
    }

    public String getWriter() {
        return writer;
    }

    public void setActiveArticle(List<ActiveAiticle> activeArticle) {
        this.activeArticle = activeArticle;
    }

    public void setArticleComment(List<ArticleComment> articleComment) {
        this.articleComment = articleComment;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setCatalogID(String catalogID) {
        CatalogID = catalogID;
    }

    public void setCollectCount(int collectCount) {
        CollectCount = collectCount;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPlayerpath(String playerpath) {
        this.playerpath = playerpath;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public void setReferName(String referName) {
        ReferName = referName;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    /**
     * Non-static inner class holding one comment; its toString quotes each of its five string
     * fields and prints 'null' for unset ones.
     */
    public class ArticleComment implements Serializable{
        public String commentid;
        public String content;
        public String commentuser;
        public String addtime;
        public String logo;

        public String getAddtime() {
            return addtime;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getCommentuser() {
            return commentuser;
        }

        public String getContent() {
            return content;
        }

        public String getLogo() {
            return logo;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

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
    }
    /**
     * A list item shaped like NewsBean but with fewer fields, for example no source, link or tags.
     */
    public class ActiveAiticle implements Serializable{
        public String Title;
        public String HitCount;
        public String Logo;
        public String GoodViewCount;
        public String PublishDate;
        public String ID;
        public String CatalogID;
        public String CommentCount;
        public String Type;
        public int counts;
        public String livetype;
        public String PluralPicsFlag;
        public String RedirectURL;
        public List<Imagess> imagess;
        public String RoomId;
        /**
         * Both style fields default to 0 here, while NewsBean's matching fields default to 1, so
         * an unset item reports a different style depending on which bean carries it.
         */
        public int commonStyle = 0;
        public int videoStyle = 0;

        public String getCatalogID() {
            return CatalogID;
        }


        /**
         * Same conversion as NewsBean.getCommentCount. When the StringUtils.isNotEmpty check passes, the
         * text goes to Integer.parseInt, so "7" gives 7 and non-integer text throws
         * NumberFormatException. When the check fails, the result is 0.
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

        public String getGoodViewCount() {
            return GoodViewCount;
        }

        public String getHitCount() {
            return HitCount;
        }

        public String getID() {
            return ID;
        }

        /**
         * Returns the stored list itself, so changes made through the returned list show in this
         * item.
         */
        public List<Imagess> getImagess() {
            return imagess;
        }

        public String getLivetype() {
            return livetype;
        }

        public String getLogo() {
            return Logo;
        }

        public int getPluralPicsFlag() {
            // Same rule as NewsBean.getPluralPicsFlag: null or "" gives -1 through
            // TextUtils.isEmpty, while getCommentCount above falls back to 0 through StringUtils
            // instead.
            if(TextUtils.isEmpty(PluralPicsFlag)){
                return -1;
            }
            // Parsed on each call without a catch: "2" returns 2, and any non-integer text throws
            // NumberFormatException.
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

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public int getVideoStyle() {
            return videoStyle;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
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

        public void setGoodViewCount(String goodViewCount) {
            GoodViewCount = goodViewCount;
        }

        public void setHitCount(String hitCount) {
            HitCount = hitCount;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setImagess(List<Imagess> imagess) {
            this.imagess = imagess;
        }

        public void setLivetype(String livetype) {
            this.livetype = livetype;
        }

        public void setLogo(String logo) {
            Logo = logo;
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

        public void setTitle(String title) {
            Title = title;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setVideoStyle(int videoStyle) {
            this.videoStyle = videoStyle;
        }

        @Override
        public String toString() {
            // Prints 10 of the 17 fields and leaves out CommentCount, livetype, PluralPicsFlag,
            // RedirectURL, RoomId, commonStyle and videoStyle. Imagess has no toString, so each
            // image in the imagess list prints in Object's default class-name@hash form rather
            // than as its URL.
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
         * An inner class of the inner class ActiveAiticle, so creating one takes an ActiveAiticle
         * instance, as in item.new Imagess(); it holds just one image URL string.
         */
        public class Imagess implements Serializable{
            public String imageUrlString;

            public String getImageUrlString() {
                return imageUrlString;
            }

            public void setImageUrlString(String imageUrlString) {
                this.imageUrlString = imageUrlString;
            }
        }
    }
}
