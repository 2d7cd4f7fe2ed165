package com.elledor.module_home.coupon.entity;

import java.util.List;

/**
 * A page of the coupon shop's album list (ALBUM_SHOP_LIST): the goods of one tag.
 */
public class AlbumShopBean {
    private List<ShopDetailsBean> data;

    public List<ShopDetailsBean> getData() { return data; }
}
