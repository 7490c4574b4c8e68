/*
 * Butter Knife binding that finds the acceptance list and its refresh layout in the fragment's
 * view and assigns them to the fragment's fields. unbind nulls those fields and can be called only
 * once.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;

public class AcceptanceFragment_ViewBinding implements Unbinder {
  private AcceptanceFragment target;

  public AcceptanceFragment_ViewBinding(AcceptanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_acceptance, "field 'mListView'", ListView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.acceptance_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AcceptanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.smartLayout = null;
  }
}
