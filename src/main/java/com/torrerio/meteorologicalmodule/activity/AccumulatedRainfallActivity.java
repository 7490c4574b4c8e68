/*
 * Shows the accumulated-rainfall map screen. The activity only binds a map view, the location and
 * zoom widgets and a list, then passes all of them to an AccumulationRainfallViewService, which
 * does the loading, drawing and event wiring. initData must create that service before initView
 * and initViewEvent use it. The search button sends filter choices back into the service, and
 * onDestroy removes the service's overlays before the map is disposed.
 */
package com.torrerio.meteorologicalmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.mapping.MapView;
import com.torrerio.meteorologicalmodule.R;
import com.torrerio.meteorologicalmodule.R2;
import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalForecastRequest;
import com.torrerio.meteorologicalmodule.service.AccumulationRainfallViewService;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.Objects;

public class AccumulatedRainfallActivity extends AppActivity {

    /**
     * The annotations use R2 ids because ButterKnife annotations in a library module need constant
     * ids, while the click handler below compares against the runtime R ids of the same views.
     */
    @BindView(R2.id.map_view_info)
    MapView mapView;
    @BindView(R2.id.view_location)
    LayoutMapLocation view_location;
    @BindView(R2.id.view_enlarge_zoom)
    LayoutMapEnlargeZoom view_enlarge_zoom;
    @BindView(R2.id.lv_view)
    ListView lv_view;
    /**
     * Stays null until initData runs, so every later callback depends on initData having come
     * first.
     */
    private AccumulationRainfallViewService accumulationRainfallViewService;

    @Override
    protected int initContentCreat() {
        // The translucent flag has to be cleared and the system-bar drawing flag set before the
        // status bar color can take effect, so the order of these three calls matters.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
        window.setStatusBarColor(getResources().getColor(R.color.them_color));//设置状态栏颜色
        return R.layout.activity_meteorological_accumulated_rainfall;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bound views must already be assigned at this point, because the service receives
        // them here and keeps using them.
        accumulationRainfallViewService = new AccumulationRainfallViewService(mContext, mapView, view_location, view_enlarge_zoom, lv_view);
    }

    @Override
    protected void initView() {
        super.initView();
        accumulationRainfallViewService.initView();
        accumulationRainfallViewService.initData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        accumulationRainfallViewService.initViewEvent();
    }

    @OnClick({R2.id.iv_home, R2.id.iv_search})
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_home) {
            AccumulatedRainfallActivity.this.finish();
        } else if (v.getId() == R.id.iv_search) {
            // Opens the filter panel with a callback that passes whatever
            // MeteorologicalForecastRequest it reports straight to the service, so the activity
            // itself keeps no filter state.
            accumulationRainfallViewService.getMeteorologicalFilterService().showFilterView(
                    (MeteorologicalForecastRequest filterResult) -> accumulationRainfallViewService.setFilterResultByServer(filterResult));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs from the overlays outward: first the service's dynamic view is emptied and
        // detached from the map, then the tracking layer is cleared, and only then is the map view
        // disposed.
        accumulationRainfallViewService.getAccumulationRainfallControlService().getDynamicView().clear();
        mapView.removeAllDynamicView();
        // requireNonNull throws a NullPointerException here if the control service has no tracking
        // layer, so that case fails at this step instead of skipping the clear.
        Objects.requireNonNull(accumulationRainfallViewService.getAccumulationRainfallControlService().getTrackingLayer()).clear();
        accumulationRainfallViewService.getGetShowMapInfoService().mapViewDispose();
    }

}
