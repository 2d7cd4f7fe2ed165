/*
 * Read-only message tied to a shop, with msgType, the shop's id, name and picture, and three
 * target ids: couponId, giftId and itemId. Which id applies is not fixed here, and an unset id
 * reads as 0.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopMessageBean implements Serializable {
    private int msgType;
    private int shopId;
    private String shopName;
    private String shopPic;
    private int couponId;
    private int giftId;
    private int itemId;

    public int getMsgType() {
        return msgType;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getItemId() {
        return itemId;
    }
}
