/*
 * Butter Knife binding for ProjectDetailActivity: finds the pager, the two tab labels and their
 * indicators, and sends clicks on back and the two tab headers to onViewClicked. unbind clears the
 * fields and listeners and can run only once.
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
 * Holds the activity and its three clickable views so that unbind can release both.
 */
public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  private View[] clickViews;

  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // The decor view spans the whole window, so every id below must already be in the layout set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tvBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_basicInfo, "field 'tvBasicInfo'", TextView.class);
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_personInfo, "field 'tvPersonInfo'", TextView.class);
    // The indicators are bound as plain View, so only the id's presence is checked, not the view's
    // type.
    target.indicator1 = Utils.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    // ids and clickViews share indexes: ids.length 3 gives three slots, and slot i holds the view
    // found for ids[i].
    int[] ids = {R.id.ll_back, R.id.rl_basic_info, R.id.rl_person_info};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // All three listeners call the same onViewClicked and pass it the clicked view; the
      // library's debouncing listener drops rapid repeat clicks before they reach it.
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
    ProjectDetailActivity target = this.target;
    // Copying target to a local first lets the field be cleared before the views are, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvBasicInfo = null;
    target.tvPersonInfo = null;
    target.indicator1 = null;
    target.indicator2 = null;

    // The anonymous listeners keep a reference to the activity, so removing them is what detaches
    // it from these views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
