/*
 * Looks up ProfessionalWarningDetailsActivity's map view, lists, text fields, level layout,
 * favorites icon, scroll view, tip title and content container, and assigns them straight into the
 * activity's fields. Clicks on the back row and the favorites row go to the activity's single
 * initViewEvent(View), each through a debounced listener. The two row views are kept here so
 * unbind can detach those listeners and then clear every field it filled.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.yinglan.scrolllayout.content.ContentListView;

public class ProfessionalWarningDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind clears it, and a null value signals that bindings are already
   * released.
   */
  private ProfessionalWarningDetailsActivity target;

  /**
   * Kept only so unbind can remove this row's click listener.
   */
  private View llBack;

  private View llFavorites;

  public ProfessionalWarningDetailsActivity_ViewBinding(ProfessionalWarningDetailsActivity target) {
    // Searches from the window's decor view, so the details layout must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessionalWarningDetailsActivity_ViewBinding(
      final ProfessionalWarningDetailsActivity target, View source) {
    this.target = target;

    // The map view is required like every other field, so a layout missing it fails here with the
    // quoted field name rather than later in the map service.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv_person_charge = Utils.findRequiredViewAsType(source, R.id.lv_person_charge, "field 'lv_person_charge'", ContentListView.class);
    target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
    target.tv_professional_warning_name = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_name, "field 'tv_professional_warning_name'", TextView.class);
    target.tv_zrr_name = Utils.findRequiredViewAsType(source, R.id.tv_zrr_name, "field 'tv_zrr_name'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.rl_professional_warning_level = Utils.findRequiredViewAsType(source, R.id.rl_professional_warning_level, "field 'rl_professional_warning_level'", RelativeLayout.class);
    target.tv_professional_warning_type = Utils.findRequiredViewAsType(source, R.id.tv_professional_warning_type, "field 'tv_professional_warning_type'", TextView.class);
    target.iv_favorites = Utils.findRequiredViewAsType(source, R.id.iv_favorites, "field 'iv_favorites'", ImageView.class);
    target.sv_scroll_view = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'sv_scroll_view'", NestedScrollView.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
    // Back and favorites share initViewEvent(View), which tells them apart by id.
    View view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBack = view;
    // The debounced listener ignores a repeat tap made before the first one is handled. On the
    // favorites row this keeps one tap from sending both an add and a cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
    llFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalWarningDetailsActivity target = this.target;
    // A second call throws here, before llBack or llFavorites, which are already null, are
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mapView here does not dispose it. Disposal is done separately by the activity's
    // onDestroy.
    target.mapView = null;
    target.lv_person_charge = null;
    target.lv_details = null;
    target.tv_professional_warning_name = null;
    target.tv_zrr_name = null;
    target.tv_phone_number = null;
    target.rl_professional_warning_level = null;
    target.tv_professional_warning_type = null;
    target.iv_favorites = null;
    target.sv_scroll_view = null;
    target.layout_tip_title = null;
    target.ll_details_content = null;

    // The listeners capture target, so removing them lets the rows stop referencing the activity.
    llBack.setOnClickListener(null);
    llBack = null;
    llFavorites.setOnClickListener(null);
    llFavorites = null;
  }
}
