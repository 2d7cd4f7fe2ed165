/*
 * Serializable record of one scheduled notice: title, description, type, URL, and String start and
 * end times. Only the selected flag can change after loading, through setSelected.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ClassicProgramNoticeBean implements Serializable {
    private int id;
    private String title;
    private String desc;
    private String type;
    private String url;
    private String startTime;
    private String endTime;
    /**
     * selected starts false and is held separately in each instance, so a single-choice list must
     * clear the other entries itself.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
