/*
 * Registers the group under the key "WebViewModule", not MyWebViewModule, and points it at
 * ARouter$$Group$$WebViewModule in the given table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$MyWebViewModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("WebViewModule", ARouter$$Group$$WebViewModule.class);
  }
}
