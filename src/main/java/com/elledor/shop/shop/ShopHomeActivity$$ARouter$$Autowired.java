/*
 * Copies the "title" string extra of the launching intent into ShopHomeActivity.title when the
 * router injects the activity.
 */
package com.elledor.shop.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopHomeActivity substitute = (ShopHomeActivity)target;
    // The direct field write works because title is package-private and this class is in the same
    // package; a missing extra leaves title null.
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
