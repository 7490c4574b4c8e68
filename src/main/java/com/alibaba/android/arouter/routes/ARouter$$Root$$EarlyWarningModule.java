/*
 * Registers the group name "EarlyWarningModule" against the class
 * ARouter$$Group$$EarlyWarningModule in the caller's table, storing a class reference, not an
 * object.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$EarlyWarningModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("EarlyWarningModule", ARouter$$Group$$EarlyWarningModule.class);
  }
}
