/*
 * Binds InfoFeedBackActivity's tab bar and view pager by id and sends back-button clicks to
 * onViewClicked; unbind reverses this and throws if called twice.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.realtimeearlymodule.R;

/**
 * Binds two fields and one click handler, keeping the back view so unbind can detach it.
 */
public class InfoFeedBackActivity_ViewBinding implements Unbinder {
  private InfoFeedBackActivity target;

  private View llBackView;

  /**
   * Annotated for the main thread, where view lookups are expected to run; it searches the decor
   * view, so the layout must already be set.
   */
  @UiThread
  public InfoFeedBackActivity_ViewBinding(InfoFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoFeedBackActivity_ViewBinding(final InfoFeedBackActivity target, View source) {
    this.target = target;

    // Throws, naming mTabLayout, if the id is missing or the view is not a TabLayout; the pager
    // line below does the same for ViewPager.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debounced listener forwards clicks to onViewClicked through the captured final target,
    // independent of this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper asks any subclass that overrides unbind to call this one, or these fields and the
   * listener would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoFeedBackActivity target = this.target;
    // this.target is nulled right after, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener releases the activity it captured; the view reference is dropped
    // after.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
