/*
 * Read-only shop news post with shopId, shopName, detail text, a createTime string and two
 * separate string lists, picList and imageUrlList. Either list may be null, and the class does not
 * merge them.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopDetailNewsBean implements Serializable {
    private int shopId;
    private String shopName;
    private String detail;
    private String createTime;
    private List<String> picList;
    private List<String> imageUrlList;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getPicList() {
        return picList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
