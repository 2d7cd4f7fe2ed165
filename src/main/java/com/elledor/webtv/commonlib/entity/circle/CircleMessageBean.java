/*
 * Holds one boolean hasNew flag with only a getter, false by default.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class CircleMessageBean implements Serializable {
    private boolean hasNew;

    public boolean isHasNew() {
        return hasNew;
    }
}
