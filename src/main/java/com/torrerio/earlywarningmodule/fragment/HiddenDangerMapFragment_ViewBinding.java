/*
 * Binds the map fragment's container, location and zoom widget fields by id from the root view,
 * each one required and type-checked, and nulls them all on unbind so the fragment no longer holds
 * the views.
 */
package com.torrerio.earlywarningmodule.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;

public class HiddenDangerMapFragment_ViewBinding implements Unbinder {
  private HiddenDangerMapFragment target;

  public HiddenDangerMapFragment_ViewBinding(HiddenDangerMapFragment target, View source) {
    this.target = target;

    // R.id is used here, while the annotations refer to R2.id for the same views.
    target.ll_map_parent = Utils.findRequiredViewAsType(source, R.id.ll_map_parent, "field 'll_map_parent'", LinearLayout.class);
    target.layoutMapLocation = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'layoutMapLocation'", LayoutMapLocation.class);
    target.layoutMapEnlargeZoom = Utils.findRequiredViewAsType(source, R.id.view_enlarge_zoom, "field 'layoutMapEnlargeZoom'", LayoutMapEnlargeZoom.class);
  }

  @Override
  public void unbind() {
    HiddenDangerMapFragment target = this.target;
    // unbind may run only once; a repeat call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_map_parent = null;
    target.layoutMapLocation = null;
    target.layoutMapEnlargeZoom = null;
  }
}
