/*
 * Describes one score-bill entry: type and time strings plus three nested parts, check and
 * exchange as Record and transfer as Transfer. Nothing here ties the type string to which part is
 * set, so check each nested object for null before reading it.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeScoreBillBean implements Serializable {
    private String type;
    private String time;
    private Record check;
    private Record exchange;
    private Transfer transfer;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public Record getCheck() {
        return check;
    }

    public Record getExchange() {
        return exchange;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    /**
     * Record pairs a detail text with an int score, and both check and exchange use it.
     */
    public static class Record implements Serializable {
        private String detail;
        private int score;

        public String getDetail() {
            return detail;
        }

        public int getScore() {
            return score;
        }
    }

    public static class Transfer implements Serializable {
        private String sender;
        private String receiver;
        private String reciverVolid;
        private int score;

        public String getSender() {
            return sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReciverVolid() {
            return reciverVolid;
        }

        public int getScore() {
            return score;
        }
    }
}
