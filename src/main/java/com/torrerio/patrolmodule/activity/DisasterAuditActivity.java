/*
 * Route /PatrolModule/DisasterAudit: read-only view of one reported disaster for review. The
 * "bundle" extra names the report's zip package (zipFileId, zipFileName, informationId,
 * zipFileDownloadUrl); DisasterAuditViewService finds, unzips and shows it and marks the message
 * read. With "supervise" set, the supervision marks and the confirm-supervision button are shown.
 */
package com.torrerio.patrolmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.service.DisasterAuditViewService;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

/**
 * initView reads the service and the supervise flag that initData sets, so it assumes initData has
 * already run.
 */
public class DisasterAuditActivity extends AppActivity {
    /**
     * Protected so that subclasses such as DailyDetailsActivity can create it themselves. It stays
     * null when there is no bundle.
     */
    protected DisasterAuditViewService disasterAuditViewService;
    private boolean supervise;
    private TaskNewsInfo taskNewsInfo;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_disaster_audit;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the bundle nothing is set. The screen then shows only a back button, and the
        // confirm card is hidden.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            supervise = bundle.getBoolean("supervise", false);
            taskNewsInfo = (TaskNewsInfo) bundle.getSerializable("disasterInfo");
            // Missing keys become "" rather than null before they reach the service.
            disasterAuditViewService = new DisasterAuditViewService(mContext, bundle.getString("zipFileId", ""),
                    bundle.getString("zipFileName", ""), bundle.getString("informationId", ""),
                    bundle.getString("zipFileDownloadUrl", ""), false, this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        CardView cardConfirm = findViewById(R.id.card_confirm);
        // Visibility is set before the early return, so the card is hidden even when no service
        // was created.
        cardConfirm.setVisibility(supervise ? View.VISIBLE : View.GONE);
        if (disasterAuditViewService == null) {
            return;
        }
        bindViews(disasterAuditViewService);
        // The supervision marks need both the flag and the task info. With supervise set and no
        // task info, the card still shows but no marks are set.
        if (supervise && taskNewsInfo != null) {
            disasterAuditViewService.initSupervise(taskNewsInfo, findViewById(R.id.iv_province),
                    findViewById(R.id.iv_city), findViewById(R.id.iv_county), cardConfirm);
        }
        // The listener is always attached, but a hidden card cannot be tapped, so superviseData
        // only runs when supervise is true.
        cardConfirm.setOnClickListener(v -> disasterAuditViewService.superviseData());
        // The views are bound first, so the service has views to fill once it finds the zip.
        disasterAuditViewService.isExistDownloadZipFile();
        disasterAuditViewService.updateMsgState(supervise);
    }

    /** Hands the layout's report views to the service that fills them. */
    protected void bindViews(DisasterAuditViewService service) {
        // Only the widget types that the service's parameters require are cast. The remaining
        // views are passed as findViewById returns them.
        service.initView(findViewById(R.id.tv_disaster_time), findViewById(R.id.tv_location_point),
                (RelativeLayout) findViewById(R.id.rl_state_bg), findViewById(R.id.tv_state),
                findViewById(R.id.tv_disaster_type), findViewById(R.id.tv_disaster_state),
                findViewById(R.id.et_scene_situation), findViewById(R.id.et_other_desc),
                (MyGridView) findViewById(R.id.grid_view), (MyGridView) findViewById(R.id.video_view),
                (RecordVoiceButton) findViewById(R.id.iv_record_voice), (MyListView) findViewById(R.id.list_view),
                findViewById(R.id.et_report_person), findViewById(R.id.et_phone_num),
                (CardView) findViewById(R.id.ll_photo), (CardView) findViewById(R.id.ll_video),
                (CardView) findViewById(R.id.ll_record));
    }
}
