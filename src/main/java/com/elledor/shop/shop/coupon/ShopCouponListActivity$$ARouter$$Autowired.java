/*
 * Copies the launching intent's "title" string extra into a ShopCouponListActivity's titleName
 * field when ARouter injects into it, after fetching the serialization service from ARouter.
 */
package com.elledor.shop.shop.coupon;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopCouponListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a ShopCouponListActivity makes this cast throw ClassCastException.
    ShopCouponListActivity substitute = (ShopCouponListActivity)target;
    substitute.titleName = substitute.getIntent().getStringExtra("title");
  }
}
