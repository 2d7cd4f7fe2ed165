/*
 * Read-only ranking row pairing a user's username, nickname and logo with two counters, bestNum
 * and times; nothing here sorts rows, so the order comes from whoever builds the list.
 */
package com.elledor.webtv.commonlib.entity.question;

import java.io.Serializable;

public class QuestionRankBean implements Serializable {
    private String username;
    private String nickname;
    private String logo;
    private int bestNum;
    private int times;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public int getBestNum() {
        return bestNum;
    }

    public int getTimes() {
        return times;
    }
}
