/*
 * Copies the "id" and "isCancel" intent extras into a ShopGiftDetailActivity's userGiftId and
 * isCancel fields, keeping each field's current value when its extra is missing.
 */
package com.elledor.shop.shop.gift.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopGiftDetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is any other type.
        ShopGiftDetailActivity substitute = (ShopGiftDetailActivity) target;
        substitute.userGiftId = substitute.getIntent().getIntExtra("id", substitute.userGiftId);
        substitute.isCancel = substitute.getIntent().getBooleanExtra("isCancel", substitute.isCancel);
    }
}
