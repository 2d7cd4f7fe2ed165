/*
 * Minimal banner item built from one image URL: getXBannerUrl returns that URL and getXBannerTitle
 * returns null, so the banner gets a picture with no title.
 */
package com.elledor.webtv.commonlib.entity.shop;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class ShopBaseBannerBean implements BaseBannerInfo {
    private String imageUrl;

    public ShopBaseBannerBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Object getXBannerUrl() {
        return imageUrl;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
