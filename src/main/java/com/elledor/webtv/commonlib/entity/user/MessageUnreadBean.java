/*
 * Read-only trio of int counters named uInteractive, uTips and uSystem. Their getters keep the
 * lower-case u, as in getuTips.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class MessageUnreadBean implements Serializable {
    private int uInteractive;
    private int uTips;
    private int uSystem;

    public int getuInteractive() {
        return uInteractive;
    }

    public int getuTips() {
        return uTips;
    }

    public int getuSystem() {
        return uSystem;
    }
}
