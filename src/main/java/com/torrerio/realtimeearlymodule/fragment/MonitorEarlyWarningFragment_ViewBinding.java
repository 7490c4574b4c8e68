/*
 * Binder that finds the monitoring fragment's map view and its location and zoom controls by id,
 * then nulls them on unbind; a missing id or a view of the wrong type throws, naming the field.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;

public class MonitorEarlyWarningFragment_ViewBinding implements Unbinder {
  private MonitorEarlyWarningFragment target;

  public MonitorEarlyWarningFragment_ViewBinding(MonitorEarlyWarningFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.view_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'view_location'", LayoutMapLocation.class);
    target.view_enlarge_zoom = Utils.findRequiredViewAsType(source, R.id.ll_enlargeZoom, "field 'view_enlarge_zoom'", LayoutMapEnlargeZoom.class);
  }

  @Override
  public void unbind() {
    MonitorEarlyWarningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.view_location = null;
    target.view_enlarge_zoom = null;
  }
}
