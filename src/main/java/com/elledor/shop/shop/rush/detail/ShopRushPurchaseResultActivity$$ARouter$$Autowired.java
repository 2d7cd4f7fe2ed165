/*
 * Fills the result activity's type and userGiftId from the int extras named type and id on the
 * intent that started it.
 */
package com.elledor.shop.shop.rush.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopRushPurchaseResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopRushPurchaseResultActivity substitute = (ShopRushPurchaseResultActivity)target;
    // When an extra is missing, the field keeps its current value, which is 0 unless set earlier.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.userGiftId = substitute.getIntent().getIntExtra("id", substitute.userGiftId);
  }
}
