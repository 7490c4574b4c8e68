/*
 * Binder that finds the weather fragment's refresh layout and list view by id and assigns them to
 * its fields, then nulls them on unbind. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, naming the field.
 */
package com.torrerio.realtimeearlymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.realtimeearlymodule.R;

public class MeteorologicalEarlyWarningFragment_ViewBinding implements Unbinder {
  private MeteorologicalEarlyWarningFragment target;

  public MeteorologicalEarlyWarningFragment_ViewBinding(MeteorologicalEarlyWarningFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.risk_smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_risk_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MeteorologicalEarlyWarningFragment target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mListView = null;
  }
}
