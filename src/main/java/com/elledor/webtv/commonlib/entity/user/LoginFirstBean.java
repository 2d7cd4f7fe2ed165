/*
 * Holds one exist flag, which reads false when never set.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class LoginFirstBean implements Serializable {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
