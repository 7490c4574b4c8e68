/*
 * Root route table of the professional-warning module: names its route group for ARouter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ProfessionalWarningModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ProfessionalWarningModule", ARouter$$Group$$ProfessionalWarningModule.class);
  }
}
