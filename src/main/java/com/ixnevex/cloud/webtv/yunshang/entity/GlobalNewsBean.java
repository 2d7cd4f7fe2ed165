/*
 * Carries one feed entry as public fields that are also reachable through matching getters and
 * setters, and it can also wrap a QuadNativeAd for an ad slot. Seven overloaded constructors each
 * fill a different subset of the fields, and any field a constructor skips keeps Java's default of
 * null, 0 or false. Code that reads the bean must therefore tolerate those defaults. The overloads
 * differ only in how many parameters they take and in the types at a few positions. Long runs of
 * adjacent String arguments must be passed in exact order, because swapping two of them still
 * compiles. toString reports every field except the ad object.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import cn.com.ad4.quad.base.QuadNativeAd;

import java.io.Serializable;

public class GlobalNewsBean implements Serializable {

    /**
     * title, cover, type, newsStyle and hasPicture are the only fields that every constructor
     * assigns, so they are the only ones guaranteed to be set right after construction.
     */
    public String title;
    public String newsId;
    public String url;
    public String cover;
    /**
     * Assigned by every constructor except the one that takes a QuadNativeAd, so on ad entries it
     * stays null unless setLivetype is called.
     */
    public String livetype;
    public int newsStyle;
    public String publishDate;
    public String type;
    /**
     * The QuadNativeAd constructor does not take this value, so on ad entries it reads 0.
     */
    public int scanNum;
    public String origin;
    public String catalogId;
    public boolean hasPicture;
    /**
     * Only the full seventeen-argument constructor, the sixteen-argument overload ending in a
     * String livetype, and the thirteen-argument overload set this field. In every other case it
     * is null until setTopStyle is called.
     */
    public String topStyle;
    /**
     * These three are filled only by the constructors that take picture arguments. Entries built
     * any other way read null for all three, whatever hasPicture says.
     */
    public String pictureOne, pictureTwo, pictureThree;
    /**
     * Only the full constructor and the overload whose last argument is an int set this field.
     * Elsewhere it stays 0, so a 0 here cannot tell "no comments" apart from "count never
     * supplied".
     */
    public int commentNum;     // 评论数


    public QuadNativeAd getQuadNativeAd() {
        return quadNativeAd;
    }

    public void setQuadNativeAd(QuadNativeAd quadNativeAd) {
        this.quadNativeAd = quadNativeAd;
    }

    /**
     * Set only by the six-argument constructor or by setQuadNativeAd; it is null on every entry
     * built through the other overloads.
     */
    public QuadNativeAd quadNativeAd;

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    /**
     * The only constructor that covers every field except quadNativeAd. Here livetype comes fifth,
     * right after cover, while every other overload that takes livetype has it near the end of its
     * parameter list.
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
     * Leaves topStyle, the three pictures and commentNum unset, so they read null or 0.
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

    public String getTopStyle() {
        return topStyle;
    }

    public void setTopStyle(String topStyle) {
        this.topStyle = topStyle;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Takes the three pictures before livetype but no topStyle or commentNum. With fifteen
     * parameters it is the only overload of that length.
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
     * Adds topStyle just before the pictures. It has the same sixteen-parameter count as the
     * commentNum overload, and the compiler picks between the two by the last argument: a String
     * here, an int there.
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
     * Builds an ad entry. newsId, url, publishDate, origin, catalogId, livetype, topStyle and the
     * pictures all stay null, while scanNum and commentNum stay 0.
     */
    public GlobalNewsBean(String title, String cover, String type, int newsStyle, boolean hasPicture, QuadNativeAd quadNativeAd) {
        this.title = title;
        this.cover = cover;
        this.type = type;
        this.newsStyle = newsStyle;
        this.hasPicture = hasPicture;
        this.quadNativeAd = quadNativeAd;
    }


    /**
     * Same as the fifteen-argument picture overload, plus a trailing int commentNum. topStyle is
     * not taken and stays null.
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
     * Takes topStyle but no pictures and no commentNum, so those stay null and 0.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getNewsStyle() {
        return newsStyle;
    }

    public void setNewsStyle(int newsStyle) {
        this.newsStyle = newsStyle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getPictureOne() {
        return pictureOne;
    }

    public void setPictureOne(String pictureOne) {
        this.pictureOne = pictureOne;
    }

    public String getPictureTwo() {
        return pictureTwo;
    }

    public void setPictureTwo(String pictureTwo) {
        this.pictureTwo = pictureTwo;
    }

    public String getPictureThree() {
        return pictureThree;
    }

    public void setPictureThree(String pictureThree) {
        this.pictureThree = pictureThree;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null title shows up as
        // title='null'. The ad object is left out entirely.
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
