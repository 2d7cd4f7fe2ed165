/*
 * Serializable read-only pair of an authorization String and a PartyUserInfo object, both null
 * until filled.
 */
package com.elledor.webtv.commonlib.entity.party;

import java.io.Serializable;

public class PartyLoginBean implements Serializable {
    private String authorization;
    private PartyUserInfo userInfo;

    public String getAuthorization() {
        return authorization;
    }

    public PartyUserInfo getUserInfo() {
        return userInfo;
    }
}
