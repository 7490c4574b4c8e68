/*
 * Shows the detail screen for one item: a map view, a scrollable panel with a list, and text
 * fields for level, title, location, phone and name. Route extras are injected into the public
 * fields. RealTimeDetailsViewService is then built from those fields and the bound views, and it
 * does the loading and display work. The activity only forwards clicks to the service and tears
 * down the map overlays on destroy. initData must run before initView and onDestroy, because both
 * dereference the service that initData creates.
 */
package com.torrerio.realtimeearlymodule.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.mapping.MapView;
import com.torrerio.mapping.TrackingLayer;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.service.RealTimeDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class RealTimeDetailActivity extends AppActivity {

    @BindView(R2.id.scrollLayout)
    ScrollLayout scrollLayout;
    @BindView(R2.id.list_view)
    ContentListView list_view;
    @BindView(R2.id.tv_risk_level)
    TextView tv_risk_level;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_location)
    TextView tv_location;
    @BindView(R2.id.tv_tel_phone)
    TextView tv_tel_phone;
    @BindView(R2.id.tv_hidden_danger_name)
    TextView tv_hidden_danger_name;
    @BindView(R2.id.iv_collect)
    ImageView iv_collect;
    @BindView(R2.id.mapView)
    com.torrerio.mapping.MapView mapView;
    private RealTimeDetailsViewService realTimeDetailsViewService;

    //风险点
    @Autowired(name = "realTimeWarningData")
    public RiskZoneNewData hiddenDangerPointData;
    //监控
    @Autowired()
    public MonitoringPointsData monitoringPointsData;
    //风险点模版数据
    @Autowired()
    public SchemaInfoData schemaInfoData;

    //风险点id-查询当前风险点使用
    @Autowired(name = "id")
    public String id_2;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Translucency is cleared and the window is told to draw the bar background itself, which
        // setStatusBarColor needs before it can paint the bar in the theme colour.
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Fills the @Autowired fields from the intent extras; initData reads them, so injection
        // must have run by then.
        ARouter.getInstance().inject(this);
        return R.layout.activity_real_time_details;
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to plain intent extras only when injection found no risk point, no id and no
        // monitoring point. In that case schemaInfoData is replaced by the "SchemaInfoData" extra,
        // even if injection had already set it. An extra of the wrong type is caught and printed,
        // which leaves the field null.
        if (ObjectUtils.isEmpty(hiddenDangerPointData) && StringUtils.isEmpty(id_2)
                && ObjectUtils.isEmpty(monitoringPointsData)) {
            try {
                hiddenDangerPointData = (RiskZoneNewData) this.getIntent().getSerializableExtra("Item");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                schemaInfoData = (SchemaInfoData) this.getIntent().getSerializableExtra("SchemaInfoData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs both objects as JSON; either may be null at this point.
        LogUtil.e(FastJsonUtils.objectToJson(hiddenDangerPointData));
        LogUtil.e(FastJsonUtils.objectToJson(schemaInfoData));
        // id_2 is passed along with the objects, so the service still gets the id when no object
        // was delivered.
        realTimeDetailsViewService = new RealTimeDetailsViewService(mContext, scrollLayout, mapView, hiddenDangerPointData, monitoringPointsData, schemaInfoData, id_2);
    }

    @Override
    protected void initView() {
        super.initView();
        // Map info is requested first, with null, null, 0 and false, before the scroll panel and
        // the views are set up.
        realTimeDetailsViewService.getGetShowMapInfoService().getShowMapInfo(null, null, 0, false);
        realTimeDetailsViewService.initScrollLayout();
        realTimeDetailsViewService.initView(list_view, tv_risk_level, tv_location, tv_hidden_danger_name, tv_title, tv_tel_phone, iv_collect);
    }

    @OnClick({R2.id.ll_back, R2.id.ll_title_view, R2.id.ll_edit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_title_view) {
            realTimeDetailsViewService.setScrollLayoutStatus();
        } else if (view.getId() == R.id.ll_edit) {
            realTimeDetailsViewService.setCollectInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs after the map below is cleared and disposed.
        // Overlays are cleared before mapViewDispose runs last. requireNonNull throws a
        // NullPointerException if the service has no tracking layer, and in that case the map is
        // not disposed.
        realTimeDetailsViewService.getDynamicView().clear();
        mapView.removeAllDynamicView();
        Objects.requireNonNull(realTimeDetailsViewService.getTrackingLayer()).clear();
        realTimeDetailsViewService.getGetShowMapInfoService().mapViewDispose();
        super.onDestroy();
    }

}
