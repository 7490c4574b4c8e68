/*
 * Detail page of one successful hedging case (an early warning that got people out of harm's way):
 * a map with its place marked and a bottom sheet with its title, responsible persons and detail
 * rows, a follow toggle and navigation. The case and its layer schema arrive as extras;
 * SuccessfulHedgingDetailsViewService does the loading and filling.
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

import com.torrerio.mapping.MapView;
import com.torrerio.professionalwarningmodule.R;
import com.torrerio.professionalwarningmodule.service.SuccessfulHedgingDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuccessfulHedgingDetailsActivity extends AppActivity {
    // Filled by SuccessfulHedgingDetailsActivity_ViewBinding.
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

    private SuccessfulHedgingDetailsViewService successfulHedgingDetailsViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_successful_hedging_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Extras of the route /ProfessionalWarningModule/SuccessfulHedgingDetails; each may be absent.
        SuccessfulHedgingData successfulHedgingData = null;
        SchemaInfoData schemaInfoData = null;
        try {
            successfulHedgingData = (SuccessfulHedgingData) getIntent().getSerializableExtra("successfulHedgingData");
            schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("schemaInfoData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        successfulHedgingDetailsViewService = new SuccessfulHedgingDetailsViewService(mContext, mapView, successfulHedgingData, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        successfulHedgingDetailsViewService.initView(lv_person_charge, lv_details, monitoring_points_name, monitoring_points_number,
                monitoring_points_address, monitoring_type, iv_favorites, iv_favorites_bottom, sv_scroll_view, layout_tip_title, ll_details_content);
        successfulHedgingDetailsViewService.initShowMap();
        successfulHedgingDetailsViewService.getDetailsInfo();
    }

    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_favorites) {
            // The follow types the app knows (1 hidden danger point ... 5 danger) name no hedging
            // case: it is followed as the hidden danger point type "1".
            if (iv_favorites.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("1", successfulHedgingDetailsViewService.getStaffAttentionId(),
                        successfulHedgingDetailsViewService.getId(), successfulHedgingDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("1", successfulHedgingDetailsViewService.getId(), successfulHedgingDetailsViewService.getFollowService());
            }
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
        EventBusUtils.unregister(this);
        successfulHedgingDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }
}
