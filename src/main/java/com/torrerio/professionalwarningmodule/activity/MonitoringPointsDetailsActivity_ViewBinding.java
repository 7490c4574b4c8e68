/*
 * Ties MonitoringPointsDetailsActivity to its layout by looking up twelve view fields and wiring
 * four clickable views. All four clicks call the activity's initViewEvent(View), so that method
 * must branch on the view id. The layout ids match the hidden danger details binding, except that
 * lv_person_charge is bound as a plain ListView here. unbind reverses the work and throws if
 * called again.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class MonitoringPointsDetailsActivity_ViewBinding implements Unbinder {
    private MonitoringPointsDetailsActivity target;

    /**
     * References kept solely for detaching click listeners in unbind.
     */
    private View view196b;
    private View view1955;
    private View view197b;
    private View view1bce;

    @UiThread
    public MonitoringPointsDetailsActivity_ViewBinding(MonitoringPointsDetailsActivity target) {
        // Searches from the decor view, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonitoringPointsDetailsActivity_ViewBinding(final MonitoringPointsDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // A view under this id that is not a ListView makes the typed lookup throw.
        target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ListView.class);
        // Filled from the id lv_details_point, not from an id named after the field.
        target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details_point, "field 'lv_details'", ListView.class);
        target.monitoring_points_name = Utils.findRequiredViewAsType(source, R.id.monitoring_points_name, "field 'monitoring_points_name'", TextView.class);
        target.monitoring_points_number = Utils.findRequiredViewAsType(source, R.id.monitoring_points_number, "field 'monitoring_points_number'", TextView.class);
        target.monitoring_points_address = Utils.findRequiredViewAsType(source, R.id.monitoring_points_address, "field 'monitoring_points_address'", TextView.class);
        target.monitoring_type = Utils.findRequiredViewAsType(source, R.id.monitoring_type, "field 'monitoring_type'", TextView.class);
        target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
        target.iv_favorites_bottom = Utils.findRequiredViewAsType(source, R.id.iv_favorites_bottom, "field 'iv_favorites_bottom'", ImageView.class);
        target.sv_scroll_view = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'sv_scroll_view'", NestedScrollView.class);
        // Looked up untyped so the same view can be cast into the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
        target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
        // Held after the cast for listener removal in unbind.
        view1955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
        // The remaining three clickables exist only as listeners, with no activity field.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
        view196b = view;
        // Debounced: a quick second tap before the first is handled is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
        view197b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        // The lookup is required, so the layout must contain tv_risk_navigation even though only a
        // click is bound.
        view = Utils.findRequiredView(source, R.id.tv_risk_navigation, "method 'initViewEvent'");
        view1bce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MonitoringPointsDetailsActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before anything else so that the guard trips on any later call.
        this.target = null;

        // Releasing the view fields lets them be collected with the layout.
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

        // Each listener holds the activity, so it is removed before the stored view is dropped.
        view1955.setOnClickListener(null);
        view1955 = null;
        view196b.setOnClickListener(null);
        view196b = null;
        view197b.setOnClickListener(null);
        view197b = null;
        view1bce.setOnClickListener(null);
        view1bce = null;
    }
}
