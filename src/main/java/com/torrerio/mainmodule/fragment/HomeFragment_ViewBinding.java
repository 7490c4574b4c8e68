/*
 * Binds HomeFragment's function grid and title to home_fragment's views (butterknife's binding,
 * which the build does not generate); unbind clears them.
 */
package com.torrerio.mainmodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.mainmodule.R;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

/**
 * Built with the fragment and the root view that is searched; unbind undoes the assignments.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.gv_home_function, "field 'myGridView'", MyGridView.class);
    target.tv_title_selected = Utils.findRequiredViewAsType(source, R.id.tv_title_selected, "field 'tv_title_selected'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.myGridView = null;
    target.tv_title_selected = null;
  }
}
