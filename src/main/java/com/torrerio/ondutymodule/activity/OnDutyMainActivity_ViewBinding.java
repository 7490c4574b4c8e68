/*
 * Butterknife binding of OnDutyMainActivity: finds the tab labels, the indicator and the pager and sends the back, news and tab-row clicks to onViewClicked.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager;
import com.torrerio.ondutymodule.R;

/**
 * Holds the bound activity and its five clickable rows, so unbind can detach every listener it
 * set.
 */
public class OnDutyMainActivity_ViewBinding implements Unbinder {
  private OnDutyMainActivity target;

  private View view_ll_back;

  private View view_ll_news;

  private View view_ll_disaster_info;

  private View view_ll_success_info;

  private View view_ll_telephone_info;

  public OnDutyMainActivity_ViewBinding(OnDutyMainActivity target) {
    // Binds against the window's decor view, so the layout must already be set. Any missing id
    // makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public OnDutyMainActivity_ViewBinding(final OnDutyMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvDisasterInfo = Utils.findRequiredViewAsType(source, R.id.tv_disaster_info, "field 'tvDisasterInfo'", TextView.class);
    // indicator is found without a type argument, so it stays a plain View and any widget type
    // works there.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // The pager must be a NoScrollViewPager in the layout, or the typed lookup throws.
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.tvSuccessInfo = Utils.findRequiredViewAsType(source, R.id.tv_success_info, "field 'tvSuccessInfo'", TextView.class);
    target.tvTelephoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_telephone_info, "field 'tvTelephoneInfo'", TextView.class);
    // Back, news and the three tab rows all go to one onViewClicked, which has to tell them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    // The debouncing listener suppresses rapid repeat taps, so a fast double tap on a tab reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'onViewClicked'");
    view_ll_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab rows are the clickable ones; the tv_*_info labels bound above only display text.
    view = Utils.findRequiredView(source, R.id.ll_disaster_info, "method 'onViewClicked'");
    view_ll_disaster_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_success_info, "method 'onViewClicked'");
    view_ll_success_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telephone_info, "method 'onViewClicked'");
    view_ll_telephone_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnDutyMainActivity target = this.target;
    // Reading and then clearing target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.tvDisasterInfo = null;
    target.indicator = null;
    target.noScrollViewPager = null;
    target.tvSuccessInfo = null;
    target.tvTelephoneInfo = null;

    // Each listener is removed before its field is cleared, so no view keeps a reference to the
    // activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
    view_ll_news.setOnClickListener(null);
    view_ll_news = null;
    view_ll_disaster_info.setOnClickListener(null);
    view_ll_disaster_info = null;
    view_ll_success_info.setOnClickListener(null);
    view_ll_success_info = null;
    view_ll_telephone_info.setOnClickListener(null);
    view_ll_telephone_info = null;
  }
}
