/*
 * Registers one activity route, "/loginModule/login", under group "loginmodule" in the given map.
 * The stored path is the lower-case key, with no parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$loginModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginModule/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/loginmodule/login", "loginmodule", null, -1, Integer.MIN_VALUE));
  }
}
