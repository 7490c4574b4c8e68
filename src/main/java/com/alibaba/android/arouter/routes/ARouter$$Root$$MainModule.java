/*
 * Registers group name "mainModule" against the class ARouter$$Group$$mainModule. The key starts
 * in lower case, unlike this class's MainModule suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$MainModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mainModule", ARouter$$Group$$mainModule.class);
  }
}
