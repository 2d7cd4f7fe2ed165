/*
 * Read-only shop category entry with an int id, a name and an imageUrl; unset values read as 0 or
 * null.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopTypeBean implements Serializable {
    private int id;
    private String name;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
