/*
 * ButterKnife binder for WaitExamineFragment: finds lv_danger_info in the inflated view and stores it in
 * mListView; unbind clears it.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.R;

public class WaitExamineFragment_ViewBinding implements Unbinder {
  private WaitExamineFragment target;

  public WaitExamineFragment_ViewBinding(WaitExamineFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_danger_info, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    WaitExamineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
