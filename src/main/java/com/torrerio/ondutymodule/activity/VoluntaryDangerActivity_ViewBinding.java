/*
 * Butterknife binding of VoluntaryDangerActivity: sends the back row's and the select label's clicks to onViewClicked.
 */
package com.torrerio.ondutymodule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.R;

/**
 * Binds no fields. It only routes two clicks, back and select, and keeps those views so unbind can
 * detach them.
 */
public class VoluntaryDangerActivity_ViewBinding implements Unbinder {
  private VoluntaryDangerActivity target;

  private View view_ll_back;

  private View view_tv_select;

  public VoluntaryDangerActivity_ViewBinding(VoluntaryDangerActivity target) {
    // Binds against the window's decor view, so the layout must already contain ll_back and
    // tv_select.
    this(target, target.getWindow().getDecorView());
  }

  public VoluntaryDangerActivity_ViewBinding(final VoluntaryDangerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view_ll_back = view;
    // The debouncing listener suppresses rapid repeat clicks. Both views go to one onViewClicked,
    // which must switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    view_tv_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoluntaryDangerActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are removed so the views stop referencing the activity.
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
    view_tv_select.setOnClickListener(null);
    view_tv_select = null;
  }
}
