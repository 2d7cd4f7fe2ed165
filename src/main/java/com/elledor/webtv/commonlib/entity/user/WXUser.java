/*
 * Serializable holder of a single openid string, exposed only through its getter.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class WXUser implements Serializable {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
