/*
 * Fills SuccessfulHedgingActivity's public fields from intent extras when ARouter's inject is
 * called on it. The two strings keep their current values when the intent has no extras or lacks
 * the "city" or "DateTime" key. The division table is taken directly and becomes null when
 * "divisionsTable" is absent.
 */
package com.torrerio.earlywarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;

public class SuccessfulHedgingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuccessfulHedgingActivity substitute = (SuccessfulHedgingActivity)target;
    substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("city", substitute.cityName);
    // A missing "DateTime" leaves dateTime null, which the activity then replaces with the current
    // year.
    substitute.dateTime = substitute.getIntent().getExtras() == null ? substitute.dateTime : substitute.getIntent().getExtras().getString("DateTime", substitute.dateTime);
    substitute.administrativeDivisionsTable = (AdministrativeDivisionsTable) substitute.getIntent().getSerializableExtra("divisionsTable");
  }
}
