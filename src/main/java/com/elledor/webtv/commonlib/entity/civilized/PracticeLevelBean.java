/*
 * Holds a level number with int lowerLimit and upperLimit; nothing here checks that lowerLimit
 * does not exceed upperLimit.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeLevelBean implements Serializable {
    private int level;
    private int lowerLimit;
    private int upperLimit;

    public int getLevel() {
        return level;
    }

    public int getLowerLimit() {
        return lowerLimit;
    }

    public int getUpperLimit() {
        return upperLimit;
    }
}
