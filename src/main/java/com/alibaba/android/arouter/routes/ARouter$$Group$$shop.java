/*
 * Fills the caller's route map with every destination in the "shop" group, one map entry per path.
 * Each value is a RouteMeta built from a route type, a target class, the path, the group name
 * "shop", a map from parameter names to integer type codes (or null), a priority of -1 and a final
 * extra int. The class keeps no state, so the result depends only on the map that is passed in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elledor.shop.serviceImpl.ShopServiceImpl;
import com.elledor.shop.shop.ShopHomeActivity;
import com.elledor.shop.shop.center.ShopCenterActivity;
import com.elledor.shop.shop.center.coupon.ShopCenterCouponListActivity;
import com.elledor.shop.shop.center.coupon.detail.ShopCenterCouponDetailActivity;
import com.elledor.shop.shop.center.shop.ShopCenterShopListActivity;
import com.elledor.shop.shop.coupon.ShopCouponListActivity;
import com.elledor.shop.shop.coupon.adv.ShopCouponAdvActivity;
import com.elledor.shop.shop.gift.ShopGiftListActivity;
import com.elledor.shop.shop.gift.detail.ShopGiftDetailActivity;
import com.elledor.shop.shop.list.ShopListActivity;
import com.elledor.shop.shop.news.ShopNewsListActivity;
import com.elledor.shop.shop.rush.ShopRushPurchaseActivity;
import com.elledor.shop.shop.rush.detail.ShopRushPurchaseDetailActivity;
import com.elledor.shop.shop.rush.detail.ShopRushPurchaseResultActivity;
import com.elledor.shop.shop.rush.detail.order.ShopOrderActivity;
import com.elledor.shop.shop.search.ShopSearchActivity;
import com.elledor.shop.shop.settled.ShopSettledActivity;
import com.elledor.shop.shop.shop.ShopDetailActivity;
import com.elledor.shop.shop.showcase.ShopShowcaseListActivity;
import com.elledor.shop.shop.showcase.detail.ShopShowcaseDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so calling loadInto again writes the same entries, and Map.put replaces them
 * rather than adding duplicates.
 */
