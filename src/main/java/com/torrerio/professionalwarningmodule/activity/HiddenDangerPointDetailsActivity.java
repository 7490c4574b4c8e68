/*
 * Detail page of one hidden danger point: a map with the point marked and a bottom sheet with its
 * title, responsible persons and collected information, a follow toggle and navigation. The point
 * arrives as extras (the point and its layer schema, or its unified number TYBH and name, which the
 * service then queries); HiddenDangerPointDetailsViewService does the loading and filling.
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
import com.torrerio.professionalwarningmodule.service.HiddenDangerPointDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.yinglan.scrolllayout.content.ContentListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerPointDetailsActivity extends AppActivity {
    // Filled by HiddenDangerPointDetailsActivity_ViewBinding.
    MapView mapView;
    ContentListView lv_person_charge;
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

    private HiddenDangerPointDetailsViewService hiddenDangerPointDetailsViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_prof_hidden_danger_point_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Extras of the route /ProfessionalWarningModule/HiddenDangerPointDetails; each may be absent.
        HiddenDangerPointData hiddenDangerPointData = null;
        SchemaInfoData schemaInfoData = null;
        try {
            hiddenDangerPointData = (HiddenDangerPointData) getIntent().getSerializableExtra("monitoringPointsData");
            schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        hiddenDangerPointDetailsViewService = new HiddenDangerPointDetailsViewService(mContext, mapView, hiddenDangerPointData,
                schemaInfoData, getIntent().getStringExtra("TYBH"), getIntent().getStringExtra("name"));
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenDangerPointDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        hiddenDangerPointDetailsViewService.initPermission();
    }

    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_favorites) {
            // Follow type "1" is the hidden danger point's (the follow list's "隐患点").
            if (iv_favorites.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("1", hiddenDangerPointDetailsViewService.getStaffAttentionId(),
                        hiddenDangerPointDetailsViewService.getId(), hiddenDangerPointDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("1", hiddenDangerPointDetailsViewService.getId(), hiddenDangerPointDetailsViewService.getFollowService());
            }
        } else if (view.getId() == R.id.tv_risk_navigation) {
            hiddenDangerPointDetailsViewService.navigation();
        } else if (view.getId() == R.id.layout_tip_title) {
            BottomSheetBehavior<LinearLayout> behavior = hiddenDangerPointDetailsViewService.getBottomSheetBehavior();
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        hiddenDangerPointDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        hiddenDangerPointDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
