/*
 * Shows the real-time rainfall map screen. The activity binds a map view, location and zoom
 * widgets and a list, and gives them to a RealTimeRainfallViewService, which does the work. The
 * lifecycle hooks forward to that service: it is created in initData and then used by initView,
 * initViewEvent and the search button's filter callback. onDestroy clears the service's map
 * overlays and then disposes the map view.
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
import com.torrerio.meteorologicalmodule.service.RealTimeRainfallViewService;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;

import java.util.Objects;

public class MeteorologicalMainActivity extends AppActivity {

    /**
     * The annotations use R2 ids because ButterKnife needs constant ids in a library module, while
     * the comparisons in the click handler use R.id.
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
     * Null until initData creates it, so everything that uses it relies on initData running first.
     */
    private RealTimeRainfallViewService realTimeRainfallViewService;

    @Override
    protected int initContentCreat() {
        // Clearing the translucent flag and enabling system-bar drawing must come before
        // setStatusBarColor, or the color is not shown.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//添加Flag把状态栏设为可绘制模式
        window.setStatusBarColor(getResources().getColor(R.color.them_color));//设置状态栏颜色
        return R.layout.activity_meteorological_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // The bound views must already be set at this point, since the service keeps and uses the
        // references passed in.
        realTimeRainfallViewService = new RealTimeRainfallViewService(mContext, mapView, view_location, view_enlarge_zoom, lv_view);
    }

    @Override
    protected void initView() {
        super.initView();
        realTimeRainfallViewService.initView();
        realTimeRainfallViewService.initData();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        realTimeRainfallViewService.initViewEvent();
    }

    @OnClick({R2.id.iv_home, R2.id.iv_search})
    public void initViewEvent(View v) {
        if (v.getId() == R.id.iv_home) {
            MeteorologicalMainActivity.this.finish();
        } else if (v.getId() == R.id.iv_search) {
            // Whatever MeteorologicalForecastRequest the filter panel reports is forwarded
            // straight to the service; the activity stores none of it.
            realTimeRainfallViewService.getMeteorologicalFilterService().showFilterView(
                    (MeteorologicalForecastRequest filterResult) -> realTimeRainfallViewService.setFilterResultByServer(filterResult));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the dynamic view is emptied and removed from the map, then the tracking
        // layer is cleared, and the map view is disposed last.
        realTimeRainfallViewService.getRealTimeRainfallControlService().getDynamicView().clear();
        mapView.removeAllDynamicView();
        // A missing tracking layer makes requireNonNull throw a NullPointerException here instead
        // of skipping the clear.
        Objects.requireNonNull(realTimeRainfallViewService.getRealTimeRainfallControlService().getTrackingLayer()).clear();
        realTimeRainfallViewService.getGetShowMapInfoService().mapViewDispose();
    }

}
