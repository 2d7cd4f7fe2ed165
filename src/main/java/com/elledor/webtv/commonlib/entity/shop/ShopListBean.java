/*
 * Read-only shop row: id, name, imageUrl, address, phone, typeName, a createTime string, a top
 * flag, and couponList as plain strings. Unlike the ShopCouponBean lists in ShopDetailBean and
 * ShopCenterCouponBean, these coupons are only strings, and the list may be null.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {
    private int id;
    private String name;
    private String imageUrl;
    private String address;
    private String phone;
    private String typeName;
    private String createTime;
    private boolean top;
    private List<String> couponList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isTop() {
        return top;
    }

    public List<String> getCouponList() {
        return couponList;
    }
}
