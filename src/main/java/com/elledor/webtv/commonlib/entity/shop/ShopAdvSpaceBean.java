/*
 * Read-only advertising slot with a code, a defaultImageUrl and its list of ShopAdvBean entries.
 * The default image is stored apart from the list, which may be null or empty.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopAdvSpaceBean implements Serializable {
    private String code;
    private String defaultImageUrl;
    private List<ShopAdvBean> advertisePutDtoList;

    public String getCode() {
        return code;
    }

    public String getDefaultImageUrl() {
        return defaultImageUrl;
    }

    public List<ShopAdvBean> getAdvertisePutDtoList() {
        return advertisePutDtoList;
    }
}
