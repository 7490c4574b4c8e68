/*
 * Connects ProjectFragment to its layout. The constructor finds each required view in source,
 * assigns it to the fragment's bound fields, and gives the title bar, scan button and search text
 * a debouncing click listener that forwards to initViewEvent. The three clickable views are kept
 * in fields so unbind can detach their listeners later.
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

public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  private View layoutTipTitleView;

  private View ivScanCodeView;

  private View tvSearchView;

  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    target.ll_project_map = Utils.findRequiredViewAsType(source, R.id.ll_project_map, "field 'll_project_map'", LinearLayout.class);
    target.fl_web_content = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'fl_web_content'", FrameLayout.class);
    target.map_location = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'map_location'", LayoutMapLocation.class);
    target.ll_content_view = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'll_content_view'", LinearLayout.class);
    View view;
    // The title view is both a bound field and a click target, so it is fetched once, cast to
    // LayoutTipTitle and kept for unbinding. The scan and search views are only click targets and
    // are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_tip_title, "field 'layout_tip_title' and method 'initViewEvent'");
    target.layout_tip_title = Utils.castView(view, R.id.layout_tip_title, "field 'layout_tip_title'", LayoutTipTitle.class);
    layoutTipTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    ProjectFragment target = this.target;
    // A second unbind throws because target is cleared on the first call. Nulling the fields and
    // listeners removes the links between the fragment and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_project_map = null;
    target.fl_web_content = null;
    target.map_location = null;
    target.ll_content_view = null;
    target.layout_tip_title = null;

    layoutTipTitleView.setOnClickListener(null);
    layoutTipTitleView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
