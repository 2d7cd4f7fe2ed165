/*
 * Registers the 13 routes of the "home" group with ARouter. When the router hands loadInto its
 * route table, each path key is mapped to a RouteMeta. That RouteMeta names the activity to open,
 * the group "home", the declared extras with their type codes, a priority of -1 and an int extra
 * flag. The class keeps no state of its own, so a repeated call writes the same keys again and
 * Map.put replaces each entry with an equal one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elledor.module_home.city.CityActivity;
import com.elledor.module_home.city.bestone.BestoneActivity;
import com.elledor.module_home.city.bestone.ontype.BestoneTypeActivity;
import com.elledor.module_home.coupon.CouponHomeActivity;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.elledor.module_home.home.DefaultActivity;
import com.elledor.module_home.home.HomeActivity;
import com.elledor.module_home.home.search.SearchActivity;
import com.elledor.module_home.main.MainActivity;
import com.elledor.module_home.new_message.MessageActivity;
import com.elledor.module_home.new_message.detail.MessageDetailActivity;
import com.elledor.module_home.splash.PrivacyRuleActivity;
import com.elledor.module_home.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  /**
   * Fills the caller's map in place and returns nothing, so the route table only changes after
   * this call runs. Each put uses a distinct key, so no entry here replaces another one from this
   * group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case ("/home/bestoneType") while the path stored in RouteMeta is
    // lower-cased ("/home/bestonetype"). Map lookups compare keys with String.equals, so only the
    // key's exact spelling finds this entry.
    atlas.put("/home/bestoneType", RouteMeta.build(RouteType.ACTIVITY, BestoneActivity.class, "/home/bestonetype", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/bestoneTypeList", RouteMeta.build(RouteType.ACTIVITY, BestoneTypeActivity.class, "/home/bestonetypelist", "home", null, -1, Integer.MIN_VALUE));
    // A route that declares extras passes a map from extra name to type code, built by an
    // anonymous HashMap initializer; a route with no extras passes null. "title" gets code 8 here,
    // the same code it has on every route in this document.
    atlas.put("/home/city", RouteMeta.build(RouteType.ACTIVITY, CityActivity.class, "/home/city", "home", new HashMap<String, Integer>() {{put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/couponGoodsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailsActivity.class, "/home/coupongoodsdetailsactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/couponHomeActivity", RouteMeta.build(RouteType.ACTIVITY, CouponHomeActivity.class, "/home/couponhomeactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/default", RouteMeta.build(RouteType.ACTIVITY, DefaultActivity.class, "/home/default", "home", new HashMap<String, Integer>() {{put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/homeAct", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/homeact", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/mainAct", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/mainact", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/messageDetail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/home/messagedetail", "home", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    // The last argument is 1 here instead of the Integer.MIN_VALUE the other home routes carry.
    // The value travels with this route's RouteMeta, so editing it changes only this route's flag.
    atlas.put("/home/newMessage", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/home/newmessage", "home", null, -1, 1));
    atlas.put("/home/privacy_rule", RouteMeta.build(RouteType.ACTIVITY, PrivacyRuleActivity.class, "/home/privacy_rule", "home", null, -1, Integer.MIN_VALUE));
    // The two extras have different codes: catalogId uses 8 and subCatalog uses 3. Code that reads
    // or passes these extras has to stay consistent with each code separately.
    atlas.put("/home/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/home/search", "home", new HashMap<String, Integer>() {{put("catalogId", 8); put("subCatalog", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/home/splash", "home", null, -1, Integer.MIN_VALUE));
  }
}
