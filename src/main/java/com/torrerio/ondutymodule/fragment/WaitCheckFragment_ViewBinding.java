/*
 * ButterKnife binder for WaitCheckFragment. The constructor looks up lv_danger_info in the
 * inflated view and stores it in mListView, and unbind clears that field again.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.R;

public class WaitCheckFragment_ViewBinding implements Unbinder {
  private WaitCheckFragment target;

  public WaitCheckFragment_ViewBinding(WaitCheckFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_danger_info, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    WaitCheckFragment target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
