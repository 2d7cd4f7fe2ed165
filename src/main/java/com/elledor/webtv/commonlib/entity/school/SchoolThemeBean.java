/*
 * Theme entry pairing an image URL, name, info text and id with a vlogCount and a changeable
 * selected flag.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolThemeBean implements Serializable {
    private String imageUrl;
    private String name;
    private String info;
    private int id;
    private int vlogCount;
    private boolean selected;

    /**
     * Fills the four display fields only; vlogCount stays 0 and selected false until set some
     * other way. As the sole constructor, it rules out a no-argument one.
     */
    public SchoolThemeBean(String imageUrl, String name, String info, int id) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.info = info;
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public int getId() {
        return id;
    }

    public int getVlogCount() {
        return vlogCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
