/*
 * Serializable two-level schedule: one ProgramInfo describing a program and its stream, plus a
 * list of days, each holding that day's programs. Most fields are read-only. The only state the
 * class's own methods change is the selected flag on days and programs, and each program's status.
 * Nothing here assigns program or programDay, so callers must expect null.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;
import java.util.List;

public class ProgramDetailBean implements Serializable {
    private ProgramInfo program;
    private List<ProgramNoticeList> programDay;

    public ProgramInfo getProgram() {
        return program;
    }

    public List<ProgramNoticeList> getProgramDay() {
        return programDay;
    }

    /**
     * hlsUrl is a plain String and is not checked here before use. isNotice is an int whose values
     * this class does not interpret.
     */
    public static class ProgramInfo implements Serializable {
        private int id;
        private String name;
        private String coverImg;
        private String coverIcon;
        private String detail;
        private int hits;
        private String hlsUrl;
        private String streamAddressName;
        private int isNotice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getCoverIcon() {
            return coverIcon;
        }

        public String getDetail() {
            return detail;
        }

        public int getHits() {
            return hits;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public String getStreamAddressName() {
            return streamAddressName;
        }

        public int getIsNotice() {
            return isNotice;
        }
    }

    /**
     * One schedule day. sDate and sWeek are Strings, so ordering or comparing days is left to
     * callers. isLive is an int code that this class does not interpret.
     */
    public static class ProgramNoticeList implements Serializable {
        private String sDate;
        private String sWeek;
        private int isLive;
        private List<Program> program;
        /**
         * selected starts false. setSelected marks one day but never clears the others, so a
         * caller keeping a single chosen day must reset the rest itself.
         */
        private boolean selected;

        public String getsDate() {
            return sDate;
        }

        public String getsWeek() {
            return sWeek;
        }

        public int getIsLive() {
            return isLive;
        }

        public List<Program> getProgram() {
            return program;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * One program entry. startTime and endTime are Strings, so time comparisons need parsing
         * by the caller. status can be changed after loading through setStatus.
         */
        public static class Program implements Serializable {
            private String name;
            private String sTime;
            private String startTime;
            private String endTime;
            private int status;
            private boolean selected;

            public String getName() {
                return name;
            }

            public String getsTime() {
                return sTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
