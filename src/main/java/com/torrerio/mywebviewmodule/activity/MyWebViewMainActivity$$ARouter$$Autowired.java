/*
 * ARouter calls inject to fill MyWebViewMainActivity's webUrl from the launching intent (the route
 * table names the "webUrl" string parameter); an absent extra keeps the current value.
 */
package com.torrerio.mywebviewmodule.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWebViewMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWebViewMainActivity substitute = (MyWebViewMainActivity)target;
    substitute.webUrl = substitute.getIntent().getExtras() == null ? substitute.webUrl : substitute.getIntent().getExtras().getString("webUrl", substitute.webUrl);
  }
}
