/*
 * Read-only holder for one title string, which is null until filled in.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopShowcaseNoticeBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
