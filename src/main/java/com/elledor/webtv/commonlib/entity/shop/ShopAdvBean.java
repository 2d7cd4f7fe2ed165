/*
 * Advertisement record that also serves as a banner item: the BaseBannerInfo methods hand imageUrl
 * and title to the banner library, while the other fields link the advert to a shop and coupon.
 */
package com.elledor.webtv.commonlib.entity.shop;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;

public class ShopAdvBean implements Serializable, BaseBannerInfo {
    private int id;
    private int advertiseSpaceId;
    private String title;
    private String content;
    private String imageUrl;
    private int shopId;
    private String shopName;
    private int shopCouponId;

    /**
     * Sets only title and imageUrl, which is all the banner methods read; the ids stay 0 and the
     * other strings null.
     */
    public ShopAdvBean(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public int getAdvertiseSpaceId() {
        return advertiseSpaceId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopCouponId() {
        return shopCouponId;
    }

    @Override
    public Object getXBannerUrl() {
        return imageUrl;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }
}
