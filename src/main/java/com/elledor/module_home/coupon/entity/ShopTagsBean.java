package com.elledor.module_home.coupon.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tag of the coupon shop (one tab of the coupon home) with its second-level tags.
 */
public class ShopTagsBean implements Serializable {
    private String name;
    private ArrayList<SecTagsBean> sec_tags;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<SecTagsBean> getSec_tags() { return sec_tags; }

    /** A second-level tag: its name (cat2) and icon. */
    public static class SecTagsBean implements Serializable {
        private String cat2;
        private String url;

        public String getCat2() { return cat2; }
        public String getUrl() { return url; }
    }
}
