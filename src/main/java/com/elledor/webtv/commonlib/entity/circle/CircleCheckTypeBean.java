/*
 * Holds one int mode with only a getter, so it starts at zero.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class CircleCheckTypeBean implements Serializable {
    private int mode;

    public int getMode() {
        return mode;
    }
}
