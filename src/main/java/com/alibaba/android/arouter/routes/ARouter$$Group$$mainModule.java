/*
 * Puts the single activity route "/mainModule/main" into the given map under group "mainmodule".
 * It stores the lower-case path, no parameter map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.mainmodule.activity.MainActivity;

import java.util.Map;

public class ARouter$$Group$$mainModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mainModule/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/mainmodule/main", "mainmodule", null, -1, Integer.MIN_VALUE));
  }
}
