/*
 * Puts one entry into the routes table, linking the group name "NoteBookModule" to the
 * class ARouter$$Group$$NoteBookModule rather than to an instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$NoteBookModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("NoteBookModule", ARouter$$Group$$NoteBookModule.class);
  }
}
