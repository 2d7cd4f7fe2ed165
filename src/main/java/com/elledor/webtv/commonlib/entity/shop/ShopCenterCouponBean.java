/*
 * Read-only shop entry carrying id, name, imageUrl, address and phone, together with that shop's
 * coupons as a ShopCouponBean list. The list may be null when not supplied.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopCenterCouponBean implements Serializable {
    private int id;
    private String name;
    private String imageUrl;
    private String address;
    private String phone;
    private List<ShopCouponBean> shopCouponDtoList;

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

    public List<ShopCouponBean> getShopCouponDtoList() {
        return shopCouponDtoList;
    }
}
