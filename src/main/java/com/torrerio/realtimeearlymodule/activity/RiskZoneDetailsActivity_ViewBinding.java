/*
 * Binds RiskZoneDetailsActivity's map view, text fields, lists, favourites icon, tip title and
 * content layout by id. It routes clicks on the navigation text, back and favourites views to the
 * activity's initViewEvent(View). The one-argument constructor searches the window's decor view.
 * unbind nulls every bound field and removes the three listeners, so the views stop referring to
 * the activity, and it throws if called a second time.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class RiskZoneDetailsActivity_ViewBinding implements Unbinder {
  private RiskZoneDetailsActivity target;

  private View tvRiskNavigationView;

  private View llBackView;

  private View llFavoritesView;

  @UiThread
  public RiskZoneDetailsActivity_ViewBinding(RiskZoneDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RiskZoneDetailsActivity_ViewBinding(final RiskZoneDetailsActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.risk_zone_map_view, "field 'mapView'", MapView.class);
    target.tv_hidden_danger_name = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_name, "field 'tv_hidden_danger_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_tel_phone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tv_tel_phone'", TextView.class);
    target.tv_risk_level = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tv_risk_level'", TextView.class);
    View view;
    // tv_risk_navigation is both a field and a click target. The view is fetched once, cast into
    // the field and given a listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_risk_navigation, "field 'tv_risk_navigation' and method 'initViewEvent'");
    // castView throws if the view found is not a TextView.
    target.tv_risk_navigation = Utils.castView(view, R.id.tv_risk_navigation, "field 'tv_risk_navigation'", TextView.class);
    tvRiskNavigationView = view;
    // All three listeners debounce: a click that arrives before the listener re-enables itself on
    // the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // Every required lookup throws if its id is absent from the layout, so the layout must contain
    // all the bound ids.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ListView.class);
    target.iv_favorites_bottom = Utils.findRequiredViewAsType(source, R.id.iv_favorites_bottom, "field 'iv_favorites_bottom'", ImageView.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
    // The back and favourites views have no field; each is kept only as a stored view so that
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskZoneDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_hidden_danger_name = null;
    target.tv_location = null;
    target.tv_tel_phone = null;
    target.tv_risk_level = null;
    target.tv_risk_navigation = null;
    target.list_view = null;
    target.lv_person_charge = null;
    target.iv_favorites_bottom = null;
    target.layout_tip_title = null;
    target.ll_details_content = null;

    // Each stored view loses its listener, which removes the listener's captured reference to the
    // activity.
    tvRiskNavigationView.setOnClickListener(null);
    tvRiskNavigationView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llFavoritesView.setOnClickListener(null);
    llFavoritesView = null;
  }
}
