/*
 * Bundles several lists of news, live, school and vlog entries with one activity record and a
 * catalog id into a single mutable object. It reuses SchoolReporterActBean, SchoolListBean and
 * SchoolVlogBean from this package, so changes to those types change what this one carries. Every
 * list is null until its setter runs and is kept by reference.
 */
package com.elledor.webtv.commonlib.entity.school;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.io.Serializable;
import java.util.List;

public class SchoolMainBean implements Serializable {
    private List<NewsBean> carousel;
    private List<NewsBean> highLightList;
    /**
     * Reads 0 when never set, and nothing here links it to any of the lists.
     */
    private int jckdCatalogId;
    private List<TeleTextBean> liveList;
    /**
     * Holds a single activity, unlike SchoolSearchBean, which keeps a list of the same type; it is
     * null until setReportActivity is called.
     */
    private SchoolReporterActBean reportActivity;
    private List<SchoolListBean> schoolList;
    private List<SchoolVlogBean> vlogList;

    public List<NewsBean> getCarousel() {
        return carousel;
    }

    public List<NewsBean> getHighLightList() {
        return highLightList;
    }

    public int getJckdCatalogId() {
        return jckdCatalogId;
    }

    public List<TeleTextBean> getLiveList() {
        return liveList;
    }

    public SchoolReporterActBean getReportActivity() {
        return reportActivity;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public List<SchoolVlogBean> getVlogList() {
        return vlogList;
    }

    public void setCarousel(List<NewsBean> carousel) {
        this.carousel = carousel;
    }

    public void setHighLightList(List<NewsBean> highLightList) {
        this.highLightList = highLightList;
    }

    public void setJckdCatalogId(int jckdCatalogId) {
        this.jckdCatalogId = jckdCatalogId;
    }

    public void setLiveList(List<TeleTextBean> liveList) {
        this.liveList = liveList;
    }

    public void setReportActivity(SchoolReporterActBean reportActivity) {
        this.reportActivity = reportActivity;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }

    public void setVlogList(List<SchoolVlogBean> vlogList) {
        this.vlogList = vlogList;
    }
}
