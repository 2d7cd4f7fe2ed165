/*
 * Describes a vote: the survey's start and end times plus a list of entries. Each entry has a
 * name, labels for the support and oppose sides, vote counts, percentages, the current user's own
 * counts and whether voting is allowed. The survey part is read-only. Every count, percentage and
 * canVote flag on an entry has a setter, so an entry can be changed in place.
 */
package com.elledor.webtv.commonlib.entity.act;

import java.io.Serializable;
import java.util.List;

public class TeleVoteBean implements Serializable {
    private SurveyAct surveyAct;
    private List<EntityListBean> entityList;

    public SurveyAct getSurveyAct() {
        return surveyAct;
    }

    public List<EntityListBean> getEntityList() {
        return entityList;
    }

    public static class SurveyAct implements Serializable {
        /**
         * Start and end times are kept as raw strings; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    public static class EntityListBean implements Serializable {
        private int id;
        private String name;
        private String supportName;
        private String opposeName;
        /**
         * support and oppose are raw counts, while supportPer and opposePer are kept as separate
         * doubles.
         */
        private int support;
        private int oppose;
        /**
         * Nothing here recomputes the percentages from the counts, so a change made through
         * setSupport or setOppose needs a matching setSupportPer or setOpposePer.
         */
        private double supportPer;
        private double opposePer;
        /**
         * The user's own support and oppose are ints, not booleans.
         */
        private int userSupport;
        private int userOppose;
        /**
         * canVote is stored independently of the counts; changing a vote does not update it.
         */
        private boolean canVote;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSupportName() {
            return supportName;
        }

        public String getOpposeName() {
            return opposeName;
        }

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getOppose() {
            return oppose;
        }

        public void setOppose(int oppose) {
            this.oppose = oppose;
        }

        public double getSupportPer() {
            return supportPer;
        }

        public void setSupportPer(double supportPer) {
            this.supportPer = supportPer;
        }

        public double getOpposePer() {
            return opposePer;
        }

        public void setOpposePer(double opposePer) {
            this.opposePer = opposePer;
        }

        public int getUserSupport() {
            return userSupport;
        }

        public void setUserSupport(int userSupport) {
            this.userSupport = userSupport;
        }

        public int getUserOppose() {
            return userOppose;
        }

        public void setUserOppose(int userOppose) {
            this.userOppose = userOppose;
        }

        public boolean isCanVote() {
            return canVote;
        }

        public void setCanVote(boolean canVote) {
            this.canVote = canVote;
        }
    }
}
