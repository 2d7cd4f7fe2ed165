/*
 * Serializable read-only theme with id, name, logo, information text and participateNumber.
 * ShortVideoSearchBean returns its tags as a list of this type.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ShortVideoThemeBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String information;
    private int participateNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getInformation() {
        return information;
    }

    public int getParticipateNumber() {
        return participateNumber;
    }
}
