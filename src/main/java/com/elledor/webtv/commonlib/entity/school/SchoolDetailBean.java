/*
 * Aggregates one record's descriptive strings, media URLs and lists of course, news and live
 * entries drawn from other packages. The class only stores references. Each list field stays null
 * until its setter is called, so readers must handle null as well as empty lists. No method ties
 * the catalog id fields to the neighbouring lists or checks type, so those values are whatever the
 * caller last set.
 */
package com.elledor.webtv.commonlib.entity.school;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.io.Serializable;
import java.util.List;

public class SchoolDetailBean implements Serializable {
    /**
     * Setters store the caller's list reference directly, so later changes the caller makes to
     * that list show through the getter, and changes made through the getter's result reach the
     * caller.
     */
    private List<SchoolCourseListBean> albumList;
    private String badge;
    private String detail;
    private int id;
    /**
     * Plain int that is 0 when unset; setting infoList does not change it, nor does setting it
     * change the list.
     */
    private int infoCatalogId;
    private List<NewsBean> infoList;
    private List<TeleTextBean> liveList;
    private String logo;
    private String motto;
    private String name;
    private int newsCatalogId;
    private List<NewsBean> newsList;
    /**
     * Stored as a raw int with no named constants or range check, so any value given to setType is
     * kept.
     */
    private int type;
    /**
     * Both URLs are plain strings. Nothing checks their format, or that a cover URL exists when
     * videoUrl is set.
     */
    private String videoCoverUrl;
    private String videoUrl;

    public List<SchoolCourseListBean> getAlbumList() {
        return albumList;
    }

    public String getBadge() {
        return badge;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public int getInfoCatalogId() {
        return infoCatalogId;
    }

    public List<NewsBean> getInfoList() {
        return infoList;
    }

    public List<TeleTextBean> getLiveList() {
        return liveList;
    }

    public String getLogo() {
        return logo;
    }

    public String getMotto() {
        return motto;
    }

    public String getName() {
        return name;
    }

    public int getNewsCatalogId() {
        return newsCatalogId;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public int getType() {
        return type;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAlbumList(List<SchoolCourseListBean> albumList) {
        this.albumList = albumList;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoCatalogId(int infoCatalogId) {
        this.infoCatalogId = infoCatalogId;
    }

    public void setInfoList(List<NewsBean> infoList) {
        this.infoList = infoList;
    }

    public void setLiveList(List<TeleTextBean> liveList) {
        this.liveList = liveList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsCatalogId(int newsCatalogId) {
        this.newsCatalogId = newsCatalogId;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
