/*
 * Screen that only gives activity_new_dynamic to the AppActivity base as its layout and adds no
 * behaviour.
 */
package com.torrerio.ondutymodule.activity;

import com.torrerio.ondutymodule.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class NewDynamicActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_new_dynamic;
    }
}
