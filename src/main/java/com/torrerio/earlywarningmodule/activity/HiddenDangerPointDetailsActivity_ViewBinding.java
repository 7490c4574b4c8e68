/*
 * Connects the HiddenDangerPointDetailsActivity name, number and address text views and its two
 * MyListView lists (basic information and monitor information) to its layout. Clicks on the home
 * icon and the navigation area are sent through debounced listeners to the activity's
 * initViewEvent(View). unbind() clears all five fields and both listeners, and throws if it is
 * called a second time.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;

public class HiddenDangerPointDetailsActivity_ViewBinding implements Unbinder {
  private HiddenDangerPointDetailsActivity target;

  private View homeView;

  private View navigationView;

  public HiddenDangerPointDetailsActivity_ViewBinding(HiddenDangerPointDetailsActivity target) {
    // Looks up views from the window's decor view, so the ids must belong to this activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerPointDetailsActivity_ViewBinding(final HiddenDangerPointDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or is not the expected type.
    // The two lists must be MyListView, not just any list view.
    target.tv_hidden_danger_name = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_name, "field 'tv_hidden_danger_name'", TextView.class);
    target.tv_hidden_danger_number = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_number, "field 'tv_hidden_danger_number'", TextView.class);
    target.tv_hidden_danger_address = Utils.findRequiredViewAsType(source, R.id.tv_hidden_danger_address, "field 'tv_hidden_danger_address'", TextView.class);
    target.lv_basic_information = Utils.findRequiredViewAsType(source, R.id.lv_basic_information, "field 'lv_basic_information'", MyListView.class);
    target.lv_monitor_information = Utils.findRequiredViewAsType(source, R.id.lv_monitor_information, "field 'lv_monitor_information'", MyListView.class);
    // Home and navigation share one handler, so initViewEvent has to tell the two apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navigation, "method 'initViewEvent'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    HiddenDangerPointDetailsActivity target = this.target;
    // The first call nulls target, so a repeated unbind() throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity, so any code that uses them after unbinding will see
    // null.
    target.tv_hidden_danger_name = null;
    target.tv_hidden_danger_number = null;
    target.tv_hidden_danger_address = null;
    target.lv_basic_information = null;
    target.lv_monitor_information = null;

    // Removing the listeners cuts the references from these views back to the activity through the
    // anonymous classes.
    homeView.setOnClickListener(null);
    homeView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
