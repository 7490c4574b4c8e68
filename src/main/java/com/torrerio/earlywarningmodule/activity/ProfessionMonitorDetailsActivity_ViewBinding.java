/*
 * Binds the details screen's views and click handlers. Each id is looked up in the given root view
 * and written into the activity's fields. All five clickable views send their clicks to the single
 * initViewEvent(View) method, which tells them apart by id. Each clickable view is also kept in
 * its own field, so unbind can detach its listener later.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.mapping.MapView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

public class ProfessionMonitorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private ProfessionMonitorDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from iv_home.
   */
  private View view191a;

  private View view1984;

  private View view1960;

  private View view195f;

  private View view1879;

  public ProfessionMonitorDetailsActivity_ViewBinding(ProfessionMonitorDetailsActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessionMonitorDetailsActivity_ViewBinding(final ProfessionMonitorDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the layout lacks the id, so every
    // view listed here must exist in the layout.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollLayout'", ScrollLayout.class);
    target.tv_hidden_danger_name = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_name, "field 'tv_hidden_danger_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_monitor_type = Utils.findRequiredViewAsType(source, R.id.tv_monitor_type, "field 'tv_monitor_type'", TextView.class);
    target.tv_risk_level = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tv_risk_level'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ContentListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description string names the handler method for the error raised when iv_home is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    view191a = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_view, "method 'initViewEvent'");
    view1984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "method 'initViewEvent'");
    view1960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'initViewEvent'");
    view195f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    // cv_upload is bound like the others even though its branch in initViewEvent does nothing.
    view = Utils.findRequiredView(source, R.id.cv_upload, "method 'initViewEvent'");
    view1879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionMonitorDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a repeated unbind fails at the check above.
    this.target = null;

    // Nulling the fields lets the views be released along with the binding.
    target.mapView = null;
    target.scrollLayout = null;
    target.tv_hidden_danger_name = null;
    target.tv_location = null;
    target.tv_monitor_type = null;
    target.tv_risk_level = null;
    target.list_view = null;
    target.tv_title = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view191a.setOnClickListener(null);
    view191a = null;
    view1984.setOnClickListener(null);
    view1984 = null;
    view1960.setOnClickListener(null);
    view1960 = null;
    view195f.setOnClickListener(null);
    view195f = null;
    view1879.setOnClickListener(null);
    view1879 = null;
  }
}
