/*
 * Connects DisasterMainDetailsActivity's twelve view fields and four clickable views to the
 * layout, and sends every click to the activity's single initViewEvent handler. unbind reverses
 * this: it nulls the fields, detaches the listeners and clears the target, and it may run only
 * once.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.yinglan.scrolllayout.content.ContentListView;

public class DisasterMainDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a non-null target means the bindings are still live.
   */
  private DisasterMainDetailsActivity target;

  /**
   * view1 to view4 keep the four clickable views so that unbind can remove their listeners.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public DisasterMainDetailsActivity_ViewBinding(DisasterMainDetailsActivity target) {
    // The decor view is the search root, so all bound ids must be in this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisasterMainDetailsActivity_ViewBinding(final DisasterMainDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the field's type, so
    // field types and layout must match.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ContentListView.class);
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
    target.tv_professional_warning_name = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_name, "field 'tv_professional_warning_name'", TextView.class);
    target.tv_zrr_name = Utils.findRequiredViewAsType(source, R.id.tv_zrr_name, "field 'tv_zrr_name'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.rl_professional_warning_level = Utils.findRequiredViewAsType(source, R.id.rl_professional_warning_level, "field 'rl_professional_warning_level'", RelativeLayout.class);
    target.tv_professional_warning_type = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_type, "field 'tv_professional_warning_type'", TextView.class);
    target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
    target.ll_disaster_content = Utils.findRequiredViewAsType(source, R.id.ll_disaster_content, "field 'll_disaster_content'", LinearLayout.class);
    target.disaster_sv = Utils.findRequiredViewAsType(source, R.id.disaster_sv, "field 'disaster_sv'", NestedScrollView.class);
    // layout_tip_title is both a field and a click target, so it is looked up once and then cast;
    // the cast throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
    target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    view1 = view;
    // All four listeners call the same handler, which tells the views apart by id; the debouncing
    // listener drops taps that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The back, follow and navigation views only receive listeners and are not stored in fields.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk_navigation, "method 'initViewEvent'");
    view4 = view;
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
    DisasterMainDetailsActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views; disposing the map is
    // left to the activity's onDestroy.
    target.mapView = null;
    target.lv_person_charge = null;
    target.lv_details = null;
    target.tv_professional_warning_name = null;
    target.tv_zrr_name = null;
    target.tv_phone_number = null;
    target.rl_professional_warning_level = null;
    target.tv_professional_warning_type = null;
    target.iv_favorites = null;
    target.ll_disaster_content = null;
    target.disaster_sv = null;
    target.layout_tip_title = null;

    // Removing each listener breaks the reference from the view, through its listener, back to the
    // activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
