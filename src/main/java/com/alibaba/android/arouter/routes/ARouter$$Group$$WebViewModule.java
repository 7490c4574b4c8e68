/*
 * Adds one activity route, "/WebViewModule/WebViewMain", to the given map under group
 * "webviewmodule". Its parameter map is a fresh anonymous HashMap that declares the single extra
 * webUrl with type code 8, and its priority is -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.mywebviewmodule.activity.MyWebViewMainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$WebViewModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/WebViewModule/WebViewMain", RouteMeta.build(RouteType.ACTIVITY, MyWebViewMainActivity.class, "/webviewmodule/webviewmain", "webviewmodule", new HashMap<String, Integer>() {{put("webUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
