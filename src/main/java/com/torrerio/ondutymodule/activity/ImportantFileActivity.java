/*
 * Screen that only gives activity_important_file to the AppActivity base as its layout and adds no
 * behaviour.
 */
package com.torrerio.ondutymodule.activity;

import com.torrerio.ondutymodule.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class ImportantFileActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_important_file;
    }
}
