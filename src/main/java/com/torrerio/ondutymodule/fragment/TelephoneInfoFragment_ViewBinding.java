/*
 * ButterKnife binder for TelephoneInfoFragment. The constructor finds lv_telephone_info and
 * smartLayout in the inflated view and writes them into the fragment's fields, and unbind sets
 * both back to null.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.ondutymodule.R;

public class TelephoneInfoFragment_ViewBinding implements Unbinder {
  private TelephoneInfoFragment target;

  public TelephoneInfoFragment_ViewBinding(TelephoneInfoFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_telephone_info, "field 'mListView'", ListView.class);
    // This throws at bind time if smartLayout is absent from the layout or is not a
    // SmartRefreshLayout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TelephoneInfoFragment target = this.target;
    // unbind works only once. Once target has been nulled, a further call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.smartRefreshLayout = null;
  }
}
