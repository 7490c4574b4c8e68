/*
 * Binds PatrolMainActivity's list, empty-state and refresh-layout fields to views by id, and
 * routes back-button clicks to onViewClicked. unbind reverses all of it.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.patrolmodule.R;

public class PatrolMainActivity_ViewBinding implements Unbinder {
  private PatrolMainActivity target;

  private View ivBackView;

  /**
   * With no root given, views are looked up from the activity window's decor view, so the content
   * view must already be set.
   */
  public PatrolMainActivity_ViewBinding(PatrolMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolMainActivity_ViewBinding(final PatrolMainActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.patrol_main_list_view, "field 'mListView'", ListView.class);
    target.rl_none_data = Utils.findRequiredViewAsType(source, R.id.rl_none_data, "field 'rl_none_data'", RelativeLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    // Each required lookup throws if the id is missing and puts the quoted description in the
    // message. The back view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops clicks that come too soon after one another, so a burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolMainActivity target = this.target;
    // Unbinding works only once. After it the target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.rl_none_data = null;
    target.smartLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
