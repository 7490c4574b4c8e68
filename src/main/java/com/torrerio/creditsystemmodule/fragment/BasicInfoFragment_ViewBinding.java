/*
 * Butterknife binding of BasicInfoFragment, in the form of the other _ViewBinding files: finds the five
 * text views of the enterprise's basic information.
 */
package com.torrerio.creditsystemmodule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.creditsystemmodule.R;

/**
 * This binding has no click handlers, so unbind only clears the five text fields.
 */
public class BasicInfoFragment_ViewBinding implements Unbinder {
    private BasicInfoFragment target;

    /**
     * There is only one constructor, because a fragment has no window; the caller passes the
     * inflated root view as source.
     */
    public BasicInfoFragment_ViewBinding(BasicInfoFragment target, View source) {
        this.target = target;

        // The ids differ from the field names: tvName reads tv_title, tvCredit reads tv_total and
        // tvTime reads tv_year. A layout change must keep these ids, or binding throws.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvCredit'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvTime'", TextView.class);
        target.tvOrgan = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrgan'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call throws, since this.target is already null.
        BasicInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.tvCredit = null;
        target.tvTime = null;
        target.tvOrgan = null;
    }
}
