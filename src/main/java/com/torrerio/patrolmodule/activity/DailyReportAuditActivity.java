/*
 * Route /PatrolModule/DailyReportAudit: review of one uploaded daily patrol report. It takes the
 * same "bundle" extra as the disaster review (the report's zip package) and shows it the same way,
 * under its own title.
 */
package com.torrerio.patrolmodule.activity;

import android.widget.TextView;

import com.torrerio.patrolmodule.R;

public class DailyReportAuditActivity extends DisasterAuditActivity {
    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.patrol_daily_details);
    }
}
