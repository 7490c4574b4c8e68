/*
 * Fills SuccessWarningCaseStudyActivity's autowired fields from its launching intent.
 */
package com.torrerio.professionalwarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;

public class SuccessWarningCaseStudyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuccessWarningCaseStudyActivity substitute = (SuccessWarningCaseStudyActivity)target;
    // Gives null when the extra is absent; an extra of another Serializable type fails here with a
    // ClassCastException.
    substitute.administrativeDivisionsTable = (AdministrativeDivisionsTable) substitute.getIntent().getSerializableExtra("administrativeDivisions");
    // Keeps the field's current value in both fallbacks: no extras bundle at all, or a bundle
    // without "ids". For example, a missing key leaves ids as it was, normally null.
    substitute.ids = substitute.getIntent().getExtras() == null ? substitute.ids : substitute.getIntent().getExtras().getString("ids", substitute.ids);
  }
}
