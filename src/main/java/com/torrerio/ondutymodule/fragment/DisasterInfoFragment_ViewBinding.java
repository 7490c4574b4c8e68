/*
 * ButterKnife binder for DisasterInfoFragment. The constructor finds each required view in the
 * inflated layout and writes it into the fragment's fields. It then attaches a debouncing click
 * listener to the four tab rows, which forwards to onViewClicked, and keeps each row in a field.
 * unbind clears the fragment fields and detaches those listeners, and it can run only once.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class DisasterInfoFragment_ViewBinding implements Unbinder {
  private DisasterInfoFragment target;

  /**
   * The tab rows are kept here so that unbind can remove their listeners, since the fragment has
   * no fields for them.
   */
  private View viewWaitDispose;

  private View viewWaitCheck;

  private View viewWaitExamine;

  private View viewAllFinish;

  public DisasterInfoFragment_ViewBinding(final DisasterInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. A layout
    // change that drops or retypes one of these views therefore fails at bind time rather than
    // later, in the service.
    target.tvRedNum = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'tvRedNum'", TextView.class);
    target.tvOrangeNum = Utils.findRequiredViewAsType(source, R.id.tv_orange_num, "field 'tvOrangeNum'", TextView.class);
    target.tvYellowNum = Utils.findRequiredViewAsType(source, R.id.tv_yellow_num, "field 'tvYellowNum'", TextView.class);
    target.tvBlueNum = Utils.findRequiredViewAsType(source, R.id.tv_blue_num, "field 'tvBlueNum'", TextView.class);
    target.tvWaitDispose = Utils.findRequiredViewAsType(source, R.id.tv_wait_dispose, "field 'tvWaitDispose'", TextView.class);
    // Indicators are plain Views, so only their presence is checked and no cast is done.
    target.indicator1 = Utils.findRequiredView(source, R.id.view_line1, "field 'indicator1'");
    target.tvWaitCheck = Utils.findRequiredViewAsType(source, R.id.tv_wait_check, "field 'tvWaitCheck'", TextView.class);
    target.indicator2 = Utils.findRequiredView(source, R.id.view_line2, "field 'indicator2'");
    target.tvWaitExamine = Utils.findRequiredViewAsType(source, R.id.tv_wait_examine, "field 'tvWaitExamine'", TextView.class);
    target.indicator3 = Utils.findRequiredView(source, R.id.view_line3, "field 'indicator3'");
    target.tvAllFinish = Utils.findRequiredViewAsType(source, R.id.tv_all_finish, "field 'tvAllFinish'", TextView.class);
    target.indicator4 = Utils.findRequiredView(source, R.id.view_line4, "field 'indicator4'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // The description string names the target method, so ButterKnife's error message points at
    // onViewClicked if this row is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.rl_wait_dispose, "method 'onViewClicked'");
    viewWaitDispose = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row, whose id onViewClicked maps to a pager index.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_check, "method 'onViewClicked'");
    viewWaitCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_examine, "method 'onViewClicked'");
    viewWaitExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_finish, "method 'onViewClicked'");
    viewAllFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisasterInfoFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedNum = null;
    target.tvOrangeNum = null;
    target.tvYellowNum = null;
    target.tvBlueNum = null;
    target.tvWaitDispose = null;
    target.indicator1 = null;
    target.tvWaitCheck = null;
    target.indicator2 = null;
    target.tvWaitExamine = null;
    target.indicator3 = null;
    target.tvAllFinish = null;
    target.indicator4 = null;
    target.mViewPager = null;

    // Detaching the listeners drops the anonymous classes' hold on target, which they capture as a
    // final constructor parameter.
    viewWaitDispose.setOnClickListener(null);
    viewWaitDispose = null;
    viewWaitCheck.setOnClickListener(null);
    viewWaitCheck = null;
    viewWaitExamine.setOnClickListener(null);
    viewWaitExamine = null;
    viewAllFinish.setOnClickListener(null);
    viewAllFinish = null;
  }
}
