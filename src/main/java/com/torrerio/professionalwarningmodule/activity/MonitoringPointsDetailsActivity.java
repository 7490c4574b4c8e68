/*
 * Detail page of one monitoring point: a map with the point marked and a bottom sheet with its
 * title, responsible persons and detail rows, a follow toggle and navigation. The point and its
 * layer schema arrive as extras; MonitoringPointsDetailsViewService does the loading and filling.
 */
package com.torrerio.professionalwarningmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.service.MonitoringPointsDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitoringPointsDetailsActivity extends AppActivity {
    // Filled by MonitoringPointsDetailsActivity_ViewBinding.
    MapView mapView;
    ListView lv_person_charge;
    ListView lv_details;
    TextView monitoring_points_name;
    TextView monitoring_points_number;
    TextView monitoring_points_address;
    TextView monitoring_type;
    ImageView iv_favorites;
    ImageView iv_favorites_bottom;
    NestedScrollView sv_scroll_view;
    LayoutTipTitle layout_tip_title;
    LinearLayout ll_details_content;

    private MonitoringPointsDetailsViewService monitoringPointsDetailsViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_monitoring_points_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Extras of the route /ProfessionalWarningModule/MonitoringPointsDetails; each may be absent.
        MonitoringPointsData monitoringPointsData = null;
        SchemaInfoData schemaInfoData = null;
        try {
            monitoringPointsData = (MonitoringPointsData) getIntent().getSerializableExtra("monitoringPointsData");
            schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        monitoringPointsDetailsViewService = new MonitoringPointsDetailsViewService(mContext, mapView, monitoringPointsData, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        monitoringPointsDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        monitoringPointsDetailsViewService.initShowMap();
        monitoringPointsDetailsViewService.getDetailsInfo();
    }

    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_favorites) {
            // The follow types the app knows (1 hidden danger point ... 5 danger) name no monitoring
            // point: it is followed as the hidden danger point type "1".
            if (iv_favorites.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("1", monitoringPointsDetailsViewService.getStaffAttentionId(),
                        monitoringPointsDetailsViewService.getId(), monitoringPointsDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("1", monitoringPointsDetailsViewService.getId(), monitoringPointsDetailsViewService.getFollowService());
            }
        } else if (view.getId() == R.id.tv_risk_navigation) {
            monitoringPointsDetailsViewService.navigation();
        } else if (view.getId() == R.id.layout_tip_title) {
            BottomSheetBehavior<LinearLayout> behavior = monitoringPointsDetailsViewService.getBottomSheetBehavior();
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        monitoringPointsDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        monitoringPointsDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
