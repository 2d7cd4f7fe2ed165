/*
 * Fills the routed fields of TitleNewsActivity from its launching Intent when ARouter injection
 * runs. Four string extras are read by key, and two boolean extras fall back to the field's
 * current value when the key is absent.
 */
package com.elledor.webtv.module_news.news.titlenews;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TitleNewsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TitleNewsActivity substitute = (TitleNewsActivity)target;
    // getStringExtra returns null for a missing key, so the title, url, id and logo fields can be
    // null after injection.
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.newsId = substitute.getIntent().getStringExtra("id");
    substitute.logo = substitute.getIntent().getStringExtra("logo");
    // The field is passed as the default, so a missing "hasShare" extra leaves it unchanged. For a
    // plain boolean field that value is false.
    substitute.hasShare = substitute.getIntent().getBooleanExtra("hasShare", substitute.hasShare);
    substitute.hasJS = substitute.getIntent().getBooleanExtra("hasJS", substitute.hasJS);
  }
}
