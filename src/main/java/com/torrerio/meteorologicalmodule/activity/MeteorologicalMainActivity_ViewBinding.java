/*
 * Connects MeteorologicalMainActivity to its layout. The constructor finds each required view by
 * id under a root view, assigns it to the activity's fields, and attaches listeners so the home
 * and search buttons call initViewEvent(View). unbind clears all of these and may be called only
 * once.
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

public class MeteorologicalMainActivity_ViewBinding implements Unbinder {
  private MeteorologicalMainActivity target;

  /**
   * Kept so unbind can detach the search button's listener; view6427 does the same for the home
   * button.
   */
  private View view6449;

  private View view6427;

  public MeteorologicalMainActivity_ViewBinding(MeteorologicalMainActivity target) {
    // The decor view is the lookup root, so every bound id must be inside the activity's inflated
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public MeteorologicalMainActivity_ViewBinding(final MeteorologicalMainActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and the
    // quoted text names the field in the error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view_info, "field 'mapView'", MapView.class);
    target.view_location = Utils.findRequiredViewAsType(source, R.id.view_location, "field 'view_location'", LayoutMapLocation.class);
    target.view_enlarge_zoom = Utils.findRequiredViewAsType(source, R.id.view_enlarge_zoom, "field 'view_enlarge_zoom'", LayoutMapEnlargeZoom.class);
    target.lv_view = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'lv_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view6427 = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs the reset posted after
    // the first one, so a double tap on home or search is handled once.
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
    MeteorologicalMainActivity target = this.target;
    // If unbind has already run, target is null and this throws, so the cleanup never repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.view_location = null;
    target.view_enlarge_zoom = null;
    target.lv_view = null;

    // Removing the listeners means the views stop holding inner classes that reference the
    // activity.
    view6427.setOnClickListener(null);
    view6427 = null;
    view6449.setOnClickListener(null);
    view6449 = null;
  }
}
