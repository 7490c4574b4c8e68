/*
 * Wires EarlyWarningFragment to its layout in the Butter Knife binding style. The constructor
 * looks up each required view in source and stores it in a field of the fragment. For each of the
 * seven clickable views it installs a DebouncingOnClickListener that forwards to initViewEvent,
 * keeping that view in a field of its own. unbind clears the fragment fields and removes those
 * listeners; because it also nulls target, a second call throws.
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

public class EarlyWarningFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, and used by unbind to detect that the bindings were
   * already cleared.
   */
  private EarlyWarningFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener that the
   * constructor set on that view.
   */
  private View view1fb9;

  private View view1b18;

  private View view1bd3;

  private View view1bd1;

  private View view1bcd;

  private View view1baa;

  private View view1bb3;

  public EarlyWarningFragment_ViewBinding(final EarlyWarningFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; the description string names the member in the error raised when
    // the id is missing or has the wrong type.
    target.ll_map_view = Utils.findRequiredViewAsType(source, R.id.ll_map_view, "field 'll_map_view'", LinearLayout.class);
    target.ll_content_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'll_content_bottom_sheet'", LinearLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.tv_red_num = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tv_red_num'", TextView.class);
    target.tv_orange_num = Utils.findRequiredViewAsType(source, R.id.tv_orange_num, "field 'tv_orange_num'", TextView.class);
    target.tv_yellow_num = Utils.findRequiredViewAsType(source, R.id.tv_yellow_num, "field 'tv_yellow_num'", TextView.class);
    target.tv_blue_num = Utils.findRequiredViewAsType(source, R.id.tv_blue_num, "field 'tv_blue_num'", TextView.class);
    target.tv_equipment_num = Utils.findRequiredViewAsType(source, R.id.tv_equipment_num, "field 'tv_equipment_num'", TextView.class);
    target.tv_rainfall_num = Utils.findRequiredViewAsType(source, R.id.tv_rainfall_num, "field 'tv_rainfall_num'", TextView.class);
    target.tv_rainfall_city = Utils.findRequiredViewAsType(source, R.id.tv_rainfall_city, "field 'tv_rainfall_city'", TextView.class);
    target.layout_tip_title = Utils.findRequiredViewAsType(source, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    // The local view variable is reused for each clickable id and copied into its own field before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'initViewEvent'");
    view1fb9 = view;
    // All seven listeners call the same initViewEvent method, which tells them apart by view id;
    // the debouncing base class filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'initViewEvent'");
    view1b18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regional_warning, "method 'initViewEvent'");
    view1bd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rainfall_information, "method 'initViewEvent'");
    view1bd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_professional_warning, "method 'initViewEvent'");
    view1bcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_rainfall, "method 'initViewEvent'");
    view1baa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // This is the last clickable view; together with the six above it matches the seven ids in the
    // fragment's @OnClick list.
    view = Utils.findRequiredView(source, R.id.ll_monitoring_equipment, "method 'initViewEvent'");
    view1bb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable so the field can be nulled first while the
    // fragment's members are still reachable.
    EarlyWarningFragment target = this.target;
    // The null check makes unbind one-shot, and any later call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views from the bound layout.
    target.ll_map_view = null;
    target.ll_content_bottom_sheet = null;
    target.map_location = null;
    target.tv_red_num = null;
    target.tv_orange_num = null;
    target.tv_yellow_num = null;
    target.tv_blue_num = null;
    target.tv_equipment_num = null;
    target.tv_rainfall_num = null;
    target.tv_rainfall_city = null;
    target.layout_tip_title = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment.
    view1fb9.setOnClickListener(null);
    view1fb9 = null;
    view1b18.setOnClickListener(null);
    view1b18 = null;
    view1bd3.setOnClickListener(null);
    view1bd3 = null;
    view1bd1.setOnClickListener(null);
    view1bd1 = null;
    view1bcd.setOnClickListener(null);
    view1bcd = null;
    view1baa.setOnClickListener(null);
    view1baa = null;
    view1bb3.setOnClickListener(null);
    view1bb3 = null;
  }
}
