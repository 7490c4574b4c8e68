/*
 * Butter Knife binding for AcceptanceCheckActivity: finds the refresh layout and its list, and
 * sends clicks on back and filter to onViewClicked. unbind clears the fields and listeners and can
 * run only once.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;

/**
 * Connects the activity's fields and click handlers to views found by id, and undoes both in
 * unbind.
 */
public class AcceptanceCheckActivity_ViewBinding implements Unbinder {
  private AcceptanceCheckActivity target;

  private View[] clickViews;

  /**
   * Searches the window's decor view, so the content view must already be set on the activity or
   * the required lookups below throw.
   */
  public AcceptanceCheckActivity_ViewBinding(AcceptanceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcceptanceCheckActivity_ViewBinding(final AcceptanceCheckActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SmartRefreshLayout; the quoted text names
    // the field in that error.
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    int[] ids = {R.id.ll_back, R.id.tv_select};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // Each listener holds the final target itself, not this.target, so it keeps calling the
      // activity until unbind removes it.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    AcceptanceCheckActivity target = this.target;
    // Clearing this.target right after this check is what makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartLayout = null;
    target.list_view = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
