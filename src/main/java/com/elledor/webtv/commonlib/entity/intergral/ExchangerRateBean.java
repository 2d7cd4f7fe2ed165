/*
 * Wraps one int rate value, read-only and 0 by default.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class ExchangerRateBean implements Serializable {
    private int rate;

    public int getRate() {
        return rate;
    }
}
