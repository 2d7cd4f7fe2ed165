/*
 * Read-only holder for one party member's profile and activity counters. Every field is private
 * and has only a getter, so values can be set only from outside the normal API, such as by
 * reflection or Java deserialization. Fields left unset read as null, 0 or false.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;

public class PartyUserInfo implements Serializable {
    private String name;
    private String card;
    private String polFace;
    private int isWork;
    /**
     * dep and zone share the PartyZoneBean type, so each can carry its own nested children tree,
     * and either is null when not supplied.
     */
    private PartyZoneBean dep;
    private PartyZoneBean zone;
    private int integral;
    private int studyCount;
    private int topicCount;
    private int recordCount;
    private int bestPassCount;
    private int passTopNum;
    private int pkCorrectCount;
    private int pkWrongCount;
    private int pkTopNum;

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getPolFace() {
        return polFace;
    }

    public int getIsWork() {
        return isWork;
    }

    public PartyZoneBean getDep() {
        return dep;
    }

    public PartyZoneBean getZone() {
        return zone;
    }

    public int getIntegral() {
        return integral;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getBestPassCount() {
        return bestPassCount;
    }

    public int getPassTopNum() {
        return passTopNum;
    }

    public int getPkCorrectCount() {
        return pkCorrectCount;
    }

    public int getPkWrongCount() {
        return pkWrongCount;
    }

    public int getPkTopNum() {
        return pkTopNum;
    }
}
