/*
 * Route root of the SettingModule group: maps group name "SettingModule" to
 * ARouter$$Group$$SettingModule, in the form of the other Root tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$SettingModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("SettingModule", ARouter$$Group$$SettingModule.class);
  }
}
