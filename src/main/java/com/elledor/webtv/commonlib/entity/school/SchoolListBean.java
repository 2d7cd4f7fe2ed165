/*
 * School entry with name, id, logo and motto, and a selected flag for marking one in a list.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolListBean implements Serializable {
    private String name;
    private int id;
    private String logo;
    private String motto;
    private boolean selected;

    /**
     * Sets only name and id, so logo and motto stay null and selected stays false. As the only
     * constructor, it also means the class has no no-argument form.
     */
    public SchoolListBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMotto() {
        return motto;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
