/*
 * Looks up CreditFragment's refresh layout and list in the given root and nulls both on unbind.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrerio.creditsystemmodule.R;

public class CreditFragment_ViewBinding implements Unbinder {
    private CreditFragment target;

    public CreditFragment_ViewBinding(CreditFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of another type, so the layout must contain
        // both IDs.
        target.smartLayout = Utils.findRequiredViewAsType(source, R.id.credit_smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        CreditFragment target = this.target;
        // Guards against unbinding twice, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartLayout = null;
        target.mListView = null;
    }
}
