/*
 * Connects HiddenDangerPointDetailsActivity to its layout. Twelve view fields are looked up by id,
 * and four clickable views all forward to the activity's single initViewEvent(View), which
 * therefore has to tell them apart by id. The constructor fills the fields and listeners. unbind
 * nulls the fields, removes the listeners and clears the target so it cannot run twice.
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
import com.yinglan.scrolllayout.content.ContentListView;

public class HiddenDangerPointDetailsActivity_ViewBinding implements Unbinder {
    private HiddenDangerPointDetailsActivity target;

    /**
     * Clickable views are held here only so unbind can remove their listeners.
     */
    private View view196b;
    private View view1955;
    private View view197b;
    private View view1bce;

    @UiThread
    public HiddenDangerPointDetailsActivity_ViewBinding(HiddenDangerPointDetailsActivity target) {
        // Decor view root; all ids below must be present in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HiddenDangerPointDetailsActivity_ViewBinding(final HiddenDangerPointDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // Bound as ContentListView, so the layout must use that type for lv_person_charge.
        target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ContentListView.class);
        // The field name and the id differ: lv_details is filled from lv_details_point.
        target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details_point, "field 'lv_details'", ListView.class);
        target.monitoring_points_name = Utils.findRequiredViewAsType(source, R.id.monitoring_points_name, "field 'monitoring_points_name'", TextView.class);
        target.monitoring_points_number = Utils.findRequiredViewAsType(source, R.id.monitoring_points_number, "field 'monitoring_points_number'", TextView.class);
        target.monitoring_points_address = Utils.findRequiredViewAsType(source, R.id.monitoring_points_address, "field 'monitoring_points_address'", TextView.class);
        target.monitoring_type = Utils.findRequiredViewAsType(source, R.id.monitoring_type, "field 'monitoring_type'", TextView.class);
        target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
        target.iv_favorites_bottom = Utils.findRequiredViewAsType(source, R.id.iv_favorites_bottom, "field 'iv_favorites_bottom'", ImageView.class);
        target.sv_scroll_view = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'sv_scroll_view'", NestedScrollView.class);
        // This view is both a field and a click target, so it is found untyped first and then
        // cast, with one view serving both roles.
        view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
        target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
        // Stored after the cast so the listener can be removed in unbind.
        view1955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initViewEvent(p0);
            }
        });
        target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
        // ll_back, ll_favorites and tv_risk_navigation have no fields; only their clicks are
        // wired.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
        view196b = view;
        // Every listener calls the same method, and the debouncing base ignores rapid repeat taps.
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
        // If tv_risk_navigation is missing from the layout, this lookup throws even though no
        // field refers to it.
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
        HiddenDangerPointDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped first, so the null check above catches repeat calls.
        this.target = null;

        // Fields are nulled so the activity no longer holds the views.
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

        // Listeners are detached so the views no longer refer back to the activity through the
        // anonymous classes.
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
