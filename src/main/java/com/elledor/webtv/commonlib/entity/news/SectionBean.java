/*
 * Serializable read-only section record with id, name, cover image and a menuType code.
 * CatchSmallBean.NewsDetail has a field with the same name, sectionId.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class SectionBean implements Serializable {
    private int sectionId;
    private String sectionName;
    private String sectionCover;
    private int menuType;

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionCover() {
        return sectionCover;
    }

    public int getMenuType() {
        return menuType;
    }
}
