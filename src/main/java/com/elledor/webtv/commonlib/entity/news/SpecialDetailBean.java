/*
 * Serializable record with a name, a section String and a list of NewsBean. Only name can be set
 * in code, so a caller can relabel the record without touching the loaded news list.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import java.io.Serializable;
import java.util.List;

public class SpecialDetailBean implements Serializable {
    private String name;
    private String section;
    private List<NewsBean> topicNews;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSection() {
        return section;
    }

    public List<NewsBean> getTopicNews() {
        return topicNews;
    }
}
