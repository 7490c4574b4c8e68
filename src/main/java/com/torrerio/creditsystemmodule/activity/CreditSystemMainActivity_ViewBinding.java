/*
 * Butterknife binding of CreditSystemMainActivity, in the form of the other _ViewBinding files: finds the
 * two tab labels, their indicator lines and the page view, and sends the clicks of the back button, the
 * two tabs and the filter to onViewClicked.
 */
package com.torrerio.creditsystemmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

/**
 * The constructor binds the fields and listeners, and unbind undoes the same set.
 */
public class CreditSystemMainActivity_ViewBinding implements Unbinder {
  private CreditSystemMainActivity target;

  /**
   * These are the views that got a click listener, in the order of ids; unbind walks this array to
   * remove each listener again.
   */
  private View[] clicked;

  public CreditSystemMainActivity_ViewBinding(CreditSystemMainActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view first,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CreditSystemMainActivity_ViewBinding(final CreditSystemMainActivity target, View source) {
    this.target = target;

    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvLostCredit = Utils.findRequiredViewAsType(source, R.id.tv_lost_credit, "field 'tvLostCredit'", TextView.class);
    target.indicator1 = Utils.findRequiredView(source, R.id.view_line1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.view_line2, "field 'indicator2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // All four ids share one handler, so onViewClicked has to tell them apart by the id of the
    // view it receives.
    int[] ids = {R.id.ll_back, R.id.rl_credit, R.id.rl_lost_credit, R.id.tv_select};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
      // re-enables it, so a quick double tap reaches onViewClicked once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    CreditSystemMainActivity target = this.target;
    // A second unbind throws rather than passing silently, since target and clicked are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCredit = null;
    target.tvLostCredit = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous listeners that hold target, so the views stop
    // referring to the activity.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
