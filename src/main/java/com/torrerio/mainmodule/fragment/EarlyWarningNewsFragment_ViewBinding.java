/*
 * Binds the fragment's view fields to the inflated layout and wires the tip-title click to
 * initViewEvent(View) through a debouncing listener; unbind reverses both. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with a message naming
 * the field.
 */
package com.torrerio.mainmodule.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.mainmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class EarlyWarningNewsFragment_ViewBinding implements Unbinder {
  private EarlyWarningNewsFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View layoutTipTitleView;

  public EarlyWarningNewsFragment_ViewBinding(final EarlyWarningNewsFragment target,
      View source) {
    this.target = target;

    target.ll_map_view = Utils.findRequiredViewAsType(source, R.id.ll_map_view, "field 'll_map_view'", LinearLayout.class);
    target.ll_content_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'll_content_bottom_sheet'", LinearLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.fl_web_view = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'fl_web_view'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
    target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    layoutTipTitleView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.lv_view = Utils.findRequiredViewAsType(source, R.id.lv_view, "field 'lv_view'", ListView.class);
    target.iv_professional_warning = Utils.findRequiredViewAsType(source, R.id.iv_professional_warning, "field 'iv_professional_warning'", ImageView.class);
    target.iv_legend_view = Utils.findRequiredViewAsType(source, R.id.iv_legend_view, "field 'iv_legend_view'", ImageView.class);
    target.iv_none_early_warning_dlyj = Utils.findRequiredViewAsType(source, R.id.iv_none_early_warning_dlyj, "field 'iv_none_early_warning_dlyj'", ImageView.class);
  }

  @Override
  public void unbind() {
    EarlyWarningNewsFragment target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree, and any later access
    // to them sees null.
    target.ll_map_view = null;
    target.ll_content_bottom_sheet = null;
    target.map_location = null;
    target.fl_web_view = null;
    target.layout_tip_title = null;
    target.card_view = null;
    target.lv_view = null;
    target.iv_professional_warning = null;
    target.iv_legend_view = null;
    target.iv_none_early_warning_dlyj = null;

    // Removing the listener stops the view from still calling the fragment after unbind.
    layoutTipTitleView.setOnClickListener(null);
    layoutTipTitleView = null;
  }
}
