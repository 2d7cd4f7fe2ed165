/*
 * Bundles four int totals, a serTime string, a recAct list of PracticeAcitivityBean and a news
 * list of NewsBean. Serializing an instance also serializes every element of both lists, so each
 * element type must be Serializable.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import java.io.Serializable;
import java.util.List;

public class PracticeNewHomeBean implements Serializable {
    private int volCount;
    private int actCount;
    private int orgCount;
    private int insCount;
    private String serTime;
    private List<PracticeAcitivityBean> recAct;
    private List<NewsBean> news;

    public int getVolCount() {
        return volCount;
    }

    public int getActCount() {
        return actCount;
    }

    public int getOrgCount() {
        return orgCount;
    }

    public int getInsCount() {
        return insCount;
    }

    public String getSerTime() {
        return serTime;
    }

    public List<PracticeAcitivityBean> getRecAct() {
        return recAct;
    }

    public List<NewsBean> getNews() {
        return news;
    }
}
