/*
 * Butter Knife binding for ProjectMapActivity. It looks up the map view, location and zoom widgets
 * in the given view tree, stores them in the activity's fields, and routes back-button clicks to
 * initViewEvent. unbind reverses this by clearing those fields and the click listener, and it can
 * run only once.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.projectmanagementmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;

public class ProjectMapActivity_ViewBinding implements Unbinder {
  private ProjectMapActivity target;

  private View llBackView;

  public ProjectMapActivity_ViewBinding(ProjectMapActivity target) {
    // The activity form binds against the window's decor view, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectMapActivity_ViewBinding(final ProjectMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.layoutMapLocation = Utils.findRequiredViewAsType(source, R.id.layoutMapLocation, "field 'layoutMapLocation'", LayoutMapLocation.class);
    target.layoutMapEnlargeZoom = Utils.findRequiredViewAsType(source, R.id.layoutMapEnlargeZoom, "field 'layoutMapEnlargeZoom'", LayoutMapEnlargeZoom.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap calls initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectMapActivity target = this.target;
    // Because target is set to null just below, a second unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.layoutMapLocation = null;
    target.layoutMapEnlargeZoom = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
