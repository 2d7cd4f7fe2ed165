/*
 * Fills the caller's route map with every destination in the "users" group, each an ACTIVITY
 * RouteMeta with priority -1. Only /users/perfect declares parameters; every other entry passes
 * null. Several keys keep mixed case while the path stored inside the RouteMeta is all lower case,
 * so the key and the meta's path can differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elledor.webtv.module_user.login.ClauseActivity;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.login.code.perfect.PerfectActivity;
import com.elledor.webtv.module_user.login.modifypwd.NewModifyActivity;
import com.elledor.webtv.module_user.login.register.NewRegisterActivity;
import com.elledor.webtv.module_user.login.wx.binding.BindingActivity;
import com.elledor.webtv.module_user.problem.ProblemActivity;
import com.elledor.webtv.module_user.report.UserReportActivity;
import com.elledor.webtv.module_user.setting.SettingActivity;
import com.elledor.webtv.module_user.setting.cancel.UserCancelActivity;
import com.elledor.webtv.module_user.setting.cancel.UserCancelTipActivity;
import com.elledor.webtv.module_user.setting.individuation.IndividuationActivity;
import com.elledor.webtv.module_user.setting.userinfo.UserInfoActivity;
import com.elledor.webtv.module_user.share.ShareFacingtwo;
import com.elledor.webtv.module_user.share.ShareHome;
import com.elledor.webtv.module_user.share.TeachActivity;
import com.elledor.webtv.module_user.shop.ShopExchangeActivity;
import com.elledor.webtv.module_user.shop.code.ShopCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state; repeated loadInto calls overwrite the same keys through Map.put.
 */
public class ARouter$$Group$$users implements IRouteGroup {
  /**
   * Needs a non-null, writable map from the caller. Every entry passes the group name "users".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/users/binding", RouteMeta.build(RouteType.ACTIVITY, BindingActivity.class, "/users/binding", "users", null, -1, -2147483648));
    atlas.put("/users/clause", RouteMeta.build(RouteType.ACTIVITY, ClauseActivity.class, "/users/clause", "users", null, -1, -2147483648));
    atlas.put("/users/code", RouteMeta.build(RouteType.ACTIVITY, ShopCodeActivity.class, "/users/code", "users", null, -1, -2147483648));
    // The key "/users/commonProblem" has an upper-case P, but the path argument is
    // "/users/commonproblem". The same split appears for shareFacingtwo, shareHome, teachActivity,
    // userCancel, userCancelTip and userInfo.
    atlas.put("/users/commonProblem", RouteMeta.build(RouteType.ACTIVITY, ProblemActivity.class, "/users/commonproblem", "users", null, -1, -2147483648));
    atlas.put("/users/exchange", RouteMeta.build(RouteType.ACTIVITY, ShopExchangeActivity.class, "/users/exchange", "users", null, -1, -2147483648));
    atlas.put("/users/login", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/users/login", "users", null, -1, -2147483648));
    atlas.put("/users/newmodify", RouteMeta.build(RouteType.ACTIVITY, NewModifyActivity.class, "/users/newmodify", "users", null, -1, -2147483648));
    // Both parameters, code and phone, use type code 8.
    atlas.put("/users/perfect", RouteMeta.build(RouteType.ACTIVITY, PerfectActivity.class, "/users/perfect", "users", new HashMap<String, Integer>() {{put("code", 8); put("phone", 8); }}, -1, -2147483648));
    atlas.put("/users/register", RouteMeta.build(RouteType.ACTIVITY, NewRegisterActivity.class, "/users/register", "users", null, -1, -2147483648));
    // The last argument is 1 here and for /users/shareHome and /users/userInfo. Every other entry
    // in this method passes -2147483648.
    atlas.put("/users/report", RouteMeta.build(RouteType.ACTIVITY, UserReportActivity.class, "/users/report", "users", null, -1, 1));
    atlas.put("/users/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/users/setting", "users", null, -1, -2147483648));
    atlas.put("/users/setting_individuation", RouteMeta.build(RouteType.ACTIVITY, IndividuationActivity.class, "/users/setting_individuation", "users", null, -1, -2147483648));
    atlas.put("/users/shareFacingtwo", RouteMeta.build(RouteType.ACTIVITY, ShareFacingtwo.class, "/users/sharefacingtwo", "users", null, -1, -2147483648));
    atlas.put("/users/shareHome", RouteMeta.build(RouteType.ACTIVITY, ShareHome.class, "/users/sharehome", "users", null, -1, 1));
    atlas.put("/users/teachActivity", RouteMeta.build(RouteType.ACTIVITY, TeachActivity.class, "/users/teachactivity", "users", null, -1, -2147483648));
    atlas.put("/users/userCancel", RouteMeta.build(RouteType.ACTIVITY, UserCancelActivity.class, "/users/usercancel", "users", null, -1, -2147483648));
    atlas.put("/users/userCancelTip", RouteMeta.build(RouteType.ACTIVITY, UserCancelTipActivity.class, "/users/usercanceltip", "users", null, -1, -2147483648));
    atlas.put("/users/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/users/userinfo", "users", null, -1, 1));
  }
}
