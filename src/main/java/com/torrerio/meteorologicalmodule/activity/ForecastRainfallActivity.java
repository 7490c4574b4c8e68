/*
 * Shows the forecast-rainfall map screen. The map view, location and zoom widgets and list are
 * bound to fields and handed to a ForecastRainfallViewService, which owns the drawing and data
 * work. The activity's lifecycle hooks only forward to that service in a fixed order: create it in
 * initData, then use it in initView and initViewEvent. On destroy, the service's overlays are
 * cleared before the map view is disposed.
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
import com.torrerio.meteorologicalmodule.service.ForecastRainfallViewService;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.Objects;

public class ForecastRainfallActivity extends AppActivity {

    /**
     * The annotations use R2 ids because ButterKnife requires constant ids inside a library
     * module, while the click handler compares against R.id at runtime.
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
     * Null until initData runs; initView, initViewEvent and the click handler all dereference it.
     */
    private ForecastRainfallViewService forecastRainfallViewService;

    @Override
    protected int initContentCreat() {
        // The status bar color only shows once the translucent flag is cleared and system-bar
        // drawing is enabled, so these steps run in this order before the layout id is returned.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
        window.setStatusBarColor(getResources().getColor(R.color.them_color));//设置状态栏颜色
        return R.layout.activity_meteorological_forecast_rainfall;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bound views must already be assigned here, because the service keeps the references
        // it receives.
        forecastRainfallViewService = new ForecastRainfallViewService(mContext, mapView, view_location, view_enlarge_zoom, lv_view);
    }

    @Override
    protected void initView() {
        super.initView();
        forecastRainfallViewService.initView();
        forecastRainfallViewService.initData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        forecastRainfallViewService.initViewEvent();
    }

    @OnClick({R2.id.iv_home, R2.id.iv_search})
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_home) {
            ForecastRainfallActivity.this.finish();
        } else if (v.getId() == R.id.iv_search) {
            // The filter panel's callback passes the chosen MeteorologicalForecastRequest directly
            // to the service; the activity keeps none of it.
            forecastRainfallViewService.getMeteorologicalFilterService().showFilterView(
                    (MeteorologicalForecastRequest filterResult) -> forecastRainfallViewService.setFilterResultByServer(filterResult));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown empties the service's dynamic view and detaches all dynamic views from the map,
        // then clears the tracking layer, and only after that disposes the map view.
        forecastRainfallViewService.getForecastRainfallControlService().getDynamicView().clear();
        mapView.removeAllDynamicView();
        // If the control service returns no tracking layer, requireNonNull throws a
        // NullPointerException here instead of skipping the clear.
        Objects.requireNonNull(forecastRainfallViewService.getForecastRainfallControlService().getTrackingLayer()).clear();
        forecastRainfallViewService.getGetShowMapInfoService().mapViewDispose();
    }

}
