/*
 * Adds one activity route, keyed "/SignInModule/signInMain", to the given map under group
 * "signinmodule". The stored path is the lower-case key, with no parameter types, priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.signinmodule.activity.SignInMainActivity;

import java.util.Map;

public class ARouter$$Group$$SignInModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/SignInModule/signInMain", RouteMeta.build(RouteType.ACTIVITY, SignInMainActivity.class, "/signinmodule/signinmain", "signinmodule", null, -1, Integer.MIN_VALUE));
  }
}
