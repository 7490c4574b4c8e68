/*
 * butterknife's binding of ChoiceScreen, in the generated form: binds the title view, unbinding
 * clears it.
 */
package com.torrerio.sinfcloud.baselibrary.base;

import android.view.View;
import android.widget.TextView;

import com.torrerio.sinfcloud.baselibrary.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Constructed with the screen and its root view, it sets the title field at once.
 */
public class ChoiceScreen_ViewBinding implements Unbinder {
    private ChoiceScreen target;

    public ChoiceScreen_ViewBinding(ChoiceScreen target, View source) {
        this.target = target;
        // The call throws if the view is missing or has another type; the description string names
        // the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_multiple_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoiceScreen target = this.target;
        // The target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
    }
}
