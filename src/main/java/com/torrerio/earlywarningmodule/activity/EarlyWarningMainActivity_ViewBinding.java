/*
 * Connects the EarlyWarningMainActivity pager, tab layout and title widget to the views in its
 * layout. Clicks on the home and search icons are routed through debounced listeners to the
 * activity's initViewEvent(View). unbind() clears the view fields and removes both listeners, and
 * it may only be called once.
 */
package com.torrerio.earlywarningmodule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.ui.BanViewPager;
import com.torrerio.earlywarningmodule.ui.HiddenDangerTitle;

public class EarlyWarningMainActivity_ViewBinding implements Unbinder {
  private EarlyWarningMainActivity target;

  private View homeView;

  private View searchView;

  public EarlyWarningMainActivity_ViewBinding(EarlyWarningMainActivity target) {
    // Uses the decor view as the search root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EarlyWarningMainActivity_ViewBinding(final EarlyWarningMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    // A layout change that drops one of these ids therefore fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BanViewPager.class);
    target.hiddenDangerTitle = Utils.findRequiredViewAsType(source, R.id.hiddenDangerTitle, "field 'hiddenDangerTitle'", HiddenDangerTitle.class);
    // Both icons call the same method, which picks the action from the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_home, "method 'initViewEvent'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'initViewEvent'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initViewEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    EarlyWarningMainActivity target = this.target;
    // target is nulled on the first call, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.hiddenDangerTitle = null;

    // Clearing the listeners removes the anonymous classes' references to the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
