/*
 * Detail page of one successful hedging case (an early warning that got people out of harm's way):
 * a map with its place marked and a bottom sheet with its title, responsible persons and detail
 * rows, a follow toggle and navigation. The case and its layer schema arrive as extras;
 * SuccessfulHedgingDetailsViewService does the loading and filling.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.widget.ListView;

import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.service.SuccessfulHedgingDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuccessfulHedgingDetailsActivity extends PointDetailsBaseActivity<SuccessfulHedgingData> {
    // Filled by SuccessfulHedgingDetailsActivity_ViewBinding, with the base's fields.
    ListView lv_person_charge;

    private SuccessfulHedgingDetailsViewService successfulHedgingDetailsViewService;

    // Extras of the route /ProfessionalWarningModule/SuccessfulHedgingDetails.
    public SuccessfulHedgingDetailsActivity() {
        super(R.layout.activity_successful_hedging_details, "successfulHedgingData", SuccessfulHedgingData.class);
    }

    @Override
    protected void initData() {
        super.initData();
        successfulHedgingDetailsViewService = new SuccessfulHedgingDetailsViewService(mContext, mapView, item, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        successfulHedgingDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        successfulHedgingDetailsViewService.initShowMap();
        successfulHedgingDetailsViewService.getDetailsInfo();
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
        if (view.getId() == R.id.ll_favorites) {
            follow(successfulHedgingDetailsViewService.getStaffAttentionId(), successfulHedgingDetailsViewService.getId(),
                    successfulHedgingDetailsViewService.getFollowService());
        } else if (view.getId() == R.id.tv_risk_navigation) {
            successfulHedgingDetailsViewService.navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        successfulHedgingDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        successfulHedgingDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