public class ARouter$$Group$$shop implements IRouteGroup {
  /**
   * Only writes into the given map. The caller owns it and must pass a non-null, writable map;
   * otherwise the first put fails. In every entry here the key equals the path argument.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only entry in this method whose last argument is 1. Every other entry passes
    // -2147483648 (Integer.MIN_VALUE). It also has no parameter map.
    atlas.put("/shop/center", RouteMeta.build(RouteType.ACTIVITY, ShopCenterActivity.class, "/shop/center", "shop", null, -1, 1));
    // Parameter maps use double-brace initialisation: an anonymous HashMap subclass whose instance
    // initializer calls put. Each literal creates its own anonymous class, and the class holds a
    // reference to this group object.
    atlas.put("/shop/center_coupon_detail", RouteMeta.build(RouteType.ACTIVITY, ShopCenterCouponDetailActivity.class, "/shop/center_coupon_detail", "shop", new HashMap<String, Integer>() {{put("couponId", 3); }}, -1, -2147483648));
    atlas.put("/shop/center_coupon_list", RouteMeta.build(RouteType.ACTIVITY, ShopCenterCouponListActivity.class, "/shop/center_coupon_list", "shop", null, -1, -2147483648));
    atlas.put("/shop/center_shop", RouteMeta.build(RouteType.ACTIVITY, ShopCenterShopListActivity.class, "/shop/center_shop", "shop", null, -1, -2147483648));
    // Declares three parameters with three different codes (isAdv 0, advId 3, title 8). The name
    // title carries code 8 in every route of this group that declares it.
    atlas.put("/shop/coupon_adv", RouteMeta.build(RouteType.ACTIVITY, ShopCouponAdvActivity.class, "/shop/coupon_adv", "shop", new HashMap<String, Integer>() {{put("isAdv", 0); put("advId", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/shop/coupon_list", RouteMeta.build(RouteType.ACTIVITY, ShopCouponListActivity.class, "/shop/coupon_list", "shop", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/shop/gift_detail", RouteMeta.build(RouteType.ACTIVITY, ShopGiftDetailActivity.class, "/shop/gift_detail", "shop", new HashMap<String, Integer>() {{put("isCancel", 0); put("id", 3); }}, -1, -2147483648));
    atlas.put("/shop/gift_list", RouteMeta.build(RouteType.ACTIVITY, ShopGiftListActivity.class, "/shop/gift_list", "shop", null, -1, -2147483648));
    // The target class is found only through this key, so the key's wording and the class name
    // need not match.
    atlas.put("/shop/gift_order", RouteMeta.build(RouteType.ACTIVITY, ShopOrderActivity.class, "/shop/gift_order", "shop", new HashMap<String, Integer>() {{put("id", 3); put("isMine", 0); }}, -1, -2147483648));
    atlas.put("/shop/home", RouteMeta.build(RouteType.ACTIVITY, ShopHomeActivity.class, "/shop/home", "shop", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    atlas.put("/shop/news_list", RouteMeta.build(RouteType.ACTIVITY, ShopNewsListActivity.class, "/shop/news_list", "shop", null, -1, -2147483648));
    atlas.put("/shop/rush_purchase_detail", RouteMeta.build(RouteType.ACTIVITY, ShopRushPurchaseDetailActivity.class, "/shop/rush_purchase_detail", "shop", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
    atlas.put("/shop/rush_purchase_list", RouteMeta.build(RouteType.ACTIVITY, ShopRushPurchaseActivity.class, "/shop/rush_purchase_list", "shop", new HashMap<String, Integer>() {{put("shopId", 3); }}, -1, -2147483648));
    // Both parameters, id and type, use code 3, the same code used by id-like names throughout
    // this group.
    atlas.put("/shop/rush_purchase_result", RouteMeta.build(RouteType.ACTIVITY, ShopRushPurchaseResultActivity.class, "/shop/rush_purchase_result", "shop", new HashMap<String, Integer>() {{put("id", 3); put("type", 3); }}, -1, -2147483648));
    atlas.put("/shop/search", RouteMeta.build(RouteType.ACTIVITY, ShopSearchActivity.class, "/shop/search", "shop", null, -1, -2147483648));
    // This is the only PROVIDER entry in this group; all the others are ACTIVITY. The same class
    // and path are registered in ARouter$$Providers$$module_shop, but there the key is an
    // interface name rather than this path.
    atlas.put("/shop/service", RouteMeta.build(RouteType.PROVIDER, ShopServiceImpl.class, "/shop/service", "shop", null, -1, -2147483648));
    atlas.put("/shop/settled", RouteMeta.build(RouteType.ACTIVITY, ShopSettledActivity.class, "/shop/settled", "shop", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
    atlas.put("/shop/shop_detail", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/shop/shop_detail", "shop", new HashMap<String, Integer>() {{put("shopId", 3); }}, -1, -2147483648));
    atlas.put("/shop/shop_list", RouteMeta.build(RouteType.ACTIVITY, ShopListActivity.class, "/shop/shop_list", "shop", new HashMap<String, Integer>() {{put("typeId", 3); put("title", 8); }}, -1, -2147483648));
    atlas.put("/shop/showcase_detail", RouteMeta.build(RouteType.ACTIVITY, ShopShowcaseDetailActivity.class, "/shop/showcase_detail", "shop", new HashMap<String, Integer>() {{put("itemId", 3); }}, -1, -2147483648));
    // shopId uses code 3 here, as it does for /shop/rush_purchase_list and /shop/shop_detail.
    atlas.put("/shop/showcase_list", RouteMeta.build(RouteType.ACTIVITY, ShopShowcaseListActivity.class, "/shop/showcase_list", "shop", new HashMap<String, Integer>() {{put("shopId", 3); }}, -1, -2147483648));
  }
}
