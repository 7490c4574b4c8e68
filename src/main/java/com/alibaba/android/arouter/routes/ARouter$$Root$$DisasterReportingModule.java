/*
 * Puts one entry into the routes table, linking the group name "DisasterReportingModule" to the
 * class ARouter$$Group$$DisasterReportingModule rather than to an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$DisasterReportingModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("DisasterReportingModule", ARouter$$Group$$DisasterReportingModule.class);
  }
}
