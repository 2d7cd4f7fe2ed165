/*
 * Copies the launching intent's "shopId" extra into a ShopDetailActivity's shopId field through
 * ARouter's ISyringe injection hook.
 */
package com.elledor.shop.shop.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopDetailActivity substitute = (ShopDetailActivity)target;
    // The field's own value is the default, so a missing extra leaves it unchanged.
    substitute.shopId = substitute.getIntent().getIntExtra("shopId", substitute.shopId);
  }
}
