/*
 * Activity whose only own behaviour is handing its base class the activity_task_main layout id.
 */
package com.torrerio.publictaskmodule.activity;

import com.torrerio.publictaskmodule.R;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

public class TaskMainActivity extends AppActivity {

    @Override
    protected int initContentCreat() {
        return R.layout.activity_task_main;
    }

}
