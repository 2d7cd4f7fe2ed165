/*
 * Wraps one int coin value, read-only and 0 by default.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class CoinBean implements Serializable {
    private int coin;

    public int getCoin() {
        return coin;
    }
}
