/*
 * ARouter calls inject to fill ApplicationShareActivity's RQCodeUrl and titleInfo from the
 * launching intent.
 */
package com.torrerio.setting.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplicationShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplicationShareActivity substitute = (ApplicationShareActivity)target;
    // With no extras bundle, or no entry under the key, the field keeps its current value, because
    // that value is the getString default.
    substitute.RQCodeUrl = substitute.getIntent().getExtras() == null ? substitute.RQCodeUrl : substitute.getIntent().getExtras().getString("RQCodeUrl", substitute.RQCodeUrl);
    substitute.titleInfo = substitute.getIntent().getExtras() == null ? substitute.titleInfo : substitute.getIntent().getExtras().getString("titleInfo", substitute.titleInfo);
  }
}
