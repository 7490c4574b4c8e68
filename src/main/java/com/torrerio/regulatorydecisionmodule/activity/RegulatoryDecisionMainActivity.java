/*
 * An activity that adds nothing beyond returning its layout resource id from the base class's
 * initContentCreat hook.
 */
package com.torrerio.regulatorydecisionmodule.activity;

import com.torrerio.regulatorydecisionmodule.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class RegulatoryDecisionMainActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_regulatory_decision_main;
    }
}
