/*
 * Binder that finds the on-duty fragment's refresh layout and list by id and assigns them to its
 * fields, then nulls them on unbind. findRequiredViewAsType throws, naming the field, if a view is
 * missing or of the wrong type.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;

public class OnDutyPersonFragment_ViewBinding implements Unbinder {
  private OnDutyPersonFragment target;

  public OnDutyPersonFragment_ViewBinding(OnDutyPersonFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lvPerson = Utils.findRequiredViewAsType(source, R.id.lv_person, "field 'lvPerson'", ListView.class);
  }

  @Override
  public void unbind() {
    OnDutyPersonFragment target = this.target;
    // Fails fast on a second unbind, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.lvPerson = null;
  }
}
