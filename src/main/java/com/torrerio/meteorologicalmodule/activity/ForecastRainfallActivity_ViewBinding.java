/*
 * Connects ForecastRainfallActivity to its layout. The constructor finds each required view under
 * a root view, assigns it to the activity's fields, and wires the home and search buttons to
 * initViewEvent(View). unbind undoes the field assignments and listeners, and it can be called
 * only once.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.meteorologicalmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;

public class ForecastRainfallActivity_ViewBinding implements Unbinder {
  private ForecastRainfallActivity target;

  /**
   * Keeps the search button so its listener can be removed in unbind; view6427 plays the same part
   * for the home button.
   */
  private View view6449;

  private View view6427;

  public ForecastRainfallActivity_ViewBinding(ForecastRainfallActivity target) {
    // The decor view is the lookup root, so every id below must be inside the activity's inflated
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ForecastRainfallActivity_ViewBinding(final ForecastRainfallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has a different type, and the quoted text
    // identifies the field in the error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view_info, "field 'mapView'", MapView.class);
    target.view_location = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'view_location'", LayoutMapLocation.class);
    target.view_enlarge_zoom = Utils.findRequiredViewAsType(source, R.id.view_enlarge_zoom, "field 'view_enlarge_zoom'", LayoutMapEnlargeZoom.class);
    target.lv_view = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'lv_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view6427 = view;
    // DebouncingOnClickListener drops clicks until the main thread runs the reset posted after the
    // first one, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'initViewEvent'");
    view6449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForecastRainfallActivity target = this.target;
    // Calling unbind twice finds target already null and throws, so the cleanup runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.view_location = null;
    target.view_enlarge_zoom = null;
    target.lv_view = null;

    // Detaching the listeners means the views stop holding inner classes that reference the
    // activity.
    view6427.setOnClickListener(null);
    view6427 = null;
    view6449.setOnClickListener(null);
    view6449 = null;
  }
}
