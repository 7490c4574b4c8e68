/*
 * Butter Knife binding for ProjectManagementMainActivity: finds the two tab labels, their
 * indicators and the pager, and sends clicks on back, filter and the two tabs to onViewClicked.
 * unbind clears the fields and listeners and can run only once.
 */
package com.torrerio.projectmanagementmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.projectmanagementmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * Stores the activity plus the four clickable views that unbind has to detach.
 */
public class ProjectManagementMainActivity_ViewBinding implements Unbinder {
  private ProjectManagementMainActivity target;

  private View[] clickViews;

  public ProjectManagementMainActivity_ViewBinding(ProjectManagementMainActivity target) {
    // Only works once the layout is in the window, because the lookups search the decor view and
    // throw on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectManagementMainActivity_ViewBinding(final ProjectManagementMainActivity target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the quoted field, if the id is absent or the view is not of
    // the given class.
    target.tvPromulgateInfo = Utils.findRequiredViewAsType(source, R.id.tv_promulgate_info, "field 'tvPromulgateInfo'", TextView.class);
    target.tvAcceptanceInfo = Utils.findRequiredViewAsType(source, R.id.tv_acceptance_info, "field 'tvAcceptanceInfo'", TextView.class);
    // Bound as plain View, so any view type with that id is accepted.
    target.indicator1 = Utils.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // Four ids give a clickViews array of four, e.g. index 2 holds the view for
    // rl_promulgate_info; the loop relies on this shared ordering.
    int[] ids = {R.id.ll_back, R.id.tv_select, R.id.rl_promulgate_info, R.id.rl_acceptance_info};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // Every listener captures the final target directly, so clearing this.target alone would not
      // stop clicks reaching the activity.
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
    ProjectManagementMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before any other step makes a repeated unbind throw at the check above
    // instead of running twice.
    this.target = null;

    target.tvPromulgateInfo = null;
    target.tvAcceptanceInfo = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.mViewPager = null;

    // Removing each listener releases its hold on the activity; clickViews is then dropped so the
    // views are not kept either.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
