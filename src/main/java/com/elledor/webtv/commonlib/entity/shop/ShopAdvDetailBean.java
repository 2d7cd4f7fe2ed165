/*
 * Read-only pair of a shop, as ShopListBean, and one coupon, as ShopCouponBean; either may be null
 * if not supplied.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopAdvDetailBean implements Serializable {
    private ShopListBean advertiseShopDto;
    private ShopCouponBean shopCouponDto;

    public ShopListBean getAdvertiseShopDto() {
        return advertiseShopDto;
    }

    public ShopCouponBean getShopCouponDto() {
        return shopCouponDto;
    }
}
