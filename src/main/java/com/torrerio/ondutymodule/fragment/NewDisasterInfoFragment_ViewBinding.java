/*
 * ButterKnife binder for NewDisasterInfoFragment. The constructor finds lv_new_disaster_info in
 * the inflated view and stores it in mListView, and unbind clears that field.
 */
package com.torrerio.ondutymodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.ondutymodule.R;

public class NewDisasterInfoFragment_ViewBinding implements Unbinder {
  private NewDisasterInfoFragment target;

  public NewDisasterInfoFragment_ViewBinding(NewDisasterInfoFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_new_disaster_info, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    NewDisasterInfoFragment target = this.target;
    // unbind can succeed only once, since the first call sets target to null and later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
