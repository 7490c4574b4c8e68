/*
 * Fills RiskZoneDetailsActivity's risk zone and schema fields from the route's serializable
 * extras when the activity calls ARouter's inject; a missing extra leaves its field null.
 */
package com.torrerio.realtimeearlymodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

public class RiskZoneDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RiskZoneDetailsActivity substitute = (RiskZoneDetailsActivity)target;
    substitute.riskZoneData = (RiskZoneNewData) substitute.getIntent().getSerializableExtra("riskZoneData");
    substitute.schemaInfoData = (SchemaInfoData) substitute.getIntent().getSerializableExtra("schemaInfoData");
  }
}
