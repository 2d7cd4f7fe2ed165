/*
 * Holds a volunteer summary: id, name, logo, int level, a qrcode string, two service counters, a
 * totalScore and a list of PracticeTeamBean orgs. Ints default to 0 and the strings and list to
 * null; nothing here computes totalScore or level from the counters.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeVolunteerBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private int level;
    private String qrcode;
    private int serviceNums;
    private int serviceTimes;
    private int totalScore;
    private List<PracticeTeamBean> orgs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getLevel() {
        return level;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getServiceNums() {
        return serviceNums;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public List<PracticeTeamBean> getOrgs() {
        return orgs;
    }
}
