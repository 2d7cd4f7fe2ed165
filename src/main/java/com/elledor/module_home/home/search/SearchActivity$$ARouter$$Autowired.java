/*
 * Copies the launching Intent's extras into SearchActivity's routed fields, reading catalogId as a
 * string extra and subCatalog as an int extra.
 */
package com.elledor.module_home.home.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.catalogId = substitute.getIntent().getStringExtra("catalogId");
    // Passing the field's current value as the fallback means a missing extra leaves subCatalog
    // unchanged.
    substitute.subCatalog = substitute.getIntent().getIntExtra("subCatalog", substitute.subCatalog);
  }
}
