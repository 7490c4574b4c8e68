/*
 * Butter Knife binding that finds the promulgate list and its refresh layout in the fragment's
 * view and stores them in the fragment. unbind nulls both fields and can run only once.
 */
package com.torrerio.projectmanagementmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.projectmanagementmodule.R;

public class PromulgateFragment_ViewBinding implements Unbinder {
  private PromulgateFragment target;

  public PromulgateFragment_ViewBinding(PromulgateFragment target, View source) {
    this.target = target;

    // These lookups use R ids while the fragment's annotations use R2 ids, so both must name the
    // same views.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_promulgate, "field 'mListView'", ListView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.promulgate_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PromulgateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.smartLayout = null;
  }
}
