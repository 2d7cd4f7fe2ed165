/*
 * Serializable holder that pairs a catalog id and name with a list of NewsBean items.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;
import java.util.List;

public class UnionRecBean implements Serializable {
    /**
     * Public as well as having accessors, so other code may read or change it directly without the
     * setter; the same holds for CatalogName.
     */
    public String CatalogId;

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String catalogId) {
        CatalogId = catalogId;
    }

    private List<NewsBean> news;


    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public String getCatalogName() {
        return CatalogName;
    }

    public void setCatalogName(String catalogName) {
        CatalogName = catalogName;
    }

    public String CatalogName;
}
