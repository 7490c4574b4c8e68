/*
 * Copies routing extras from the launching intent into DisasterMainActivity's public fields when
 * ARouter injection is requested.
 */
package com.torrerio.professionalwarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;

public class DisasterMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DisasterMainActivity substitute = (DisasterMainActivity)target;
    // With no extras bundle the current field values stay; with a bundle, a missing "city" or
    // "tableName" key also falls back to the current value.
    substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("city", substitute.cityName);
    substitute.tableName = substitute.getIntent().getExtras() == null ? substitute.tableName : substitute.getIntent().getExtras().getString("tableName", substitute.tableName);

    // This read has no fallback, so a missing "divisionsTable" extra sets the field to null.
    substitute.administrativeDivisionsTable = (AdministrativeDivisionsTable) substitute.getIntent().getSerializableExtra("divisionsTable");

  }
}
