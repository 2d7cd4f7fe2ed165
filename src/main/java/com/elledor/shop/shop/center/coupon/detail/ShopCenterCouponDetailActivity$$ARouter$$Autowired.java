/*
 * Copies the "couponId" int extra from the launching intent into the activity's field when ARouter
 * injects it. A missing extra leaves the field's current value, which is zero for a fresh
 * activity.
 */
package com.elledor.shop.shop.center.coupon.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopCenterCouponDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopCenterCouponDetailActivity substitute = (ShopCenterCouponDetailActivity)target;
    substitute.couponId = substitute.getIntent().getIntExtra("couponId", substitute.couponId);
  }
}
