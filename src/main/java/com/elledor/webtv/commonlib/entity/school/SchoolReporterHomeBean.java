/*
 * Groups a news carousel, a list of activities and two pairs of a catalog id and a list into one
 * mutable object. Its accessors only read and replace fields.
 */
package com.elledor.webtv.commonlib.entity.school;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.io.Serializable;
import java.util.List;

public class SchoolReporterHomeBean implements Serializable {
    private List<NewsBean> carousel;
    private List<SchoolReporterActBean> reporterActList;
    /**
     * Each catalog id sits beside a list with the same prefix, but the class never checks that
     * they match; the ids default to 0.
     */
    private int xjzzxdCatalogId;
    private List<NewsBean> xjzzxdList;
    private int yxgjCatalogId;
    /**
     * Unlike the other lists here, this one holds SchoolContributionBean items, so its entries
     * expose that class's fields, such as writer, school and hitCount.
     */
    private List<SchoolContributionBean> yxgjList;

    public List<NewsBean> getCarousel() {
        return carousel;
    }

    public List<SchoolReporterActBean> getReporterActList() {
        return reporterActList;
    }

    public int getXjzzxdCatalogId() {
        return xjzzxdCatalogId;
    }

    public List<NewsBean> getXjzzxdList() {
        return xjzzxdList;
    }

    public int getYxgjCatalogId() {
        return yxgjCatalogId;
    }

    public List<SchoolContributionBean> getYxgjList() {
        return yxgjList;
    }

    public void setCarousel(List<NewsBean> carousel) {
        this.carousel = carousel;
    }

    public void setReporterActList(List<SchoolReporterActBean> reporterActList) {
        this.reporterActList = reporterActList;
    }

    public void setXjzzxdCatalogId(int xjzzxdCatalogId) {
        this.xjzzxdCatalogId = xjzzxdCatalogId;
    }

    public void setXjzzxdList(List<NewsBean> xjzzxdList) {
        this.xjzzxdList = xjzzxdList;
    }

    public void setYxgjCatalogId(int yxgjCatalogId) {
        this.yxgjCatalogId = yxgjCatalogId;
    }

    public void setYxgjList(List<SchoolContributionBean> yxgjList) {
        this.yxgjList = yxgjList;
    }
}
