/*
 * Binds LostCreditFragment's refresh layout and list from the given root and clears both
 * references when unbound.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;

public class LostCreditFragment_ViewBinding implements Unbinder {
    private LostCreditFragment target;

    public LostCreditFragment_ViewBinding(LostCreditFragment target, View source) {
        this.target = target;

        // Throws unless the layout holds lost_credit_smartLayout as a SmartRefreshLayout.
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.lost_credit_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_lost_credit, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        LostCreditFragment target = this.target;
        // Calling unbind again throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartLayout = null;
        target.mListView = null;
    }
}
