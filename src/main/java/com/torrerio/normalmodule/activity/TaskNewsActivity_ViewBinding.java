/*
 * Binds the pager, the two tab titles and indicators of activity_task_news to TaskNewsActivity and
 * routes clicks on back and on the two tabs to onViewClicked, in butterknife's Unbinder form.
 */
package com.torrerio.normalmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.earlywarningmodule.ui.BanViewPager;
import com.torrerio.normalmodule.R;

/**
 * Besides the fields, it keeps the three clickable views so unbind can detach their listeners.
 */
public class TaskNewsActivity_ViewBinding implements Unbinder {
  private TaskNewsActivity target;

  /**
   * These views are held only to remove their click listeners in unbind; they are not fields of
   * the activity.
   */
  private View llBackView;

  private View rlUnfinishedView;

  private View rlFinishedView;

  public TaskNewsActivity_ViewBinding(TaskNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskNewsActivity_ViewBinding(final TaskNewsActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn, and each one is stored in its own field
    // before the next lookup.
    View view;
    target.banViewPager = Utils.findRequiredViewAsType(source, R.id.task_view_pager, "field 'banViewPager'", BanViewPager.class);
    target.tvUnFinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'tvUnFinished'", TextView.class);
    target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", TextView.class);
    // The indicators are looked up as plain Views, since only their visibility or look needs a
    // View.
    target.indicator1 = Utils.findRequiredView(source, R.id.view_indicator_1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.view_indicator_2, "field 'indicator2'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another accepted one, so a
    // double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unfinished, "method 'onViewClicked'");
    rlUnfinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finished, "method 'onViewClicked'");
    rlFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskNewsActivity target = this.target;
    // The check makes a second unbind throw instead of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banViewPager = null;
    target.tvUnFinished = null;
    target.tvFinished = null;
    target.indicator1 = null;
    target.indicator2 = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlUnfinishedView.setOnClickListener(null);
    rlUnfinishedView = null;
    rlFinishedView.setOnClickListener(null);
    rlFinishedView = null;
  }
}
