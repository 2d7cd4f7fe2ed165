/*
 * Carries two boolean flags, defriend and gag, readable only through getters; each is false unless
 * filled in, for example by deserialization.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class ShieldResultBean implements Serializable {
    private boolean defriend;
    private boolean gag;

    public boolean isDefriend() {
        return defriend;
    }

    public boolean isGag() {
        return gag;
    }
}
