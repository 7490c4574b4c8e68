/*
 * Maps group name "normalModule" to the class ARouter$$Group$$normalModule. The key starts in
 * lower case, unlike this class's NormalModule suffix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$NormalModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("normalModule", ARouter$$Group$$normalModule.class);
  }
}
