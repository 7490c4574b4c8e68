/*
 * Fragment hosting the monitoring map and its location and zoom controls, with behavior delegated
 * to MonitorEarlyWarningViewService. The service is built in initData from the three bound views
 * and wired up in initViewEvent. It is then driven by RealTimeEvent posts from the event bus.
 * onDestroyView unregisters first so no more events arrive, then clears the map's tracking layer
 * and disposes the map through the service; initData registers again when the view is re-created.
 */
package com.torrerio.realtimeearlymodule.fragment;

import butterknife.BindView;

import com.torrerio.mapping.MapView;
import com.torrerio.realtimeearlymodule.R;
import com.torrerio.realtimeearlymodule.R2;
import com.torrerio.realtimeearlymodule.entity.event.RealTimeEvent;
import com.torrerio.realtimeearlymodule.service.MonitorEarlyWarningViewService;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时监控页面的view
 */
public class MonitorEarlyWarningFragment extends AppFragment {
    @BindView(R2.id.mapView)
    MapView mapView;
    @BindView(R2.id.ll_location)
    LayoutMapLocation view_location;
    @BindView(R2.id.ll_enlargeZoom)
    LayoutMapEnlargeZoom view_enlarge_zoom;
    private MonitorEarlyWarningViewService monitorEarlyWarningViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_monitor_early_warning;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        monitorEarlyWarningViewService = new MonitorEarlyWarningViewService(mContext, mapView,
                view_location, view_enlarge_zoom);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        monitorEarlyWarningViewService.initViewEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getListData(RealTimeEvent realTimeEvent) {
        // Runs on every RealTimeEvent, so addAdministrativeDivision is called again for each post
        // before the event's area is highlighted.
        monitorEarlyWarningViewService.addAdministrativeDivision();
        monitorEarlyWarningViewService.setHighlightArea(realTimeEvent);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        // The map is cleared here, while mapView is still bound (super.onDestroyView unbinds it).
        // The tracking layer is cleared before mapViewDispose, while the map control can still be
        // reached through mapView.
        mapView.getMapControl().getMap().getTrackingLayer().clear();
        monitorEarlyWarningViewService.getGetShowMapInfoService().mapViewDispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
