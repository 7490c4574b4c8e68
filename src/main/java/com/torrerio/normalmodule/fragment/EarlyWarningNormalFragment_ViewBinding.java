/*
 * Looks up the fragment's layout views by id inside the given source view, stores them in the
 * fragment's fields, and sends clicks on four of them to the fragment's initViewEvent. Each
 * required lookup fails with an exception if the id is missing or the view has the wrong type. The
 * four clickable views are also kept in this object's own fields, so unbind can remove their
 * listeners later. The constructor does all the binding; unbind reverses it and may run only once.
 */
package com.torrerio.normalmodule.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.normalmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class EarlyWarningNormalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as already cleared.
   */
  private EarlyWarningNormalFragment target;

  /**
   * Holds the tv_layer view so unbind can detach its click listener; view7154, view6805 and
   * view7908 do the same for layout_tip_title, iv_scan_code and tv_search.
   */
  private View view7955;

  private View view7154;

  private View view6805;

  private View view7908;

  public EarlyWarningNormalFragment_ViewBinding(final EarlyWarningNormalFragment target,
      View source) {
    this.target = target;

    target.ll_early_warning_map = Utils.findRequiredViewAsType(source, R.id.ll_early_warning_map, "field 'll_early_warning_map'", LinearLayout.class);
    target.fl_web_content = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'fl_web_content'", FrameLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.ll_content_view = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'll_content_view'", LinearLayout.class);
    // tv_layer is used both as a field and as a click source, so it is found once as a plain View
    // and cast separately; the description string names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_layer, "field 'tvLayer' and method 'initViewEvent'");
    target.tvLayer = Utils.castView(view, R.id.tv_layer, "field 'tvLayer'", TextView.class);
    view7955 = view;
    // The debouncing listener ignores a repeat click that arrives while an earlier one is still
    // being handled, so one tap runs initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so initViewEvent has to
        // tell them apart by the view's id.
        target.initViewEvent(p0);
      }
    });
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.lv_view = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'lv_view'", ListView.class);
    view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
    target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    view7154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.iv_professional_warning = Utils.findRequiredViewAsType(source, R.id.iv_professional_warning, "field 'iv_professional_warning'", ImageView.class);
    target.iv_legend_view = Utils.findRequiredViewAsType(source, R.id.iv_legend_view, "field 'iv_legend_view'", ImageView.class);
    target.iv_none_early_warning_dlyj = Utils.findRequiredViewAsType(source, R.id.iv_none_early_warning_dlyj, "field 'iv_none_early_warning_dlyj'", ImageView.class);
    target.iv_none_early_warning = Utils.findRequiredViewAsType(source, R.id.iv_none_early_warning, "field 'iv_none_early_warning'", ImageView.class);
    // iv_scan_code and tv_search have no field on the fragment; they are looked up only to attach
    // a listener, and the local view variable is reused.
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'initViewEvent'");
    view6805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'initViewEvent'");
    view7908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarlyWarningNormalFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer refers to the fragment
    // even if a later step fails.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so those views can
    // be garbage-collected once the view is destroyed.
    target.ll_early_warning_map = null;
    target.fl_web_content = null;
    target.map_location = null;
    target.ll_content_view = null;
    target.tvLayer = null;
    target.card_view = null;
    target.lv_view = null;
    target.layout_tip_title = null;
    target.iv_professional_warning = null;
    target.iv_legend_view = null;
    target.iv_none_early_warning_dlyj = null;
    target.iv_none_early_warning = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    view7955.setOnClickListener(null);
    view7955 = null;
    view7154.setOnClickListener(null);
    view7154 = null;
    view6805.setOnClickListener(null);
    view6805 = null;
    view7908.setOnClickListener(null);
    view7908 = null;
  }
}
