/*
 * Copies intent extras into ShopOrderActivity fields when ARouter injects the activity: "id" goes
 * into userGiftId and "isMine" goes into isMine.
 */
package com.elledor.shop.shop.rush.detail.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopOrderActivity substitute = (ShopOrderActivity)target;
    // Each field's current value is passed as the default, so a missing extra leaves that field
    // unchanged.
    substitute.userGiftId = substitute.getIntent().getIntExtra("id", substitute.userGiftId);
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", substitute.isMine);
  }
}
