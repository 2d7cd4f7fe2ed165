/*
 * Holds a brand's name, logo and info as strings, readable only through getters and null until
 * filled in.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeBrandBean implements Serializable {
    private String brandName;
    private String logo;
    private String info;

    public String getBrandName() {
        return brandName;
    }

    public String getLogo() {
        return logo;
    }

    public String getInfo() {
        return info;
    }
}
