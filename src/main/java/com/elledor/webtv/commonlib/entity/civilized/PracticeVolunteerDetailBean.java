/*
 * Holds a detailed volunteer profile: name, logo, role and qrcode strings, int level, scores and
 * service counters, three ranking strings and a PracticeTeamBean orgs list. Unlike
 * PracticeVolunteerBean it has no id and adds role, annualScore and the rankings.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeVolunteerDetailBean implements Serializable {
    private String name;
    private String logo;
    private String role;
    private int level;
    private String qrcode;
    private int totalScore;
    /**
     * Held apart from totalScore; neither is computed from the other here.
     */
    private int annualScore;
    private int serviceNums;
    private int serviceTimes;
    /**
     * Rankings are strings, not ints, so numeric sorting or comparison needs parsing first.
     */
    private String ranking;
    private String rankingByTime;
    private String rankingByActNum;
    private List<PracticeTeamBean> orgs;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getRole() {
        return role;
    }

    public int getLevel() {
        return level;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getAnnualScore() {
        return annualScore;
    }

    public int getServiceNums() {
        return serviceNums;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public String getRanking() {
        return ranking;
    }

    public String getRankingByTime() {
        return rankingByTime;
    }

    public String getRankingByActNum() {
        return rankingByActNum;
    }

    public List<PracticeTeamBean> getOrgs() {
        return orgs;
    }
}
