/*
 * Looks up the fragment's view fields in the inflated source view and routes taps on the tip
 * title, scan icon and search text to the fragment's initViewEvent(View) through debouncing
 * listeners. unbind undoes all of this and may be called only once.
 */
package com.torrerio.normalmodule.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.normalmodule.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;

public class HiddenDangerNormalFragment_ViewBinding implements Unbinder {
  private HiddenDangerNormalFragment target;

  private View layoutTipTitleView;

  private View ivScanCodeView;

  private View tvSearchView;

  public HiddenDangerNormalFragment_ViewBinding(final HiddenDangerNormalFragment target,
      View source) {
    this.target = target;

    View view;
    target.ll_hidden_danger_map = Utils.findRequiredViewAsType(source, R.id.ll_hidden_danger_map, "field 'll_hidden_danger_map'", LinearLayout.class);
    target.fl_web_content = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'fl_web_content'", FrameLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.ll_content_view = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'll_content_view'", LinearLayout.class);
    // layout_tip_title is both a bound field and a click target, so it is found once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
    target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    layoutTipTitleView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap cannot run initViewEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // The scan icon and search text are kept only as click targets; they are stored so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'initViewEvent'");
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'initViewEvent'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HiddenDangerNormalFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of working on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_hidden_danger_map = null;
    target.fl_web_content = null;
    target.map_location = null;
    target.ll_content_view = null;
    target.layout_tip_title = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    layoutTipTitleView.setOnClickListener(null);
    layoutTipTitleView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
