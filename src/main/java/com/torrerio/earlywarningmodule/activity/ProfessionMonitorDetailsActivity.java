/*
 * Shows the details of one monitored hidden-danger point on a map, with a sliding panel below it,
 * and opens an edit screen on request. Intent extras are injected into the public fields, and
 * initData falls back to other extra keys when nothing was injected. All of these values go to one
 * ProfessionHiddenDangerPointDetailsViewService, which then drives the map, the scroll panel, the
 * list and the text views. onDestroy releases the map through that same service, so the service
 * must exist for the screen's whole life.
 */
package com.torrerio.earlywarningmodule.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.service.ProfessionHiddenDangerPointDetailsViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.Serializable;

public class ProfessionMonitorDetailsActivity extends AppActivity {
    /**
     * Public so ARouter injection can write it; filled from the "hiddenDangerPointData" extra, or
     * from "Item" when nothing was injected.
     */
    public HiddenDangerPointData hiddenDangerPointData;
    public MonitoringPointsData monitoringPointsData;
    public SchemaInfoData schemaInfoData;
    /**
     * Injected from the "id" extra, not from a key named id_2.
     */
    public String id_2;

    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.scroll_down_layout)
    ScrollLayout scrollLayout;
    @BindView(R2.id.tv_hidden_danger_name)
    TextView tv_hidden_danger_name;
    @BindView(R2.id.tv_location)
    TextView tv_location;
    @BindView(R2.id.tv_monitor_type)
    TextView tv_monitor_type;
    @BindView(R2.id.tv_risk_level)
    TextView tv_risk_level;
    @BindView(R2.id.list_view)
    ContentListView list_view;
    @BindView(R2.id.tv_title)
    TextView tv_title;


    private ProfessionHiddenDangerPointDetailsViewService professionMonitorDetailsViewService;

    @Override
    protected int initContentCreat() {
        // Status bar styling and field injection both run before the layout id is returned; the
        // injected fields are what initData reads.
        Window window = this.getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));

        // 1.注入参数
        ARouter.getInstance().inject(this);
        return R.layout.activity_profession_monitor_details;
    }

    @Override
    protected void initData() {
        super.initData();
        // The fallback keys are read only when all three injected values are empty; if any one
        // arrived, "Item" and "SchemaInfoData" are ignored.
        if (ObjectUtils.isEmpty(hiddenDangerPointData) && StringUtils.isEmpty(id_2) && ObjectUtils.isEmpty(monitoringPointsData)) {
            try {
                // A failed cast is printed and leaves the field unchanged, so the service may
                // still receive null.
                hiddenDangerPointData = (HiddenDangerPointData) getIntent().getSerializableExtra("Item");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                schemaInfoData = (SchemaInfoData) getIntent().getSerializableExtra("SchemaInfoData");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every value is passed as it stands, null included, and the bound views are captured by
        // the service here.
        professionMonitorDetailsViewService = new ProfessionHiddenDangerPointDetailsViewService(mContext, scrollLayout, mapView, hiddenDangerPointData, monitoringPointsData, schemaInfoData, id_2);
    }

    @Override
    protected void initView() {
        super.initView();
        // The map is set up first with null inputs and zero, then the panel, then the list and
        // text views.
        professionMonitorDetailsViewService.getGetShowMapInfoService().getShowMapInfo(null, null, 0, false);

        professionMonitorDetailsViewService.initScrollLayout();

        professionMonitorDetailsViewService.initView(list_view, tv_risk_level, tv_monitor_type, tv_location, tv_hidden_danger_name, tv_title);

    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @OnClick({R2.id.iv_home, R2.id.ll_title_view, R2.id.ll_favorites, R2.id.ll_edit, R2.id.cv_upload})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_home) {
            finish();
        } else if (view.getId() == R.id.ll_title_view) {

            // The panel's open or closed state is left to the service.
            professionMonitorDetailsViewService.setScrollLayoutStatus();

        } else if (view.getId() == R.id.ll_edit) {
            Intent intent = new Intent(mContext, ProfessionMonitorEditActivity.class);
            // The edit screen reads this list back under the same "detailsList" key, so the two
            // keys must match.
            intent.putExtra("detailsList", (Serializable) professionMonitorDetailsViewService.getHiddenDangerPointDetailsDataList());
            startActivity(intent);
        } else if (view.getId() == R.id.ll_favorites) {


        } else if (view.getId() == R.id.cv_upload) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callouts are removed before the service disposes of the map view.
        mapView.removeAllCallOut();
        professionMonitorDetailsViewService.getGetShowMapInfoService().mapViewDispose();
    }

}
