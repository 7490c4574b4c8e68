/*
 * ButterKnife binding whose constructor looks up seven required views by id in the root view and
 * assigns them to the fragment's fields. It also attaches a debouncing click listener to five more
 * views, and each listener forwards the clicked view to the fragment's initViewEvent(View). The
 * five clicked views are kept in fields so unbind can later detach their listeners. unbind clears
 * the target reference first, so a second call throws IllegalStateException, and then it nulls
 * every bound field and listener.
 */
package com.torrerio.mainmodule.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mainmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

public class HiddenDangerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private HiddenDangerFragment target;

  private View tvSearchView;

  private View ivScanCodeView;

  private View tvHiddenDangerDetailsView;

  private View llDisasterView;

  private View llSuccessfulHedgingParentView;

  public HiddenDangerFragment_ViewBinding(final HiddenDangerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.ll_hidden_map_view = Utils.findRequiredViewAsType(source, R.id.ll_hidden_map_view, "field 'll_hidden_map_view'", LinearLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", MyGridView.class);
    target.tv_rainfall_num = Utils.findRequiredViewAsType(source, R.id.tv_rainfall_num, "field 'tv_rainfall_num'", TextView.class);
    target.tv_equipment_num = Utils.findRequiredViewAsType(source, R.id.tv_equipment_num, "field 'tv_equipment_num'", TextView.class);
    target.ll_details_content = Utils.findRequiredViewAsType(source, R.id.ll_details_content, "field 'll_details_content'", LinearLayout.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    // One local is reused for each of the five click targets in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'initViewEvent'");
    tvSearchView = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so initViewEvent can tell the five sources apart by id.
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'initViewEvent'");
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hidden_danger_details, "method 'initViewEvent'");
    tvHiddenDangerDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_disaster, "method 'initViewEvent'");
    llDisasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_successful_hedging_parent, "method 'initViewEvent'");
    llSuccessfulHedgingParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HiddenDangerFragment target = this.target;
    // Guards against a second unbind, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_hidden_map_view = null;
    target.map_location = null;
    target.gv_list = null;
    target.tv_rainfall_num = null;
    target.tv_equipment_num = null;
    target.ll_details_content = null;
    target.layout_tip_title = null;

    // Clearing each listener drops the views' references to the fragment before the fields are
    // nulled.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    tvHiddenDangerDetailsView.setOnClickListener(null);
    tvHiddenDangerDetailsView = null;
    llDisasterView.setOnClickListener(null);
    llDisasterView = null;
    llSuccessfulHedgingParentView.setOnClickListener(null);
    llSuccessfulHedgingParentView = null;
  }
}
