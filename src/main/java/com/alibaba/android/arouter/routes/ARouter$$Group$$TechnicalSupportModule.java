/*
 * Registers five activity routes for the "technicalsupportmodule" group into the caller's map. The
 * four hidden-item screens (approve, fill-in, fill-in check, new fill-in) each declare the extras
 * hiddenCheckType and hiddenObjEntity with type code 8. IdentifyMap declares no parameters. Every
 * key keeps its mixed case, and the stored path is its lower-case copy.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrerio.technicalsupportmodule.activity.HiddenApproveActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenIdentifyMapActivity;
import com.torrerio.technicalsupportmodule.activity.HiddenNewFillInActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$TechnicalSupportModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each parameter map is a separate anonymous HashMap created for its own entry, so the four
    // routes never share one instance. Editing one route's parameter list leaves the others
    // unchanged.
    atlas.put("/TechnicalSupportModule/HiddenApprove", RouteMeta.build(RouteType.ACTIVITY, HiddenApproveActivity.class, "/technicalsupportmodule/hiddenapprove", "technicalsupportmodule", new HashMap<String, Integer>() {{put("hiddenCheckType", 8); put("hiddenObjEntity", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/TechnicalSupportModule/HiddenFillIn", RouteMeta.build(RouteType.ACTIVITY, HiddenFillInActivity.class, "/technicalsupportmodule/hiddenfillin", "technicalsupportmodule", new HashMap<String, Integer>() {{put("hiddenCheckType", 8); put("hiddenObjEntity", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/TechnicalSupportModule/HiddenFillInCheck", RouteMeta.build(RouteType.ACTIVITY, HiddenFillInCheckActivity.class, "/technicalsupportmodule/hiddenfillincheck", "technicalsupportmodule", new HashMap<String, Integer>() {{put("hiddenCheckType", 8); put("hiddenObjEntity", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/TechnicalSupportModule/HiddenNewFillIn", RouteMeta.build(RouteType.ACTIVITY, HiddenNewFillInActivity.class, "/technicalsupportmodule/hiddennewfillin", "technicalsupportmodule", new HashMap<String, Integer>() {{put("hiddenCheckType", 8); put("hiddenObjEntity", 8); }}, -1, Integer.MIN_VALUE));
    // The key segment IdentifyMap differs from the class name HiddenIdentifyMapActivity, so
    // navigation must use the key string, not the class name.
    atlas.put("/TechnicalSupportModule/IdentifyMap", RouteMeta.build(RouteType.ACTIVITY, HiddenIdentifyMapActivity.class, "/technicalsupportmodule/identifymap", "technicalsupportmodule", null, -1, Integer.MIN_VALUE));
  }
}
