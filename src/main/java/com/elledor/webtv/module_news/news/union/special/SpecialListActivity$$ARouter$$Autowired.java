/*
 * Copies the route's intent extras into SpecialListActivity's fields. sectionId and title are read
 * as strings, so a missing extra leaves the field null. hasSearch is read as a boolean that falls
 * back to the field's current value when the extra is absent.
 */
package com.elledor.webtv.module_news.news.union.special;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpecialListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialListActivity substitute = (SpecialListActivity)target;
    substitute.sectionId = substitute.getIntent().getStringExtra("sectionId");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.hasSearch = substitute.getIntent().getBooleanExtra("hasSearch", substitute.hasSearch);
  }
}
