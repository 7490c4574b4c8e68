/*
 * Binds HiddenQueryDetailsActivity's nine view fields and three click targets from a root view,
 * and clears them in unbind. Back, favorites and navigation each get a debouncing listener that
 * forwards to initViewEvent(View), which branches on the view ID. Those three views are kept in
 * fields only so that unbind can remove the listeners. IDs come from this module's R class, the
 * same IDs the activity's annotations name.
 */
package com.torrerio.inquiremodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.inquiremodule.R;
import com.torrerio.mapping.MapView;
import com.yinglan.scrolllayout.content.ContentListView;

public class HiddenQueryDetailsActivity_ViewBinding implements Unbinder {
  private HiddenQueryDetailsActivity target;

  private View viewBack;

  private View viewFavorites;

  private View viewRiskNavigation;

  public HiddenQueryDetailsActivity_ViewBinding(HiddenQueryDetailsActivity target) {
    // Roots all lookups at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenQueryDetailsActivity_ViewBinding(final HiddenQueryDetailsActivity target,
          View source) {
    this.target = target;

    View view;
    // The map is taken from the layout here, so the activity has it before initData runs; a
    // missing or mistyped view throws an error naming the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ContentListView.class);
    target.lv_details_layout = Utils.findRequiredViewAsType(source, R.id.lv_details_layout, "field 'lv_details_layout'", ContentListView.class);
    target.monitoring_points_name = Utils.findRequiredViewAsType(source, R.id.monitoring_points_name, "field 'monitoring_points_name'", TextView.class);
    target.monitoring_points_number = Utils.findRequiredViewAsType(source, R.id.monitoring_points_number, "field 'monitoring_points_number'", TextView.class);
    target.monitoring_points_address = Utils.findRequiredViewAsType(source, R.id.monitoring_points_address, "field 'monitoring_points_address'", TextView.class);
    target.monitoring_type = Utils.findRequiredViewAsType(source, R.id.monitoring_type, "field 'monitoring_type'", TextView.class);
    target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
    target.iv_favorites_bottom = Utils.findRequiredViewAsType(source, R.id.iv_favorites_bottom, "field 'iv_favorites_bottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
    viewFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_navigation, "method 'initViewEvent'");
    viewRiskNavigation = view;
    // All three listeners call the same method, and which action runs depends only on the clicked
    // view's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HiddenQueryDetailsActivity target = this.target;
    // Only the first call clears the bindings; a repeat throws instead of reaching the view fields
    // that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.lv_person_charge = null;
    target.lv_details_layout = null;
    target.monitoring_points_name = null;
    target.monitoring_points_number = null;
    target.monitoring_points_address = null;
    target.monitoring_type = null;
    target.iv_favorites = null;
    target.iv_favorites_bottom = null;

    // Detaching the listeners releases the activity that each anonymous listener holds.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
    viewRiskNavigation.setOnClickListener(null);
    viewRiskNavigation = null;
  }
}
