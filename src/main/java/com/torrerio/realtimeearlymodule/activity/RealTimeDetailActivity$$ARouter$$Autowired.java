/*
 * Copies the launching intent's extras into RealTimeDetailActivity's @Autowired fields when the
 * activity calls ARouter's inject. The extra keys are the names given in the annotations, or the
 * field names where no name is given.
 */
package com.torrerio.realtimeearlymodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

public class RealTimeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealTimeDetailActivity substitute = (RealTimeDetailActivity)target;
    // Each cast throws ClassCastException if the extra holds another type; a missing extra yields
    // null.
    substitute.hiddenDangerPointData = (com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData) substitute.getIntent().getSerializableExtra("realTimeWarningData");
    substitute.monitoringPointsData = (com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData) substitute.getIntent().getSerializableExtra("monitoringPointsData");
    substitute.schemaInfoData = (com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData) substitute.getIntent().getSerializableExtra("schemaInfoData");
    // With no extras bundle, or with no "id" key, id_2 keeps its current value.
    substitute.id_2 = substitute.getIntent().getExtras() == null ? substitute.id_2 : substitute.getIntent().getExtras().getString("id", substitute.id_2);
  }
}
