/*
 * Rain-information page that uses the same layout as the hidden-danger page. It mounts the map
 * view stored under "rainInfoFragment" in MainActivity's map collection and builds
 * RainInfoFragmentViewService over that map, the list, the detail panel, the container and the
 * warning icon. Setup runs in initData and initView only with storage and phone-state permissions,
 * and otherwise when an InitDataSuccessEvent with a true flag arrives. EventBus also forwards
 * rain-info click and height events to the service. Map-load completion triggers the default
 * rain-info load only while isFirst is still true. Showing the fragment again reattaches the map
 * and refreshes the real-hour data.
 */
package com.torrerio.mainmodule.fragment;

import android.Manifest;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.R2;
import com.torrerio.mainmodule.activity.MainActivity;
import com.torrerio.mainmodule.service.RainInfoFragmentViewService;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoHeightEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.ObjectUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RainInfoFragment extends AppFragment {
    @BindView(R2.id.ll_hidden_map_view)
    LinearLayout ll_hidden_map_view;
    @BindView(R2.id.fl_web_content)
    FrameLayout fl_web_content;
    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    @BindView(R2.id.ll_details_content)
    LinearLayout ll_details_content;
    @BindView(R2.id.lv_view)
    ListView listView;
    @BindView(R2.id.iv_professional_warning)
    ImageView iv_professional_warning;
    private RainInfoFragmentViewService rainInfoFragmentViewService;
    private MapView mapView;
    private Map<String, MapView> mapViewMap;
    /**
     * Stays true until the first onHiddenChanged(false) with permissions and a service; until
     * then, map-load events trigger the default data load.
     */
    private boolean isFirst = true;
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;

    @Override
    protected int initContentView() {
        // Returns the same layout resource as HiddenDangerFragment, so both fragments bind ids
        // from one layout.
        return R.layout.bootomsheet_hidden_danger_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
            // Looks up this fragment's own key in the activity's map of map views.
            mapView = mapViewMap.get("rainInfoFragment");
            if (mapView != null) {
                ll_hidden_map_view.addView(mapView);
            }
            rainInfoFragmentViewService = new RainInfoFragmentViewService(mContext,
                    mapView, map_location, listView, ll_details_content, ll_hidden_map_view, iv_professional_warning);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // without the permissions the service is only created once InitDataSuccessEvent arrives
        if (storageGranted && phoneStateGranted) {
            rainInfoFragmentViewService.initWebViewPage(getActivity(), fl_web_content);
            rainInfoFragmentViewService.initMapView();
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        // Also checks the service, because it is null until the permission-gated setup or
        // InitDataSuccessEvent creates it.
        if (storageGranted && phoneStateGranted && rainInfoFragmentViewService != null) {
            if (hidden) {
                LogUtil.e("----EarlyWarningFragment隐藏----");
                ll_hidden_map_view.removeView(mapView);
            } else {
                // isFirst is cleared before the test below, so the real-hour refresh runs on every
                // show, and later MapLoadCompleteEvent events no longer load defaults.
                isFirst = false;
                LogUtil.e("------EarlyWarningFragment显示----");
                ll_hidden_map_view.addView(mapView);
                if (!isFirst) {
                    rainInfoFragmentViewService.getRealHourControlService().getSaveRealHour();
                }
            }
        }
    }

    //获取EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        if (ObjectUtils.isNotEmpty(goToSettingEvent)) {
            // Rebuilds the map mount and the service exactly as initData and initView would, then
            // loads the web page and the map.
            if (goToSettingEvent.isOrNot()) {
                mapViewMap = ((MainActivity) getActivity()).mainViewService.getMapViewList();
                mapView = mapViewMap.get("rainInfoFragment");
                ll_hidden_map_view.addView(mapView);
                rainInfoFragmentViewService = new RainInfoFragmentViewService(mContext,
                        mapView, map_location, listView, ll_details_content, ll_hidden_map_view, iv_professional_warning);
                rainInfoFragmentViewService.initWebViewPage(getActivity(), fl_web_content);
                rainInfoFragmentViewService.initMapView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRainInfoClick(RainInfoClickEvent rainInfoClickEvent) {
        // Delegates straight to the service, which exists only after the permission-gated setup or
        // InitDataSuccessEvent.
        rainInfoFragmentViewService.getRainInfoClick(rainInfoClickEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRainInfoHeight(RainInfoHeightEvent rainInfoHeightEvent) {
        // Delegates the height event to the service, with the same dependence on the service
        // already existing.
        rainInfoFragmentViewService.getRainInfoHeight(rainInfoHeightEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MapLoadCompleteCallBack(MapLoadCompleteEvent mapLoadCompleteEvent) {
        // Loads the default rain data only before the fragment has been shown again, and only for
        // a non-empty event.
        if (isFirst && ObjectUtils.isNotEmpty(mapLoadCompleteEvent)) {
            rainInfoFragmentViewService.getRainInfoDefault();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBusUtils.unregister(this);
    }
}
