/*
 * Holds an int coin count, a double money amount and a date string, all read-only through getters.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class MoneyBean implements Serializable {
    private int coin;
    private double money;
    private String date;

    public int getCoin() {
        return coin;
    }

    public double getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }
}
