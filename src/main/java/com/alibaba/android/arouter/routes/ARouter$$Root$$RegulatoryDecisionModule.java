/*
 * Route root of the RegulatoryDecisionModule group: maps group name "RegulatoryDecisionModule" to
 * ARouter$$Group$$RegulatoryDecisionModule, in the form of the other Root tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$RegulatoryDecisionModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("RegulatoryDecisionModule", ARouter$$Group$$RegulatoryDecisionModule.class);
  }
}
