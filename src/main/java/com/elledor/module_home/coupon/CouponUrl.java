package com.elledor.module_home.coupon;

import com.elledor.webtv.commonlib.common.CommonUtils;

/**
 * The coupon shop's endpoints, on the app's base server (settings: BaseUrl).
 */
public class CouponUrl {
    private static final String COUPON_BASE = CommonUtils.getInstance().getBaseUrl() + "coupon/";

    // 专辑（标签）商品列表
    public static final String ALBUM_SHOP_LIST = COUPON_BASE + "albumShopList";
    // 商品搜索
    public static final String GOODS_SEARCH = COUPON_BASE + "goodsSearch";
    // 商品（券）详情
    public static final String QUAN_DETAILS = COUPON_BASE + "quanDetails";
    // 标签列表
    public static final String TAG_URL = COUPON_BASE + "tags";
    // 标签详情
    public static final String TAG_DETAIL = COUPON_BASE + "tagDetail";
}
