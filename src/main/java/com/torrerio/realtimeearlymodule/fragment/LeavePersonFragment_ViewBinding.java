/*
 * Binder that finds the fragment's refresh layout and list in the inflated view and assigns them
 * to its package-visible fields, then nulls them on unbind. findRequiredViewAsType throws if an id
 * is absent or the view has the wrong type, naming the field in the message.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;

public class LeavePersonFragment_ViewBinding implements Unbinder {
  private LeavePersonFragment target;

  public LeavePersonFragment_ViewBinding(LeavePersonFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.leave_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lvLeave = Utils.findRequiredViewAsType(source, R.id.lv_leave, "field 'lvLeave'", ListView.class);
  }

  @Override
  public void unbind() {
    LeavePersonFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.lvLeave = null;
  }
}
