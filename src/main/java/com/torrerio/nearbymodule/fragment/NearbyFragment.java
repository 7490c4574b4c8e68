/*
 * Hosts a map and an embedded web page with a bottom-sheet list. It builds the MapView and
 * NearbyFragmentViewService only when write-storage and phone-state permissions are both granted;
 * otherwise they stay null until an InitDataSuccessEvent arrives. initView clears several cached
 * entries on a background thread and starts the map and web page when that finishes. Clicks,
 * broadcasts and EventBus events from the map and the web page are all forwarded to the service.
 * Hiding the fragment saves state and detaches the MapView, and showing it restores both.
 */
package com.torrerio.nearbymodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.data.Point2D;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapView;
import com.torrerio.nearbymodule.R;
import com.torrerio.nearbymodule.entity.event.GetNearlyQueryRangeEvent;
import com.torrerio.nearbymodule.entity.event.NearbyDetailsEvent;
import com.torrerio.nearbymodule.service.NearbyFragmentViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.devio.as.proj.ability.HiAbility;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近主页面
 */
public class NearbyFragment extends AppFragment {
    @BindView(6787)
    LayoutMapLocation map_location;//定位按钮
    @BindView(6612)
    ImageView iv_layers;//图层按钮
    @BindView(6497)
    FrameLayout fl_web_content;//webView
    @BindView(6658)
    LayoutTipTitle layout_tip_title;//下拉提示
    @BindView(6419)
    CardView cv_title_parent;//菜单view
    @BindView(6718)
    LinearLayout ll_nearby_map;
    @BindView(6693)
    LinearLayout ll_content_view;//点聚合列表
    /**
     * Last-read permission results; initData and onHiddenChanged refresh them, and the background
     * task's completion reads them to decide whether the service exists.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;
    private MapView mapView;
    /**
     * Starts true, is set false when the fragment is hidden and true when it is shown again;
     * map-load events are handled only while it is true.
     */
    private boolean isHidden = true;
    private NearbyFragmentViewService nearbyFragmentViewService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_normal_nearby;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events only between those two calls.
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        phoneStateGranted = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        // Without both permissions neither the MapView nor the service is created, and the
        // permission-guarded paths below skip their work.
        if (storageGranted && phoneStateGranted) {
            mapView = new MapView(mContext);
            if (mapView != null) {
                ll_nearby_map.addView(mapView);
                // getActivity is cast to AppCompatActivity, so the host activity must be one.
                nearbyFragmentViewService = new NearbyFragmentViewService(mContext, mapView, fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view, ll_nearby_map, layout_tip_title);
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // The deletions run off the main thread and onCompleted runs after them, so the map and
        // web page start only once those cache keys are gone.
        HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Boolean>() {
            @Override
            public Boolean onBackground() {
                HiStorage.INSTANCE.deleteCache("NEARLY_DATA_SOURCE");
                HiStorage.INSTANCE.deleteCache("geohazard_cache_schema");
                HiStorage.INSTANCE.deleteCache("riskzone_cache_schema");
                HiStorage.INSTANCE.deleteCache("geodisaster_cache_schema");
                HiStorage.INSTANCE.deleteCache("geodangerous_cache_schema");
                HiStorage.INSTANCE.deleteCache("project_cache_schema");
                HiStorage.INSTANCE.deleteCache("LastLocation");
                return true;
            }

            @Override
            public void onCompleted(Boolean aBoolean) {
                // Re-checks the grants because the service exists only when initData found both
                // permissions.
                if (storageGranted && phoneStateGranted) {
                    nearbyFragmentViewService.initMapView();
                    nearbyFragmentViewService.initWebViewPage();
                }
            }
        });
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        //定位按钮
        map_location.setOnLocationClickListener(v ->
        {
            LogUtil.e("----定位按钮点击---");
            // Reads the current location as JSON with x and y; when it is null, or no map exists,
            // the click does nothing.
            JSONObject currentLocationXY = GetLocationUtils.Companion.getInstance().getCurrentLocationXY(mContext);
            if (currentLocationXY != null && mapView != null) {
                // fastjson's getDoubleValue yields 0 when the key is absent, so a location missing
                // y would center on y 0.
                double x = currentLocationXY.getDoubleValue("x");
                double y = currentLocationXY.getDoubleValue("y");
                // For example, x 10.5 and y 20.0 become Point2D(10.5, 20.0), which becomes the map
                // center.
                Point2D point2D = new Point2D(x, y);
                Map map = mapView.getMapControl().getMap();
                map.setCenter(point2D);
                // Both the Map and the MapView are refreshed so the new center is drawn.
                map.refresh();
                mapView.refresh();
            }
        });
    }

