/*
 * Holds one record with int type, flag, rate, coin and platform codes, a double money amount and
 * date and cashDate strings.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private int type;
    private int flag;
    /**
     * rate, coin and money are stored side by side; this class neither computes money from coin
     * and rate nor checks that they agree.
     */
    private int rate;
    private int coin;
    private double money;
    private int platform;
    private String date;
    private String cashDate;

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getRate() {
        return rate;
    }

    public int getCoin() {
        return coin;
    }

    public double getMoney() {
        return money;
    }

    public int getPlatform() {
        return platform;
    }

    public String getDate() {
        return date;
    }

    public String getCashDate() {
        return cashDate;
    }
}
