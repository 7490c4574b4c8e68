/*
 * Route root of the OnDutyModule group: maps group name "OnDutyModule" to
 * ARouter$$Group$$OnDutyModule, in the form of the other Root tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$OnDutyModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("OnDutyModule", ARouter$$Group$$OnDutyModule.class);
  }
}
