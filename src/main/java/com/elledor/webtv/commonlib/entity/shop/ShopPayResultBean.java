/*
 * Read-only wrapper around a single payBody string, which is null until filled in.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopPayResultBean implements Serializable {
    private String payBody;

    public String getPayBody() {
        return payBody;
    }
}
