/*
 * Serializable read-only pair of a phase name and its amountLow, stored as a double.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class LuckDrawPhaseBean implements Serializable {
    private String name;
    private double amountLow;

    public String getName() {
        return name;
    }

    public double getAmountLow() {
        return amountLow;
    }
}
