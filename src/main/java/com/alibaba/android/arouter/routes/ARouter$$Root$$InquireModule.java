/*
 * Adds the single mapping from group name "InquireModule" to the class
 * ARouter$$Group$$InquireModule in the supplied routes table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$InquireModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("InquireModule", ARouter$$Group$$InquireModule.class);
  }
}
