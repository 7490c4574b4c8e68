/*
 * Shows one risk zone: its outline on a map and, in a bottom sheet, its name, responsible person,
 * phone, risk level, the responsible people and one row per schema field. The zone and its schema
 * come as route extras (riskZoneData, schemaInfoData); RiskZoneDetailsViewService loads and shows
 * them. The favourites view follows or unfollows the zone (attention type 3, as the risk list
 * does), the navigation text starts navigation to the zone, and follow results come back over
 * EventBus to the service. The map is disposed in onDestroy.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.mapping.MapView;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.RiskZoneDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager;
import com.torrerio.sinfcloud.basecomponent.utils.AttentionUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RiskZoneDetailsActivity extends AppActivity {
    @BindView(R2.id.risk_zone_map_view)
    MapView mapView;
    //风险区名称
    @BindView(R2.id.tv_hidden_danger_name)
    TextView tv_hidden_danger_name;
    //责任人
    @BindView(R2.id.tv_location)
    TextView tv_location;
    //联系电话
    @BindView(R2.id.tv_tel_phone)
    TextView tv_tel_phone;
    //风险等级
    @BindView(R2.id.tv_risk_level)
    TextView tv_risk_level;
    @BindView(R2.id.tv_risk_navigation)
    TextView tv_risk_navigation;
    //详情
    @BindView(R2.id.list_view)
    ListView list_view;
    //联系人列表
    @BindView(R2.id.lv_person_charge)
    ListView lv_person_charge;
    //关注
    @BindView(R2.id.iv_favorites_bottom)
    ImageView iv_favorites_bottom;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    //底部弹出框的内容
    @BindView(R2.id.ll_details_content)
    LinearLayout ll_details_content;

    @Autowired(name = "riskZoneData")
    public RiskZoneNewData riskZoneData;
    @Autowired()
    public SchemaInfoData schemaInfoData;

    private RiskZoneDetailsViewService riskZoneDetailsViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        ARouter.getInstance().inject(this);
        return R.layout.activity_risk_zone_details;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Placeholders over the header texts until the service has set them (it clears them).
        BroccoliManager.initStatic(this, R.id.tv_hidden_danger_name, R.id.tv_risk_navigation,
                R.id.tv_location, R.id.tv_tel_phone);
        BroccoliManager.show();
        riskZoneDetailsViewService = new RiskZoneDetailsViewService(mContext, mapView, riskZoneData, schemaInfoData);
    }

    @Override
    protected void initView() {
        super.initView();
        riskZoneDetailsViewService.initView(tv_hidden_danger_name, tv_location, tv_tel_phone, tv_risk_level,
                iv_favorites_bottom, list_view, lv_person_charge, iv_favorites_bottom, layout_tip_title, ll_details_content);
    }

    @OnClick({R2.id.tv_risk_navigation, R2.id.ll_back, R2.id.ll_favorites})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_favorites) {
            // Selected means followed: unfollow with the stored follow id, otherwise follow.
            if (iv_favorites_bottom.isSelected()) {
                AttentionUtils.INSTANCE.cancelAttention("3", riskZoneData.getStaffAttentionId(), riskZoneData.get_id(), riskZoneDetailsViewService.getFollowService());
            } else {
                AttentionUtils.INSTANCE.addAttention("3", riskZoneData.get_id(), riskZoneDetailsViewService.getFollowService());
            }
        } else if (view.getId() == R.id.tv_risk_navigation) {
            riskZoneDetailsViewService.gotoNavigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent event) {
        riskZoneDetailsViewService.getAttentionInfoEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The map is cleared while the bound view is still there (super.onDestroy unbinds it).
        mapView.getMapControl().getMap().getTrackingLayer().clear();
        riskZoneDetailsViewService.getGetShowMapInfoService().mapViewDispose();
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
