/*
 * Maps the group name "SignInModule" to the class ARouter$$Group$$SignInModule in the
 * given routes table, so that group is reached through its class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$SignInModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("SignInModule", ARouter$$Group$$SignInModule.class);
  }
}
