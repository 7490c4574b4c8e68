/*
 * Binds PersonInfoFragment's mListView to lv_person_info and releases it on unbind.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
    private PersonInfoFragment target;

    public PersonInfoFragment_ViewBinding(PersonInfoFragment target, View source) {
        this.target = target;

        // Throws if lv_person_info is missing or is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_person_info, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        PersonInfoFragment target = this.target;
        // Only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
