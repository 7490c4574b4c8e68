/*
 * Puts the single activity route "/TrackModule/TrackMain" into the given map under group
 * "trackmodule". It stores the lower-case path, no parameter map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.trackmodule.activity.TrackMainActivity;

import java.util.Map;

public class ARouter$$Group$$TrackModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/TrackModule/TrackMain", RouteMeta.build(RouteType.ACTIVITY, TrackMainActivity.class, "/trackmodule/trackmain", "trackmodule", null, -1, Integer.MIN_VALUE));
  }
}
