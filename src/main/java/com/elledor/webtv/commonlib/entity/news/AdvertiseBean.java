/*
 * Describes one advertisement entry and exposes its title and image URL to a banner view through
 * the BaseBannerInfo interface, while the other fields, all strings apart from the int id, are
 * stored and returned as given.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;

/**
 * Serializable so an entry can be passed whole; with no explicit constructor, the default one
 * leaves id at 0 and every string null.
 */
public class AdvertiseBean implements Serializable, BaseBannerInfo {
    public int id;
    public String title;
    public String type;
    public String linkId;
    public String linkType;   //地址类型
    public String imageUrl;
    public String link; // 广告链接
    public String caption;

    public String content;

    public String style;
    /**
     * A String, not a boolean, and nothing here limits which strings it holds.
     */
    public String isShare; // 是否分享
    public String catalogID;
    public String contentType;

    /**
     * Returns the title field, the same value getTitle gives.
     */
    @Override
    public String getXBannerTitle() {
        return title;
    }

    /**
     * Declared to return Object by the interface, yet always hands back the imageUrl string, or
     * null if it was never set.
     */
    @Override
    public Object getXBannerUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getLink() {
        return link;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lists only id, title, type, imageUrl, link, caption, content and style; linkId, linkType,
     * isShare, catalogID and contentType are left out of the text.
     */
    @Override
    public String toString() {
        return "AdvertiseBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", link='" + link + '\'' +
                ", caption='" + caption + '\'' +
                ", content='" + content + '\'' +
                ", style='" + style + '\'' +
                '}';
    }
}
