/*
 * Serializable holder for two int counts, coin and days, each with a plain getter and setter; both
 * default to 0 when unset.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

/**
 * @description:签到回调数据
 */
public class SignBean implements Serializable {

    /**
     * coin : 1
     * days : 6
     */

    private int coin;
    private int days;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }


}
