/*
 * Pairs an int volId, 0 by default, with a status string; both are read-only.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeIsVolunteerBean implements Serializable {
    private int volId;
    private String status;

    public int getVolId() {
        return volId;
    }

    public String getStatus() {
        return status;
    }
}
