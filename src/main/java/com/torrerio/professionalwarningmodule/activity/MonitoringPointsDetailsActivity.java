/*
 * Detail page of one monitoring point: a map with the point marked and a bottom sheet with its
 * title, responsible persons and detail rows, a follow toggle and navigation. The point and its
 * layer schema arrive as extras; MonitoringPointsDetailsViewService does the loading and filling.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ListView;

import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.service.MonitoringPointsDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringPointsDetailsActivity extends PointDetailsBaseActivity<MonitoringPointsData> {
    // Filled by MonitoringPointsDetailsActivity_ViewBinding, with the base's fields.
    ListView lv_person_charge;

    private MonitoringPointsDetailsViewService monitoringPointsDetailsViewService;

    // Extras of the route /ProfessionalWarningModule/MonitoringPointsDetails.
    public MonitoringPointsDetailsActivity() {
        super(R.layout.activity_monitoring_points_details, "monitoringPointsData", MonitoringPointsData.class);
    }

    @Override
    protected void initData() {
        super.initData();
        monitoringPointsDetailsViewService = new MonitoringPointsDetailsViewService(mContext, mapView, item, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        monitoringPointsDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        monitoringPointsDetailsViewService.initShowMap();
        monitoringPointsDetailsViewService.getDetailsInfo();
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
        if (view.getId() == R.id.ll_favorites) {
            follow(monitoringPointsDetailsViewService.getStaffAttentionId(), monitoringPointsDetailsViewService.getId(),
                    monitoringPointsDetailsViewService.getFollowService());
        } else if (view.getId() == R.id.tv_risk_navigation) {
            monitoringPointsDetailsViewService.navigation();
        } else if (view.getId() == R.id.layout_tip_title) {
            toggleSheet(monitoringPointsDetailsViewService.getBottomSheetBehavior());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        monitoringPointsDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        monitoringPointsDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
