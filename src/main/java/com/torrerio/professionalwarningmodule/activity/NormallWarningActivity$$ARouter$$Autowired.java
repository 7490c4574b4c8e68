/*
 * Copies the warningLevel and warningDate intent extras into the matching fields of
 * NormallWarningActivity when ARouter injects it.
 */
package com.torrerio.professionalwarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NormallWarningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NormallWarningActivity substitute = (NormallWarningActivity)target;
    // With no extras bundle, or no entry for the key, the field keeps its current value, because
    // getString returns the given default.
    substitute.warningLevel = substitute.getIntent().getExtras() == null ? substitute.warningLevel : substitute.getIntent().getExtras().getString("warningLevel", substitute.warningLevel);
    substitute.warningDate = substitute.getIntent().getExtras() == null ? substitute.warningDate : substitute.getIntent().getExtras().getString("warningDate", substitute.warningDate);
  }
}
