/*
 * Copies the launching intent's extras into RealTimeEarlyWarningActivity's @Autowired fields when
 * the activity calls ARouter's inject.
 */
package com.torrerio.realtimeearlymodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;

public class RealTimeEarlyWarningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealTimeEarlyWarningActivity substitute = (RealTimeEarlyWarningActivity)target;
    // The cast throws ClassCastException if the extra has another type; a missing extra gives
    // null, which the activity checks before use.
    substitute.administrativeDivisionsTable = (com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable) substitute.getIntent().getSerializableExtra("administrativeDivisions");
    // spans keeps its current value when there is no extras bundle or no "spans" key.
    substitute.spans = substitute.getIntent().getExtras() == null ? substitute.spans : substitute.getIntent().getExtras().getString("spans", substitute.spans);
  }
}
