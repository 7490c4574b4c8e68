/*
 * Maps the group name "PatrolModule" to the class ARouter$$Group$$PatrolModule in the
 * given routes table, so that group is reached through its class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$PatrolModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("PatrolModule", ARouter$$Group$$PatrolModule.class);
  }
}
