/*
 * Detail page of one hidden danger point: a map with the point marked and a bottom sheet with its
 * title, responsible persons and collected information, a follow toggle and navigation. The point
 * arrives as extras (the point and its layer schema, or its unified number TYBH and name, which the
 * service then queries); HiddenDangerPointDetailsViewService does the loading and filling.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;

import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.service.HiddenDangerPointDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.yinglan.scrolllayout.content.ContentListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerPointDetailsActivity extends PointDetailsBaseActivity<HiddenDangerPointData> {
    // Filled by HiddenDangerPointDetailsActivity_ViewBinding, with the base's fields.
    ContentListView lv_person_charge;

    private HiddenDangerPointDetailsViewService hiddenDangerPointDetailsViewService;

    // Extras of the route /ProfessionalWarningModule/HiddenDangerPointDetails.
    public HiddenDangerPointDetailsActivity() {
        super(R.layout.activity_prof_hidden_danger_point_details, "monitoringPointsData", HiddenDangerPointData.class);
    }

    @Override
    protected void initData() {
        super.initData();
        hiddenDangerPointDetailsViewService = new HiddenDangerPointDetailsViewService(mContext, mapView, item,
                schemaInfoData, getIntent().getStringExtra("TYBH"), getIntent().getStringExtra("name"));
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenDangerPointDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        hiddenDangerPointDetailsViewService.initPermission();
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
        if (view.getId() == R.id.ll_favorites) {
            follow(hiddenDangerPointDetailsViewService.getStaffAttentionId(), hiddenDangerPointDetailsViewService.getId(),
                    hiddenDangerPointDetailsViewService.getFollowService());
        } else if (view.getId() == R.id.tv_risk_navigation) {
            hiddenDangerPointDetailsViewService.navigation();
        } else if (view.getId() == R.id.layout_tip_title) {
            toggleSheet(hiddenDangerPointDetailsViewService.getBottomSheetBehavior());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        hiddenDangerPointDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hiddenDangerPointDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
