/*
 * Connects CreditDetailActivity to its inflated views. The constructor looks up each annotated
 * view by id, stores it in the activity's fields, and attaches a click listener to the five
 * clickable rows that forwards to onViewClicked. unbind reverses all of this. The class keeps the
 * activity and the five clicked views until unbind, which may run only once.
 */
package com.torrerio.creditsystemmodule.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;

public class CreditDetailActivity_ViewBinding implements Unbinder {
  private CreditDetailActivity target;

  private View view191f;

  private View view1a05;

  private View view1a17;

  private View view1a14;

  private View view1a04;

  @UiThread
  public CreditDetailActivity_ViewBinding(CreditDetailActivity target) {
    // This constructor delegates using the window's decor view as the search root, so the
    // activity's content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditDetailActivity_ViewBinding(final CreditDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.tvBasicInfo = Utils.findRequiredViewAsType(source, R.id.tv_basic_info, "field 'tvBasicInfo'", TextView.class);
    target.indicator1 = Utils.findRequiredView(source, R.id.view_line1, "field 'indicator1'");
    target.tvQualificationInfo = Utils.findRequiredViewAsType(source, R.id.tv_qualification_info, "field 'tvQualificationInfo'", TextView.class);
    target.indicator2 = Utils.findRequiredView(source, R.id.view_line2, "field 'indicator2'");
    target.tvPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'tvPersonInfo'", TextView.class);
    target.indicator3 = Utils.findRequiredView(source, R.id.view_line3, "field 'indicator3'");
    target.tvBadInfo = Utils.findRequiredViewAsType(source, R.id.tv_bad_info, "field 'tvBadInfo'", TextView.class);
    target.indicator4 = Utils.findRequiredView(source, R.id.view_line4, "field 'indicator4'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // The same local is reused for each clickable view. Each view is also kept in its own field so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view191f = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap leads to one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_basic_info, "method 'onViewClicked'");
    view1a05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qualification_info, "method 'onViewClicked'");
    view1a17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    view1a14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bad_info, "method 'onViewClicked'");
    view1a04 = view;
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
    CreditDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above trips on any later call, even if a
    // following line throws.
    this.target = null;

    target.tvBasicInfo = null;
    target.indicator1 = null;
    target.tvQualificationInfo = null;
    target.indicator2 = null;
    target.tvPersonInfo = null;
    target.indicator3 = null;
    target.tvBadInfo = null;
    target.indicator4 = null;
    target.mViewPager = null;

    // The listeners are removed so the views no longer hold references back to the activity
    // through the anonymous listener classes.
    view191f.setOnClickListener(null);
    view191f = null;
    view1a05.setOnClickListener(null);
    view1a05 = null;
    view1a17.setOnClickListener(null);
    view1a17 = null;
    view1a14.setOnClickListener(null);
    view1a14 = null;
    view1a04.setOnClickListener(null);
    view1a04 = null;
  }
}
