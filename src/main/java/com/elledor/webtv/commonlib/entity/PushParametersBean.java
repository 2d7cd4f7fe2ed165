/*
 * Serializable holder for four strings, Type, sectionID, newID and liveType, with plain getters
 * and setters and no checks, so any of them may be null.
 */
package com.elledor.webtv.commonlib.entity;

import java.io.Serializable;

public class PushParametersBean implements Serializable {
    private String Type;
    private String sectionID;
    private String newID;
    private String liveType;

    public String getNewID() {
        return newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        // The field starts with a capital T, so the lowercase parameter does not hide it and no
        // this is needed.
        Type = type;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }
}
