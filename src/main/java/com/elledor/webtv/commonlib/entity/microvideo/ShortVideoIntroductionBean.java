/*
 * Serializable read-only introduction with name, logo, information text and a participateNumber
 * count. It holds the same fields as ShortVideoThemeBean except id.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ShortVideoIntroductionBean implements Serializable {
    private String name;
    private String logo;
    private String information;
    private int participateNumber;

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
