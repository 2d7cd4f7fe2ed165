/*
 * Serializable read-only state of a two-player round: a pkRecordId, a timeout, the Question type
 * shared with PartyChallengeBean, one Player for each side (player and pkPlayer), and right, win
 * and over flags.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;

public class PartyCompareBean implements Serializable {
    private int pkRecordId;
    /**
     * timeout is a bare int; this class applies no unit and runs no countdown, so the caller must
     * know the unit the producer uses.
     */
    private int timeout;
    private PartyChallengeBean.Question question;
    private Player player;
    private Player pkPlayer;
    private boolean right;
    private boolean win;
    private boolean over;

    public int getPkRecordId() {
        return pkRecordId;
    }

    public int getTimeout() {
        return timeout;
    }

    public PartyChallengeBean.Question getQuestion() {
        return question;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getPkPlayer() {
        return pkPlayer;
    }

    public boolean isRight() {
        return right;
    }

    public boolean isWin() {
        return win;
    }

    public boolean isOver() {
        return over;
    }

    public static class Player implements Serializable {
        private String name;
        private String headIcon;
        private int correctCount;
        /**
         * time is a String, so comparing players by time needs parsing first.
         */
        private String time;

        public String getName() {
            return name;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public String getTime() {
            return time;
        }
    }
}
