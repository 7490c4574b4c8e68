/*
 * Places one entry in the routes table, mapping the group name "RealTimeEarlyModule" to the class
 * ARouter$$Group$$RealTimeEarlyModule.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$RealTimeEarlyModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("RealTimeEarlyModule", ARouter$$Group$$RealTimeEarlyModule.class);
  }
}
