/*
 * Reads the "shopId" int extra of the launching intent into a ShopShowcaseListActivity; if the
 * extra is missing, the field keeps its current value.
 */
package com.elledor.shop.shop.showcase;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopShowcaseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ShopShowcaseListActivity, or this cast throws ClassCastException.
    ShopShowcaseListActivity substitute = (ShopShowcaseListActivity)target;
    substitute.shopId = substitute.getIntent().getIntExtra("shopId", substitute.shopId);
  }
}
