/*
 * Fills the activity's shopId field from the launching intent's "shopId" int extra when ARouter
 * injection runs on it.
 */
package com.elledor.shop.shop.rush;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopRushPurchaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopRushPurchaseActivity substitute = (ShopRushPurchaseActivity)target;
    // The current field value is the fallback, so an intent without the extra leaves shopId at 0,
    // which the activity reads as "load the site-wide list".
    substitute.shopId = substitute.getIntent().getIntExtra("shopId", substitute.shopId);
  }
}
