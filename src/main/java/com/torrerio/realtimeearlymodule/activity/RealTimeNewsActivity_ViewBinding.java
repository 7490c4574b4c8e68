/*
 * Binds RealTimeNewsActivity's refresh layout and list view by id, sends back-button clicks to
 * onViewClicked, and unbind reverses this. Lookups throw if an id is missing or the view has the
 * wrong type, so the layout must contain all three ids.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;

public class RealTimeNewsActivity_ViewBinding implements Unbinder {
  private RealTimeNewsActivity target;

  private View llBackView;

  @UiThread
  public RealTimeNewsActivity_ViewBinding(RealTimeNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeNewsActivity_ViewBinding(final RealTimeNewsActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.news_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The listener is debounced: clicks that arrive before it re-enables itself are dropped, so a
    // fast double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeNewsActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mListView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
