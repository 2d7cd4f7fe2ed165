/*
 * Copies the "url" string extra from the intent that started ShopSettledActivity into its mUrl
 * field when inject is given that activity, so inject must run before initViews loads the page.
 */
package com.elledor.shop.shop.settled;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopSettledActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    ShopSettledActivity substitute = (ShopSettledActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
  }
}
