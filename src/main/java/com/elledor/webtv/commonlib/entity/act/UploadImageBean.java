/*
 * Pairs an int index with a double percent; both have getters and setters and start at zero.
 */
package com.elledor.webtv.commonlib.entity.act;

import java.io.Serializable;

public class UploadImageBean implements Serializable {
    private int index;
    private double percent;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
