/*
 * Holds three separate ranking lists of volunteers, teams and PracticeListBean entries; the class
 * imposes no order or size, so order is as filled in.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeRankBean implements Serializable {
    private List<PracticeVolunteerBean> volList;
    private List<PracticeTeamBean> orgList;
    private List<PracticeListBean> insList;

    public List<PracticeVolunteerBean> getVolList() {
        return volList;
    }

    public List<PracticeTeamBean> getOrgList() {
        return orgList;
    }

    public List<PracticeListBean> getInsList() {
        return insList;
    }
}
