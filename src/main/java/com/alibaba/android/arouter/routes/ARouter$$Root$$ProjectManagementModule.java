/*
 * Maps the group name "ProjectManagementModule" to the class ARouter$$Group$$ProjectManagementModule in the
 * given routes table, so that group is reached through its class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ProjectManagementModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ProjectManagementModule", ARouter$$Group$$ProjectManagementModule.class);
  }
}
