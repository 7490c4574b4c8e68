/*
 * Binds the two tab labels and the pager of activity_patrol_detail to PatrolDetailActivity and routes
 * clicks on the labels and on back to onViewClicked, in butterknife's Unbinder form.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.patrolmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * Looks up the two tab labels, the pager and the back button under the given root, writes the
 * labels and pager into PatrolDetailActivity's fields and sends all three clicks to the activity's
 * single onViewClicked, which must tell them apart by the view it receives. The clickable views
 * are also kept here so unbind can detach their listeners; unbind may run only once.
 */
public class PatrolDetailActivity_ViewBinding implements Unbinder {
  private PatrolDetailActivity target;

  private View dailyPatrolView;

  private View disasterReportingView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups below throw.
   */
  public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolDetailActivity_ViewBinding(final PatrolDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing, so a layout without
    // tv_daily_patrol fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_daily_patrol, "field 'tv_daily_patrol' and method 'onViewClicked'");
    target.tv_daily_patrol = Utils.castView(view, R.id.tv_daily_patrol, "field 'tv_daily_patrol'", TextView.class);
    dailyPatrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disaster_reporting, "field 'tv_disaster_reporting' and method 'onViewClicked'");
    target.tv_disaster_reporting = Utils.castView(view, R.id.tv_disaster_reporting, "field 'tv_disaster_reporting'", TextView.class);
    disasterReportingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no click handler, so nothing is kept for it and unbind only clears its field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // The back button is bound for its click alone; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolDetailActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_daily_patrol = null;
    target.tv_disaster_reporting = null;
    target.mViewPager = null;

    // Each anonymous listener holds target, so removing them keeps a late click from reaching the
    // unbound activity.
    dailyPatrolView.setOnClickListener(null);
    dailyPatrolView = null;
    disasterReportingView.setOnClickListener(null);
    disasterReportingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
