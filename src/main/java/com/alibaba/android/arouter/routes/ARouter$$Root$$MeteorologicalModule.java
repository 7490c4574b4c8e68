/*
 * Places one entry in the routes table, mapping the group name "MeteorologicalModule" to the class
 * ARouter$$Group$$MeteorologicalModule.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$MeteorologicalModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("MeteorologicalModule", ARouter$$Group$$MeteorologicalModule.class);
  }
}
