/*
 * Copies the launching intent's "advId", "title" and "isAdv" extras into the fields of the
 * ShopCouponAdvActivity passed to inject.
 */
package com.elledor.shop.shop.coupon.adv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopCouponAdvActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ShopCouponAdvActivity substitute = (ShopCouponAdvActivity) target;
        // A missing int or boolean extra leaves the field's current value, which is 0 or false for
        // these uninitialised fields.
        substitute.advId = substitute.getIntent().getIntExtra("advId", substitute.advId);

        // The title has no fallback, so a missing extra sets titleName to null.
        substitute.titleName = (String) substitute.getIntent().getStringExtra("title");

        substitute.isAdv = substitute.getIntent().getBooleanExtra("isAdv", substitute.isAdv);
    }
}
