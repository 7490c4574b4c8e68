/*
 * Route /PatrolModule/DailyDetails: one daily patrol record, passed as the "PatrolTable" extra
 * (a DailyPatrolTable). An uploaded record ("1") is shown from its zip package through
 * DisasterAuditViewService; a local one shows its own fields.
 */
package com.torrerio.patrolmodule.activity;

import android.widget.TextView;

import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.service.DisasterAuditViewService;

/**
 * Reuses DisasterAuditActivity's layout and bindViews, but overrides initData and initView without
 * calling super. Because of that, the parent's bundle parsing and supervise setup never run here.
 */
public class DailyDetailsActivity extends DisasterAuditActivity {
    /**
     * Null when the extra is missing or of another type. In that case the screen shows only its
     * title and back button.
     */
    private DailyPatrolTable dailyPatrolTable;

    @Override
    protected void initData() {
        // A failed cast is caught, which leaves the field null instead of crashing the screen.
        try {
            dailyPatrolTable = (DailyPatrolTable) getIntent().getSerializableExtra("PatrolTable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only records whose upload flag is "1" build a service from their zip fields. This passes
        // true as the sixth argument, where the review screen passes false.
        if (dailyPatrolTable != null && "1".equals(dailyPatrolTable.getUpload())) {
            disasterAuditViewService = new DisasterAuditViewService(mContext, dailyPatrolTable.getZipFileId(),
                    dailyPatrolTable.getZipFileName(), dailyPatrolTable.getReportId(),
                    dailyPatrolTable.getZipFileDownloadUrl(), true, this);
        }
    }

    @Override
    protected void initView() {
        // The back button is wired here because super.initView is skipped.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // A daily record never shows the confirm card.
        findViewById(R.id.card_confirm).setVisibility(android.view.View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.patrol_daily_details);
        // An uploaded record is filled by the service from its zip. Otherwise the record's own
        // fields are written straight into the views.
        if (disasterAuditViewService != null) {
            bindViews(disasterAuditViewService);
            disasterAuditViewService.isExistDownloadZipFile();
        } else if (dailyPatrolTable != null) {
            ((TextView) findViewById(R.id.tv_disaster_time)).setText(dailyPatrolTable.getReportTime());
            ((TextView) findViewById(R.id.tv_location_point)).setText(dailyPatrolTable.getPositionInfo());
            ((TextView) findViewById(R.id.et_scene_situation)).setText(dailyPatrolTable.getSceneSituation());
            ((TextView) findViewById(R.id.et_other_desc)).setText(dailyPatrolTable.getOtherDesc());
            ((TextView) findViewById(R.id.et_report_person)).setText(dailyPatrolTable.getReportPerson());
            ((TextView) findViewById(R.id.et_phone_num)).setText(dailyPatrolTable.getPersonTel());
        }
    }
}
