/*
 * Serializable configuration for one catalog: its id and name, homeStyle and childStyle codes, a
 * Catalog info object and a NewsBean list. Only info and newsList have setters, so callers can
 * attach the catalog details and its news after the base fields are loaded.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.elledor.webtv.commonlib.entity.act.Catalog;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import java.io.Serializable;
import java.util.List;

public class PartyBuildConfigBean implements Serializable {
    private int catalogId;
    private String catalogName;
    private int homeStyle;
    private int childStyle;
    private Catalog info;
    private List<NewsBean> newsList;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getHomeStyle() {
        return homeStyle;
    }

    public int getChildStyle() {
        return childStyle;
    }

    public Catalog getInfo() {
        return info;
    }

    public void setInfo(Catalog info) {
        this.info = info;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }
}
