/*
 * Full shop page data: identity and contact fields, position, view count, follow and gift flags,
 * and four lists for pictures, showcase items, coupons and news posts. Only follow has a setter,
 * so a follow toggle can update the held object in place while every other field stays as
 * delivered.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBean implements Serializable {
    private int id;
    private String name;
    private String desc;
    private String address;
    private String phone;
    /**
     * Boxed Double, so a missing position is null rather than 0.0; unboxing a null throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private int viewCount;
    private boolean follow;
    private boolean gift;
    /**
     * Any of the four lists may be null when absent, so check each before iterating.
     */
    private List<String> picList;
    private List<ShopShowcaseBean> itemList;
    private List<ShopCouponBean> shopCouponDtoList;
    private List<ShopDetailNewsBean> shopNewsDtoList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isGift() {
        return gift;
    }

    public List<String> getPicList() {
        return picList;
    }

    public List<ShopShowcaseBean> getItemList() {
        return itemList;
    }

    public List<ShopCouponBean> getShopCouponDtoList() {
        return shopCouponDtoList;
    }

    public List<ShopDetailNewsBean> getShopNewsDtoList() {
        return shopNewsDtoList;
    }
}
