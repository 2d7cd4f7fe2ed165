/*
 * Builds every shop endpoint address once, by appending a path to baseUrl, which is read from
 * CommonUtils when the class is first initialised.
 */
package com.elledor.shop.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class ShopUrl {

    /**
     * The fields below are computed at class initialisation, so assigning a new baseUrl later
     * leaves every URL unchanged. Paths are appended with no slash, so any separator between host
     * and path has to come from baseUrl itself.
     */
    public static String baseUrl = CommonUtils.getInstance().getShopUrl();
    //常用
    public static String advUrl = baseUrl+"advertise";//客户端获取广告信息
    public static String shopSearchUrl = baseUrl+"shop/search";//搜索商家
    public static String advDetailUrl = baseUrl+"advertise/detail";//获取广告明细
    public static String couponInfoUrl = baseUrl+"coupon/info";//获得优惠券
    public static String shopTypeListUrl = baseUrl+"shopTypeList";//获取商家类型列表
    public static String shopMsgListUrl = baseUrl+"shopMsgList";//获取系统消息列表
    public static String giftListInProcessUrl = baseUrl+"gift/listInProcess";//查询进行中的活动
    public static String newlyShopUrl = baseUrl+"newlyShop";//新开商家
    public static String shopListByTypeUrl = baseUrl+"shop/listByType";//根据分类获取商家
    public static String itemListByShopIdUrl = baseUrl+"item/listByShopId";//获取商家下面的商品列表
    public static String itemDetailUrl = baseUrl+"item/detail";//获取商品明细
    public static String noticeInfoUrl = baseUrl+"notice/info";//公告详情
    public static String couponListBySiteUrl = baseUrl+"coupon/listBySite";//获取优惠券列表
    public static String couponReceiveUrl = baseUrl+"coupon/receive";//领取优惠券
    public static String shopFollowUrl = baseUrl+"shop/follow";//关注商家
    public static String shopUnfollowUrl = baseUrl+"shop/unfollow";//取关商家
    public static String shopDetailUrl = baseUrl+"shop/detail";//商家信息
    public static String userFollowListUrl = baseUrl+"user/followList";//获取用户关注的商家
    public static String userCouponListUrl = baseUrl+"user/couponList";//获取用户有效优惠券
    public static String userUsedCouponListUrl = baseUrl+"user/usedCouponList";//获取用户已使用优惠券
    public static String userExpireCouponListUrl = baseUrl+"user/expireCouponList";//获取用户过期优惠券
    public static String couponDetailUrl = baseUrl+"coupon/detail";//获取优惠券详情
    public static String newsListBySiteUrl = baseUrl+"news/listBySite";//查询所有的公告
    public static String giftListBySiteUrl = baseUrl+"gift/listBySite";//查询所有的优惠活动
    public static String giftListByShopUrl = baseUrl+"gift/listByShop";//获取商家优惠活动列表
    public static String giftDetailUrl = baseUrl+"gift/detail";//优惠详情
    public static String giftReceiveUrl = baseUrl+"gift/receive";//领取优惠
    public static String userGiftListUrl = baseUrl+"gift/userGiftList";//查询用户活动
    /**
     * Path gift/userGiftDetail, built on the same base as the other gift endpoints.
     */
    public static String userGiftDetailUrl = baseUrl+"gift/userGiftDetail";
    /**
     * Path gift/pay, built the same way; like every field here it is public and not final, so any
     * class can overwrite it.
     */
    public static String giftPayUrl = baseUrl+"gift/pay";

}
