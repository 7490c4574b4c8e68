/*
 * Wires TrackMainActivity's views: the constructor looks up the required list, the refresh layout
 * and the back button, and casts each to its type. It routes back-button clicks through a
 * debouncing listener to initViewEvent(View). unbind clears these references, and calling it a
 * second time throws.
 */
package com.torrerio.trackmodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.trackmodule.R;

public class TrackMainActivity_ViewBinding implements Unbinder {
  private TrackMainActivity target;

  private View iv_back_view;

  public TrackMainActivity_ViewBinding(TrackMainActivity target) {
    // With no source view given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrackMainActivity_ViewBinding(final TrackMainActivity target, View source) {
    this.target = target;

    View view;
    target.lv_list_view = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lv_list_view'", ListView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'initViewEvent'");
    iv_back_view = view;
    // The debouncing listener collapses rapid repeat taps before they call initViewEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initViewEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackMainActivity target = this.target;
    // target doubles as a bound flag: it is nulled just below, so a second unbind fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list_view = null;
    target.smartLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
  }
}
