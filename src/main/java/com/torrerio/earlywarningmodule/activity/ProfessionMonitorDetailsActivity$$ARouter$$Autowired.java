/*
 * Copies intent extras into the public fields of ProfessionMonitorDetailsActivity when ARouter's
 * inject is called on it. Serializable extras overwrite their fields outright and become null when
 * the key is absent. The "id" string instead keeps the field's current value when the intent has
 * no extras or no such key.
 */
package com.torrerio.earlywarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

public class ProfessionMonitorDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfessionMonitorDetailsActivity substitute = (ProfessionMonitorDetailsActivity)target;
    // These keys differ from "Item" and "SchemaInfoData", which the activity reads only as its own
    // fallback.
    substitute.hiddenDangerPointData = (HiddenDangerPointData) substitute.getIntent().getSerializableExtra("hiddenDangerPointData");
    substitute.monitoringPointsData = (MonitoringPointsData) substitute.getIntent().getSerializableExtra("monitoringPointsData");
    substitute.schemaInfoData = (SchemaInfoData) substitute.getIntent().getSerializableExtra("schemaInfoData");
    substitute.id_2 = substitute.getIntent().getExtras() == null ? substitute.id_2 : substitute.getIntent().getExtras().getString("id", substitute.id_2);
  }
}
