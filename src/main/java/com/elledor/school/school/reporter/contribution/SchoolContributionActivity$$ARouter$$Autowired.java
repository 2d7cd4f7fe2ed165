/*
 * Generated ARouter injector that copies the int extra "id" from the launching intent into
 * contributionId.
 */
package com.elledor.school.school.reporter.contribution;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchoolContributionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolContributionActivity substitute = (SchoolContributionActivity)target;
    // The field's current value serves as the default, so a missing extra leaves it unchanged.
    substitute.contributionId = substitute.getIntent().getIntExtra("id", substitute.contributionId);
  }
}
