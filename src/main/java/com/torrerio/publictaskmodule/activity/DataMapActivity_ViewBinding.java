/*
 * Binds the map parent, title and position views of activity_data_map to DataMapActivity and routes
 * clicks on back and navigation to onViewClicked, in butterknife's Unbinder form.
 */
package com.torrerio.publictaskmodule.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.publictaskmodule.R;

/**
 * Uses one field per clickable view rather than an array, so unbind detaches each by name.
 */
public class DataMapActivity_ViewBinding implements Unbinder {
  private DataMapActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View llBackView;

  private View llNavigationView;

  public DataMapActivity_ViewBinding(DataMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Pass the activity's root or another view containing all these ids; any missing id throws while
   * binding.
   */
  public DataMapActivity_ViewBinding(final DataMapActivity target, View source) {
    this.target = target;

    View view;
    // Typed as LinearLayout, so a view of another class under this id throws here.
    target.ll_data_map_parent = Utils.findRequiredViewAsType(source, R.id.ll_data_map_parent, "field 'll_data_map_parent'", LinearLayout.class);
    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
    target.tvDataPosition = Utils.findRequiredViewAsType(source, R.id.tv_data_position, "field 'tvDataPosition'", TextView.class);
    // The one local view is reused for both clickable views; each result is copied into its own
    // field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navigation, "method 'onViewClicked'");
    llNavigationView = view;
    // Both listeners call the same onViewClicked with the clicked view; rapid repeat clicks are
    // dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataMapActivity target = this.target;
    // A second unbind finds target already cleared by the first and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_data_map_parent = null;
    target.tvDataTitle = null;
    target.tvDataPosition = null;

    // The anonymous listeners hold the activity, so removing them breaks that link before the view
    // fields are cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llNavigationView.setOnClickListener(null);
    llNavigationView = null;
  }
}
