/*
 * Holds three integer values for a user, each with a plain getter and setter.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopUserInfoBean implements Serializable {

    private int appScore;
    private int civilizedScore;
    /**
     * An int rather than a boolean, so its getter is getIsVol and callers compare it to a number;
     * this class gives no meaning to its values.
     */
    private int isVol;

    public int getAppScore() {
        return appScore;
    }

    public int getCivilizedScore() {
        return civilizedScore;
    }

    public int getIsVol() {
        return isVol;
    }

    public void setAppScore(int appScore) {
        this.appScore = appScore;
    }

    public void setCivilizedScore(int civilizedScore) {
        this.civilizedScore = civilizedScore;
    }

    public void setIsVol(int isVol) {
        this.isVol = isVol;
    }
}
