/*
 * Copies the launch intent's "typeId" and "title" extras into the matching fields of a
 * ShopListActivity, so inject must run on that activity before initViews reads those fields.
 */
package com.elledor.shop.shop.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopListActivity substitute = (ShopListActivity)target;
    // A missing "typeId" extra leaves the field at its current value, which is 0 unless set
    // earlier.
    substitute.typeId = substitute.getIntent().getIntExtra("typeId", substitute.typeId);
    // Becomes null when no "title" extra was sent.
    substitute.titleName = substitute.getIntent().getStringExtra("title");
  }
}
