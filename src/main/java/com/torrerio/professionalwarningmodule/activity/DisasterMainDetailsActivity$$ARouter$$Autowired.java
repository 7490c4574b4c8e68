/*
 * Fills DisasterMainDetailsActivity's three record fields from serializable intent extras when
 * ARouter injection is requested.
 */
package com.torrerio.professionalwarningmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData;
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;

public class DisasterMainDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DisasterMainDetailsActivity substitute = (DisasterMainDetailsActivity)target;
    // Each key is read without a default, so a missing extra leaves its field null; the activity's
    // initData then reads the same keys from the intent again.
    substitute.schemaInfoData = (SchemaInfoData) substitute.getIntent().getSerializableExtra("schemaInfoData");
    substitute.dangerData = (DangerData) substitute.getIntent().getSerializableExtra("dangerData");
    substitute.disasterData = (DisasterData) substitute.getIntent().getSerializableExtra("disasterData");
  }
}
