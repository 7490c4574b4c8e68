/*
 * Copies the launching intent's extras into HiddenDangerPointActivity's public fields when ARouter
 * injection runs for that activity.
 */
package com.torrerio.professionalwarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;

public class HiddenDangerPointActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes injection is only called with this activity type; any other target
        // throws ClassCastException.
        HiddenDangerPointActivity substitute = (HiddenDangerPointActivity)target;
        // Each string field keeps its current value when the intent has no extras bundle or lacks
        // the key; for example, with no "city" key cityName is left unchanged.
        substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("city", substitute.cityName);
        substitute.spans = substitute.getIntent().getExtras() == null ? substitute.spans : substitute.getIntent().getExtras().getString("spans", substitute.spans);
        substitute.levelAttFilter = substitute.getIntent().getExtras() == null ? substitute.levelAttFilter : substitute.getIntent().getExtras().getString("level", substitute.levelAttFilter);
        // No fallback here: a missing "divisionsTable" extra sets the field to null.
        substitute.administrativeDivisionsTable = (AdministrativeDivisionsTable) substitute.getIntent().getSerializableExtra("divisionsTable");
    }
}
