/*
 * Holds one section entry as a plain Serializable value object, whose TeleTextBean, integer ids,
 * sort value and name can be read and written through getters and setters or directly through the
 * public fields.
 */
package com.elledor.webtv.commonlib.entity.news;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

import java.io.Serializable;

/**
 * Section record that wraps one TeleTextBean in menuLive. The int ids default to 0 and the String
 * and the bean default to null when not set.
 */
public class LuckDrawLiveBean implements Serializable {

    /**
     * Kept by reference, so changes a caller makes to the bean it passed in show up here;
     * serializing this object needs this field to be null or a Serializable value.
     */
    public TeleTextBean menuLive;
    public int           menuSectionId;
    public int menuType;
    public int           sectionId;
    public int menuidId;
    public int siteId;
    /**
     * None of the int setters checks its argument, so negative, zero or duplicate values are
     * stored just as given.
     */
    public int sort;
    public String        sectionName;

    public TeleTextBean getMenuLive() {
        return menuLive;
    }

    public void setMenuLive(TeleTextBean menuLive) {
        this.menuLive = menuLive;
    }

    public int getMenuSectionId() {
        return menuSectionId;
    }

    public void setMenuSectionId(int menuSectionId) {
        this.menuSectionId = menuSectionId;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getMenuidId() {
        return menuidId;
    }

    public void setMenuidId(int menuidId) {
        this.menuidId = menuidId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Stores the String as given, null or empty included, with no trimming.
     */
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
