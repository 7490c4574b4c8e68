/*
 * Binds QualificationInfoFragment's mListView to lv_qualification_info and nulls it again on
 * unbind.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;

public class QualificationInfoFragment_ViewBinding implements Unbinder {
    private QualificationInfoFragment target;

    public QualificationInfoFragment_ViewBinding(QualificationInfoFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks lv_qualification_info as a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_qualification_info, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        QualificationInfoFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
