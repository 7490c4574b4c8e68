/*
 * Binds the bottom navigation bar of activity_normal_main to NormalMainActivity, in butterknife's
 * Unbinder form.
 */
package com.torrerio.normalmodule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrerio.normalmodule.R;

/**
 * Sets or clears the one bottom navigation field of the activity.
 */
public class NormalMainActivity_ViewBinding implements Unbinder {
  private NormalMainActivity target;

  public NormalMainActivity_ViewBinding(NormalMainActivity target) {
    // This constructor searches the activity's whole window, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NormalMainActivity_ViewBinding(NormalMainActivity target, View source) {
    this.target = target;

    // Binding fails with an exception if the layout has no bottom_navigation_view of that type.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    NormalMainActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
