/*
 * Hosts a map screen: it creates a MapView in code, adds it to a bound container, reads the shared
 * TitleResultEvent from the host activity and builds a HiddenDangerMapViewService from them and the
 * bound location and zoom widgets; initView starts the map through it, and initViewEvent registers
 * the fragment as that service's map-changed listener, handing it each new level and view range. It
 * listens on EventBus on the main thread for schema info, title filter data and filter results,
 * which it hands to that service, while registered from initData until onDestroy.
 */
package com.torrerio.earlywarningmodule.fragment;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.torrerio.data.Rectangle2D;
import com.torrerio.earlywarningmodule.R;
import com.torrerio.earlywarningmodule.R2;
import com.torrerio.earlywarningmodule.activity.EarlyWarningMainActivity;
import com.torrerio.earlywarningmodule.api.MapChangedListener;
import com.torrerio.earlywarningmodule.entity.event.FilterResultMapEvent;
import com.torrerio.earlywarningmodule.entity.event.TitleResultEvent;
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData;
import com.torrerio.earlywarningmodule.service.HiddenDangerMapViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe 隐患地图
 **/

public class HiddenDangerMapFragment extends AppFragment implements MapChangedListener {

    @BindView(R2.id.ll_map_parent)
    LinearLayout ll_map_parent;
    @BindView(R2.id.view_location)
    LayoutMapLocation layoutMapLocation;
    @BindView(R2.id.view_enlarge_zoom)
    LayoutMapEnlargeZoom layoutMapEnlargeZoom;

    private MapView mapView;
    private TitleResultEvent titleResultEvent;
    private HiddenDangerMapViewService hiddenDangerMapViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_hidden_danger_map;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // The cast means this fragment only works inside EarlyWarningMainActivity; any other host
        // throws ClassCastException.
        titleResultEvent = ((EarlyWarningMainActivity) getActivity()).warningViewService.getTitleResultEvent();

        // The map is built with the fragment's context and appended to ll_map_parent, which must
        // already be bound at this point.
        mapView = new MapView(mContext);
        ll_map_parent.addView(mapView);
        hiddenDangerMapViewService = new HiddenDangerMapViewService(mContext, mapView, layoutMapLocation, layoutMapEnlargeZoom, titleResultEvent);
    }

    @Override
    protected void initView() {
        super.initView();
        hiddenDangerMapViewService.initHiddenDangerTitle();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        hiddenDangerMapViewService.getMapChangedListenerService().setMapChangedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSchemaData(SchemaInfoData schemaInfoData){
        hiddenDangerMapViewService.getServerData(schemaInfoData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdRequestData(TitleFilterData titleFilterData){
        hiddenDangerMapViewService.setTitleFilterData(titleFilterData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResultMapEvent(FilterResultMapEvent filterResultMapEvent){
        hiddenDangerMapViewService.setFilterResultMapEvent(filterResultMapEvent);
    }

    @Override
    public void mapChangeRangeListener(Rectangle2D range2D) {
        hiddenDangerMapViewService.setRectangle2D(range2D);
    }

    @Override
    public void mapChangeLevelListener(int level) {
        hiddenDangerMapViewService.setMapLevelByCluster(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this fragment once it is destroyed.
        EventBusUtils.unregister(this);
    }
}