    @OnClick({6635, 7389, 7315, 6658})
    public void initViewEvent(View view) {
        // Each branch handles one bound view: scanning opens the scanner, search navigates by
        // ARouter path, and the layers entry shows a popup anchored on the title card and the
        // layer icon.
        if (view.getId() == R.id.iv_scan_code) {//扫码
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.tv_search) {//查询
            ARouter.getInstance().build("/InquireModule/inquireMain").navigation();
        } else if (view.getId() == R.id.tv_layer && nearbyFragmentViewService != null) {//图层
            nearbyFragmentViewService.showPopElement(cv_title_parent, iv_layers);
        } else if (view.getId() == R.id.layout_tip_title && nearbyFragmentViewService != null) {//配合Behavior下拉
            // Toggles the bottom sheet between expanded and collapsed; while it is dragging,
            // settling or in any other state, the tap is ignored.
            if (nearbyFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                nearbyFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (nearbyFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                nearbyFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
    //---------------------EventBus---------------------

    /**
     * 从设置页面返回，查询是否有权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // Unlike initData, this path creates the MapView and service and initializes them at once,
        // without waiting for the cache-clearing task; it runs only when the event is non-empty
        // and isOrNot is true.
        if (ObjectUtils.isNotEmpty(goToSettingEvent) && goToSettingEvent.isOrNot()) {
            mapView = new MapView(mContext);
            ll_nearby_map.addView(mapView);
            nearbyFragmentViewService = new NearbyFragmentViewService(mContext, mapView, fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view, ll_nearby_map, layout_tip_title);
            nearbyFragmentViewService.initMapView();
            nearbyFragmentViewService.initWebViewPage();
        }
    }

    //下拉配合布局动态和behavior，传入数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSlideBottomSheet(SlideBottomSheetEvent slideBottomSheetEvent) {
        nearbyFragmentViewService.setSlideBottomSheet(slideBottomSheetEvent.getSlideBottomSheet());
    }

    //map加载完毕，加载点图
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MapLoadCompleteCallBack(MapLoadCompleteEvent mapLoadCompleteEvent) {
        // Loads element data only while the fragment is shown and the service holds no elements
        // yet, so a repeated map-load event does not reload existing data.
        if (isHidden && CollectionUtils.isEmpty(nearbyFragmentViewService.getNearbyElementDataList())) {
            nearbyFragmentViewService.loadSelectedElementData(mapLoadCompleteEvent);
        }
    }

    //NearbyH5容器，查询请求，H5方法回调到native
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQueryRangeH5ToNative(GetNearlyQueryRangeEvent getNearlyQueryRangeEvent) {
        nearbyFragmentViewService.queryRangeH5ToNative(getNearlyQueryRangeEvent);
    }

    //H5容器，详情点击，H5方法回调到native
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoToDetailsH5ToNative(NearbyDetailsEvent nearbyDetailsEvent) {
        // The details request travels through the service's control service to its details control
        // service.
        nearbyFragmentViewService.getNearbyFragmentControlService().getNearbyFragmentDetailsControlService()
                .getH5ToNativeDetails(nearbyDetailsEvent);
    }

    //H5容器，详情-收藏，H5方法回调到native
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAttentionEvent(AttentionInfoEvent attentionInfoEvent) {
        nearbyFragmentViewService.detailsAttentionCallBackToH5(attentionInfoEvent);
    }

    /**
     * 页面隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Permissions are re-read because they may have been granted or revoked while the fragment
        // was hidden; if either is missing, nothing is saved, restored or detached.
        storageGranted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        phoneStateGranted = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        if (storageGranted && phoneStateGranted && nearbyFragmentViewService != null) {
            if (hidden) {
                LogUtil.e("----NearbyFragment隐藏----");
                // Saves the service's current data before the MapView leaves the container;
                // showing the fragment again restores it and re-adds the same MapView instance.
                nearbyFragmentViewService.onHiddenSaveCurrentData();
                isHidden = false;
                ll_nearby_map.removeView(mapView);
            } else {
                LogUtil.e("------NearbyFragment显示----");
                nearbyFragmentViewService.onHiddenGetCurrentData();
                isHidden = true;
                ll_nearby_map.addView(mapView);
            }
        }
    }

    /**
     * 添加action
     */
    @Override
    protected List<String> addAction() {
        // Returns the broadcast actions delivered to onAppReceive; only real-time location is
        // listened for.
        List<String> actions = new ArrayList<>();
        actions.add("ACTION_REAL_TIME_LOCATION");//实时定位
        return actions;
    }

    /**
     * 处理action
     */
    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        if (StringUtils.isNotEmpty(action)) {
            switch (action) {
                case "ACTION_REAL_TIME_LOCATION"://实时定位
                    try {
                        // The LocationGpsEvent extra is forwarded to the service; any exception
                        // while reading or forwarding it is printed and swallowed, so a bad
                        // broadcast does not end the fragment.
                        LocationGpsEvent locationGpsEvent = (LocationGpsEvent) intent.getSerializableExtra("LocationGpsEvent");
                        nearbyFragmentViewService.locationRenewToH5(locationGpsEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 未授权时不会创建服务
        if (nearbyFragmentViewService != null) {
            nearbyFragmentViewService.scopeCancel();
        }
        // Unregistering stops further event callbacks before the service's tracking layer is
        // cleared.
        EventBusUtils.unregister(this);
        if (nearbyFragmentViewService != null) {
            nearbyFragmentViewService.getTrackingLayer().clear();
        }
    }
}
