/*
 * Connects AccumulatedRainfallActivity to its layout. The constructor looks up each required view
 * by id under a root view, stores it in the activity's fields, and attaches click listeners so the
 * home and search buttons both call initViewEvent(View). unbind reverses all of that and may run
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

public class AccumulatedRainfallActivity_ViewBinding implements Unbinder {
  private AccumulatedRainfallActivity target;

  /**
   * Keeps the search button so unbind can detach its listener; view6427 does the same for the home
   * button.
   */
  private View view6449;

  private View view6427;

  public AccumulatedRainfallActivity_ViewBinding(AccumulatedRainfallActivity target) {
    // Searches from the window's decor view, so every bound id must appear somewhere in the
    // activity's inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public AccumulatedRainfallActivity_ViewBinding(final AccumulatedRainfallActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view_info, "field 'mapView'", MapView.class);
    target.view_location = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'view_location'", LayoutMapLocation.class);
    target.view_enlarge_zoom = Utils.findRequiredViewAsType(source, R.id.view_enlarge_zoom, "field 'view_enlarge_zoom'", LayoutMapEnlargeZoom.class);
    target.lv_view = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'lv_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view6427 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after the first click, so a quick double tap does not finish the screen twice.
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
    AccumulatedRainfallActivity target = this.target;
    // A second call finds target already null and throws, so the cleanup never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.view_location = null;
    target.view_enlarge_zoom = null;
    target.lv_view = null;

    // Removing the listeners means the views no longer hold the inner classes that reference the
    // activity.
    view6427.setOnClickListener(null);
    view6427 = null;
    view6449.setOnClickListener(null);
    view6449 = null;
  }
}
