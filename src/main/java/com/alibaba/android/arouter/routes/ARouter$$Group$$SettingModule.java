/*
 * Fills the caller's route map with four activity destinations for the "settingmodule" group. Each
 * map key keeps its mixed case, while the RouteMeta stores the lower-case path. All four entries
 * share priority -1 and extra value Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.setting.activity.AboutActivity;
import com.torrerio.setting.activity.ApplicationShareActivity;
import com.torrerio.setting.activity.SetUpOtherMainActivity;
import com.torrerio.setting.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$SettingModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/SettingModule/About", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/settingmodule/about", "settingmodule", null, -1, Integer.MIN_VALUE));
    // Only this route declares parameters. The double-brace HashMap is an anonymous subclass built
    // fresh on every call, and it maps the extras RQCodeUrl and titleInfo to type code 8.
    atlas.put("/SettingModule/RQCode", RouteMeta.build(RouteType.ACTIVITY, ApplicationShareActivity.class, "/settingmodule/rqcode", "settingmodule", new HashMap<String, Integer>() {{put("RQCodeUrl", 8); put("titleInfo", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/SettingModule/SettingMain", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/settingmodule/settingmain", "settingmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/SettingModule/Setup", RouteMeta.build(RouteType.ACTIVITY, SetUpOtherMainActivity.class, "/settingmodule/setup", "settingmodule", null, -1, Integer.MIN_VALUE));
  }
}
