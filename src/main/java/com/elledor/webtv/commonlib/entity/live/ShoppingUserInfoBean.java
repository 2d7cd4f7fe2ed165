/*
 * Serializable read-only pair of integer scores, appScore and civilizedScore, both 0 until filled
 * from outside.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class ShoppingUserInfoBean implements Serializable {
    private int appScore;
    private int civilizedScore;

    public int getAppScore() {
        return appScore;
    }

    public int getCivilizedScore() {
        return civilizedScore;
    }
}
