/*
 * Ties BadInfoFragment's mListView to the lv_bad_info view in the given root and releases that
 * reference on unbind.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;

public class BadInfoFragment_ViewBinding implements Unbinder {
    private BadInfoFragment target;

    public BadInfoFragment_ViewBinding(BadInfoFragment target, View source) {
        this.target = target;

        // Throws if the layout has no lv_bad_info view of type ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_bad_info, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        BadInfoFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
