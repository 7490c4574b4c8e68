/*
 * Binds SuccessfulHedgingDetailsActivity's fields to its layout. These are a map view, two list
 * views, the monitoring-point text views, two favourites icons, a nested scroll view, a tip title
 * and a details container. Three clickable views (back, favourites and risk navigation) get
 * debounced listeners that all call the activity's initViewEvent(View), which must tell them apart
 * by id. The clickable views are also kept here so that unbind can detach their listeners and then
 * null every field it filled. A binding is good for exactly one unbind.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class SuccessfulHedgingDetailsActivity_ViewBinding implements Unbinder {
  private SuccessfulHedgingDetailsActivity target;

  /**
   * Kept only for unbind, which removes the listener from each view and then drops the reference.
   */
  private View llBackView;

  private View llFavoritesView;

  private View tvRiskNavigationView;

  @UiThread
  public SuccessfulHedgingDetailsActivity_ViewBinding(SuccessfulHedgingDetailsActivity target) {
    // Searches from the decor view, so any view in the window's content can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulHedgingDetailsActivity_ViewBinding(final SuccessfulHedgingDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class, stopping
    // construction before later fields are set.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ListView.class);
    // The field name and the id differ here: lv_details is filled from the view with id
    // lv_details_point.
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details_point, "field 'lv_details'", ListView.class);
    target.monitoring_points_name = Utils.findRequiredViewAsType(source, R.id.monitoring_points_name, "field 'monitoring_points_name'", TextView.class);
    target.monitoring_points_number = Utils.findRequiredViewAsType(source, R.id.monitoring_points_number, "field 'monitoring_points_number'", TextView.class);
    target.monitoring_points_address = Utils.findRequiredViewAsType(source, R.id.monitoring_points_address, "field 'monitoring_points_address'", TextView.class);
    target.monitoring_type = Utils.findRequiredViewAsType(source, R.id.monitoring_type, "field 'monitoring_type'", TextView.class);
    target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
    target.iv_favorites_bottom = Utils.findRequiredViewAsType(source, R.id.iv_favorites_bottom, "field 'iv_favorites_bottom'", ImageView.class);
    target.sv_scroll_view = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'sv_scroll_view'", NestedScrollView.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
    // Back, favourites and risk navigation share one handler, so a new clickable id here also
    // needs a matching branch in initViewEvent(View).
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    // Repeated taps in quick succession are collapsed into one call, which keeps a second tap from
    // repeating the back or favourites action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
    llFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_navigation, "method 'initViewEvent'");
    tvRiskNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulHedgingDetailsActivity target = this.target;
    // Throws on a second unbind, so the owner must call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the views be collected even if the activity object lives on;
    // the activity must not touch them after this.
    target.mapView = null;
    target.lv_person_charge = null;
    target.lv_details = null;
    target.monitoring_points_name = null;
    target.monitoring_points_number = null;
    target.monitoring_points_address = null;
    target.monitoring_type = null;
    target.iv_favorites = null;
    target.iv_favorites_bottom = null;
    target.sv_scroll_view = null;
    target.layout_tip_title = null;
    target.ll_details_content = null;

    // The listeners hold the activity; removing them breaks that link from views that may still be
    // referenced.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llFavoritesView.setOnClickListener(null);
    llFavoritesView = null;
    tvRiskNavigationView.setOnClickListener(null);
    tvRiskNavigationView = null;
  }
}
