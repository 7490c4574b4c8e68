/*
 * Adds the single activity route "/normalModule/normal" to the given map under group
 * "normalmodule". It stores the lower-case path, no parameter types, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.normalmodule.activity.NormalMainActivity;

import java.util.Map;

public class ARouter$$Group$$normalModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/normalModule/normal", RouteMeta.build(RouteType.ACTIVITY, NormalMainActivity.class, "/normalmodule/normal", "normalmodule", null, -1, Integer.MIN_VALUE));
  }
}
