/*
 * Holds a title and phone plus firstPinYin and allPinYin, the only fields with setters, so they
 * can be filled in after creation.
 */
package com.elledor.webtv.commonlib.entity.home;

import java.io.Serializable;

public class BestoneItemTypeBean implements Serializable {
    private String title;
    private String phone;
    private char firstPinYin;
    private String allPinYin;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public char getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(char firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public void setAllPinYin(String allPinYin) {
        this.allPinYin = allPinYin;
    }

    public String getAllPinYin() {
        return allPinYin;
    }
}
