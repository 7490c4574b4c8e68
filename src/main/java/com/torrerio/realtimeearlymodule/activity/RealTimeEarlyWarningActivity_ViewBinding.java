/*
 * Binds RealTimeEarlyWarningActivity's views and click handlers by resource id, and unbind undoes
 * this. Each required lookup throws an exception if its id is missing or the view has the wrong
 * type. Both the back view and the search view call the activity's initViewEvent(View), which
 * tells them apart by id.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.ui.RealTimeTitle;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class RealTimeEarlyWarningActivity_ViewBinding implements Unbinder {
  private RealTimeEarlyWarningActivity target;

  private View llBackView;

  private View ivSearchView;

  @UiThread
  public RealTimeEarlyWarningActivity_ViewBinding(RealTimeEarlyWarningActivity target) {
    // Uses the window's decor view as the root, so any id in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeEarlyWarningActivity_ViewBinding(final RealTimeEarlyWarningActivity target,
      View source) {
    this.target = target;

    target.tab_layout_title = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tab_layout_title'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.realTimeTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'realTimeTitle'", RealTimeTitle.class);
    target.tvBatchReminder = Utils.findRequiredViewAsType(source, R.id.tv_batch_reminder, "field 'tvBatchReminder'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'initViewEvent'");
    llBackView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls initViewEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'initViewEvent'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeEarlyWarningActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout_title = null;
    target.view_pager = null;
    target.realTimeTitle = null;
    target.tvBatchReminder = null;
    target.tvTitle = null;

    // Listeners are removed so the views no longer refer back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
