/*
 * Carries one news item: title, ids, URLs, a cover and up to three extra pictures, counts, style
 * values and source text. Nine overloaded constructors each fill a different subset of fields and
 * leave the rest at null, 0 or false, and setters or direct writes to the public fields fill the
 * remainder afterward. Every accessor returns its field unchanged except getOriginal. Several
 * constructors share an argument count, so the types at particular positions decide which one a
 * call reaches.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.elledor.webtv.basiclib.utils.StringUtils;

import java.io.Serializable;

/**
 * Declaring constructors removes the default one, so every instance is built through one of the
 * overloads below.
 */
public class GlobalNewsBean implements Serializable {
    public String title;//标题
    public String newsId;//新闻ID
    public String url;//新闻地址
    public String cover;//封面
    public String livetype;
    /**
     * newsStyle is an int while topStyle is a String; the two are separate fields and nothing here
     * relates them.
     */
    public int newsStyle;//风格
    public String publishDate;//发布时间
    public String type;
    /**
     * scanNum and commentNum accept any int, negatives included; no constructor or setter checks
     * them.
     */
    public int scanNum;//阅读数
    public String origin;//来源
    public String catalogId;//栏目id
    /**
     * Set independently of the picture fields, so it can be true while pictureOne to pictureThree
     * are null, and the reverse.
     */
    public boolean hasPicture;
    public String topStyle;//置顶展示样式
    public String pictureOne;//图片1
    public String pictureTwo;//图片2
    public String pictureThree;//图片3
    public int commentNum;//评论数
    /**
     * Public, so a direct read of the field bypasses getOriginal and can still see null.
     */
    public String original;
    /**
     * No constructor sets isShare, so it stays null until its setter or a direct write fills it.
     */
    public String isShare;

    /**
     * Whenever StringUtils.isEmpty reports true for the value, an empty string is returned in its place,
     * so callers can use the result without a null check.
     */
    public String getOriginal() {
        return StringUtils.isEmpty(original) ? "" : original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Nine-argument form: sets commentNum but leaves url, publishDate, catalogId, livetype,
     * topStyle, the three pictures and original at null.
     */
    public GlobalNewsBean(String title, String newsId, String cover, int newsStyle, String type, int scanNum, String origin, boolean hasPicture, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.hasPicture = hasPicture;
        this.commentNum = commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Twelve arguments with livetype last; topStyle, the pictures and original stay null and
     * commentNum stays 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.livetype = livetype;
    }

    /**
     * Fifteen arguments: the twelve-argument layout with three pictures inserted before livetype;
     * topStyle remains null and commentNum 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
    }

    /**
     * Sixteen arguments, the same count as the form taking pictures and commentNum, so the last
     * argument's type chooses between them: a trailing String is stored here as livetype, while a
     * trailing int such as 5 selects the other form and becomes commentNum.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String pictureOne, String pictureTwo, String pictureThree, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
    }

    /**
     * Seventeen arguments, like the form ending with original, but livetype comes fifth instead of
     * newsStyle: a String fifth argument and an int last one pick this form, the only one that
     * sets both topStyle and commentNum.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, String livetype, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String pictureOne, String pictureTwo, String pictureThree, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.livetype = livetype;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.commentNum = commentNum;
    }

    /**
     * Leaves newsId, url and every other unlisted string null and both counts at 0, so code
     * reading those fields gets the defaults.
     */
    public GlobalNewsBean(String title, String cover, String type, int newsStyle, boolean hasPicture) {
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.newsStyle = newsStyle;
        this.hasPicture = hasPicture;
    }

    /**
     * Thirteen arguments: topStyle before livetype but no pictures, so pictureOne to pictureThree
     * stay null and commentNum 0.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String topStyle, String livetype) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.topStyle = topStyle;
        this.livetype = livetype;
    }


    /**
     * Matches the fifteen-argument picture form plus a trailing int commentNum; topStyle stays
     * null.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype, int commentNum) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
        this.commentNum = commentNum;
    }

    /**
     * The previous form with original appended, making it the only constructor that sets original;
     * an int newsStyle in fifth place and a String last tell it apart from the other
     * seventeen-argument form.
     */
    public GlobalNewsBean(String title, String newsId, String url, String cover, int newsStyle, String publishDate, String type, int scanNum, String origin, String catalogId, boolean hasPicture, String pictureOne, String pictureTwo, String pictureThree, String livetype, int commentNum, String original) {
        this.title = title;
        this.newsId = newsId;
        this.url = url;
        this.cover = cover;
        this.newsStyle = newsStyle;
        this.publishDate = publishDate;
        this.type = type;
        this.scanNum = scanNum;
        this.origin = origin;
        this.catalogId = catalogId;
        this.hasPicture = hasPicture;
        this.pictureOne = pictureOne;
        this.pictureTwo = pictureTwo;
        this.pictureThree = pictureThree;
        this.livetype = livetype;
        this.commentNum = commentNum;
        this.original = original;
    }

    public String getTitle() {
        return title;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getNewsStyle() {
        return newsStyle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getType() {
        return type;
    }

    public int getScanNum() {
        return scanNum;
    }

    public String getOrigin() {
        return origin;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public String getTopStyle() {
        return topStyle;
    }

    public String getPictureOne() {
        return pictureOne;
    }

    public String getPictureTwo() {
        return pictureTwo;
    }

    public String getPictureThree() {
        return pictureThree;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNewsStyle(int newsStyle) {
        this.newsStyle = newsStyle;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setTopStyle(String topStyle) {
        this.topStyle = topStyle;
    }

    public void setPictureOne(String pictureOne) {
        this.pictureOne = pictureOne;
    }

    public void setPictureTwo(String pictureTwo) {
        this.pictureTwo = pictureTwo;
    }

    public void setPictureThree(String pictureThree) {
        this.pictureThree = pictureThree;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Omits original and isShare, so two beans differing only in those fields print the same text.
     */
    @Override
    public String toString() {
        return "GlobalNewsBean{" +
                "title='" + title + '\'' +
                ", newsId='" + newsId + '\'' +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", livetype='" + livetype + '\'' +
                ", newsStyle=" + newsStyle +
                ", publishDate='" + publishDate + '\'' +
                ", type='" + type + '\'' +
                ", scanNum=" + scanNum +
                ", origin='" + origin + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", hasPicture=" + hasPicture +
                ", topStyle='" + topStyle + '\'' +
                ", pictureOne='" + pictureOne + '\'' +
                ", pictureTwo='" + pictureTwo + '\'' +
                ", pictureThree='" + pictureThree + '\'' +
                ", commentNum=" + commentNum +
                '}';
    }
}
