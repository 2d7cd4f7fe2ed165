/*
 * Fills the eight service fields of HomeActivity by building each field's router path in ARouter,
 * navigating to it and casting the result to the field's interface type. It runs when HomeActivity
 * calls ARouter inject in onCreate, after the base onCreate and before any configuration uses the
 * services.
 */
package com.elledor.module_home.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.commonlib.service.ActivitiesService;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.commonlib.service.LiveService;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.commonlib.service.PracticeService;
import com.elledor.webtv.commonlib.service.ShopService;
import com.elledor.webtv.commonlib.service.UserService;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast straight to HomeActivity, so this injector works only for that class.
    HomeActivity substitute = (HomeActivity)target;
    // Each path here must match the Autowired name on the corresponding field, because showConfig
    // later calls these services for the matching menu types.
    substitute.circleService = (CircleService)ARouter.getInstance().build("/circles/services").navigation();
    substitute.newsService = (NewsService)ARouter.getInstance().build("/news/service").navigation();
    substitute.practiceService = (PracticeService)ARouter.getInstance().build("/practice/service").navigation();
    substitute.liveService = (LiveService)ARouter.getInstance().build("/live/service").navigation();
    substitute.activitiesService = (ActivitiesService)ARouter.getInstance().build("/act/service").navigation();
    substitute.userService = (UserService)ARouter.getInstance().build("/user/userInfo").navigation();
    substitute.brokeService = (BrokeService)ARouter.getInstance().build("/broke/service").navigation();
    substitute.shopService = (ShopService)ARouter.getInstance().build("/shop/service").navigation();
  }
}
