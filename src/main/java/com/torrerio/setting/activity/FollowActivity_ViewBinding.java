/*
 * Butterknife binding of FollowActivity, written in the form of the other
 * _ViewBinding files: finds the five tab labels and the page view and sends the tabs' clicks to onViewClicked.
 * The page view's @BindView(6435) is the module's inlined id number; here it is the layout's follow_view_pager.
 */
package com.torrerio.setting.activity;

import android.view.View;
import android.widget.TextView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.setting.R;

/**
 * Wires FollowActivity's views in its constructor and undoes that in unbind. Six fields are looked
 * up by id, and six views (the back row and the five tab labels) get debounced listeners that all
 * forward to target.onViewClicked. Each clickable view is also kept in its own field, so unbind
 * can detach the same listener. The binding must be created after the layout is set, and unbind
 * may run only once.
 */
public class FollowActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null and then treats null as the sign that the bindings are
   * gone.
   */
  private FollowActivity target;

  private View view_ll_back;

  private View view_tv_hidden_point;

  private View view_tv_disaster_situation;

  private View view_tv_danger;

  private View view_tv_risk;

  private View view_tv_project;

  /**
   * Searches the activity's whole window through its decor view, so the layout must already be set
   * when this runs.
   */
  public FollowActivity_ViewBinding(FollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another class; the five tab labels are found again below to attach their listeners, and
    // those lookups return the same view objects.
    target.tvHiddenPoint = Utils.findRequiredViewAsType(source, R.id.tv_hidden_point, "field 'tvHiddenPoint'", TextView.class);
    target.tvDisasterSituation = Utils.findRequiredViewAsType(source, R.id.tv_disaster_situation, "field 'tvDisasterSituation'", TextView.class);
    target.tvDanger = Utils.findRequiredViewAsType(source, R.id.tv_danger, "field 'tvDanger'", TextView.class);
    target.tvRisk = Utils.findRequiredViewAsType(source, R.id.tv_risk, "field 'tvRisk'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follow_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view, so onViewClicked must tell the six sources apart
        // by their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hidden_point, "method 'onViewClicked'");
    view_tv_hidden_point = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disaster_situation, "method 'onViewClicked'");
    view_tv_disaster_situation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danger, "method 'onViewClicked'");
    view_tv_danger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_risk, "method 'onViewClicked'");
    view_tv_risk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project, "method 'onViewClicked'");
    view_tv_project = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    // A second unbind fails here rather than touching views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHiddenPoint = null;
    target.tvDisasterSituation = null;
    target.tvDanger = null;
    target.tvRisk = null;
    target.tvProject = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes that capture the final target, so the
    // views no longer keep the activity reachable.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
    view_tv_hidden_point.setOnClickListener(null);
    view_tv_hidden_point = null;
    view_tv_disaster_situation.setOnClickListener(null);
    view_tv_disaster_situation = null;
    view_tv_danger.setOnClickListener(null);
    view_tv_danger = null;
    view_tv_risk.setOnClickListener(null);
    view_tv_risk = null;
    view_tv_project.setOnClickListener(null);
    view_tv_project = null;
  }
}
