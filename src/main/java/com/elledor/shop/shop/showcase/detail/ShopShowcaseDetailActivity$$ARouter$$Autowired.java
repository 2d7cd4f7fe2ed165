/*
 * Fills ShopShowcaseDetailActivity.itemId from the launching intent's itemId extra when inject is
 * called with that activity. If the extra is absent, the field keeps its current value, 0 unless
 * set earlier.
 */
package com.elledor.shop.shop.showcase.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopShowcaseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopShowcaseDetailActivity substitute = (ShopShowcaseDetailActivity)target;
    // The field's own value is the fallback, so a missing extra leaves itemId unchanged.
    substitute.itemId = substitute.getIntent().getIntExtra("itemId", substitute.itemId);
  }
}
