/*
 * Shows hidden-danger data on a shared MapView and a web page, switching between them through a
 * bottom sheet. The MapView comes from the host NormalMainActivity's map list under the key
 * "HiddenDangerNormalFragment" and is placed in ll_hidden_danger_map. That map and the surrounding
 * layout views go to HiddenDangerNormalFragmentViewService, which does the map and web-page setup.
 * Setup needs both WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE. Without them it waits for an
 * InitDataSuccessEvent. EventBus messages are passed on to the service, and location broadcasts
 * and the location button recentre the map through MapLocationRefreshService.
 */
package com.torrerio.normalmodule.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.mapping.MapView;
import com.torrerio.normalmodule.R;
import com.torrerio.normalmodule.R2;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.entity.event.HiddenDangerMapEvent;
import com.torrerio.normalmodule.entity.event.HiddenDangerStatisticsEvent;
import com.torrerio.normalmodule.service.HiddenDangerNormalFragmentViewService;
import com.torrerio.normalmodule.service.MapLocationRefreshService;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.PolymerizationEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils;
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor;

import dev.utils.LogPrintUtils;
import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.MapUtils;
import dev.utils.common.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.as.proj.ability.HiAbility;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerNormalFragment extends AppFragment {

    @BindView(R2.id.ll_hidden_danger_map)
    LinearLayout ll_hidden_danger_map;

    @BindView(R2.id.fl_web_content)
    FrameLayout fl_web_content;

    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;

    @BindView(R2.id.ll_content_view)
    LinearLayout ll_content_view;

    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;

    /**
     * Map views owned by the host activity, keyed by fragment name; only this fragment's own key
     * is read.
     */
    private Map<String, MapView> mapViewMap;
    private MapView mapView;
    /**
     * Built from the view service's scope in the same step as the view service, so both exist or
     * neither does.
     */
    private MapLocationRefreshService mapLocationRefreshService;

    /**
     * Null while permissions are missing or the activity has no map view for this key; each event
     * handler checks it before use.
     */
    private HiddenDangerNormalFragmentViewService hiddenDangerNormalFragmentViewService;
    /**
     * False until the first onHiddenChanged call, so location broadcasts are handled from the
     * start.
     */
    private boolean isHidden;//记录fragment显示隐藏状态
    /**
     * Cached permission results: set in initData, read in initView's completion callback, and
     * re-read on every visibility change.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;

    @Override
    protected int initContentView() {
        return R.layout.fragment_normal_hidden_danger;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the permission check so that a later InitDataSuccessEvent still
        // reaches getGotoSetting when setup is skipped here.
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            // The cast assumes the host is NormalMainActivity; any other host throws
            // ClassCastException.
            mapViewMap = ((NormalMainActivity) getActivity()).normalViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)) {
                mapView = mapViewMap.get("HiddenDangerNormalFragment");
                if (mapView != null) {
                    // The shared MapView is attached here and is later detached and re-attached by
                    // onHiddenChanged.
                    ll_hidden_danger_map.addView(mapView);
                    hiddenDangerNormalFragmentViewService = new HiddenDangerNormalFragmentViewService(mContext, mapView, fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view, ll_hidden_danger_map,layout_tip_title);
                    mapLocationRefreshService = new MapLocationRefreshService(mContext, hiddenDangerNormalFragmentViewService.getScope());
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Clears the cached hidden-danger tables and "HiddenPageBounds" off the main thread. Map
        // and web-page setup waits for onCompleted, so it starts only after the stale data is
        // gone.
        HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Boolean>() {
            @Override
            public Boolean onBackground() {
                //清除缓存的隐患数据表及隐患分页范围
                HiStorage.INSTANCE.deleteCache("geodisaster_cache_schema");
                HiStorage.INSTANCE.deleteCache("geodangerous_cache_schema");
                HiStorage.INSTANCE.deleteCache("riskoffReport_cache_schema");
                HiStorage.INSTANCE.deleteCache("HiddenPageBounds");
                return true;
            }

            @Override
            public void onCompleted(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    // The permissions and the service are checked again because initData may have
                    // skipped setup; in that case getGotoSetting does the setup later.
                    if (storageGranted && phoneStateGranted) {
                        if (hiddenDangerNormalFragmentViewService != null) {
                            hiddenDangerNormalFragmentViewService.initMapView();
                            hiddenDangerNormalFragmentViewService.initWebViewPage();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        //地图定位点击
        map_location.setOnLocationClickListener(v -> {
            LogUtil.e("----定位按钮点击---");
            JSONObject jsonObject = GetLocationUtils.Companion.getInstance().getCurrentLocationXY(mContext);
            if (jsonObject != null && mapLocationRefreshService != null) {
                mapLocationRefreshService.setDataStoreValue(this.getClass().getName(), true);
                Point2D location = new Point2D(jsonObject.getDoubleValue("x"), jsonObject.getDoubleValue("y"));
                com.torrerio.mapping.Map supermapMap = mapView.getMapControl().getMap();
                supermapMap.setCenter(location);
                supermapMap.refresh();
                mapView.refresh();
            }
        });
    }

    /**
     * Handles the scan icon, the search text and the tip title. A title tap toggles only between
     * expanded and collapsed, so a sheet that is dragging, settling or hidden is left as it is.
     */
    @OnClick({R2.id.iv_scan_code, R2.id.tv_search, R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_scan_code) {// 扫一扫
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.tv_search) {// 跳转到查询页面
            ARouter.getInstance().build("/InquireModule/inquireMain").navigation();
        } else if (view.getId() == R.id.layout_tip_title && hiddenDangerNormalFragmentViewService != null) {
            if (hiddenDangerNormalFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                hiddenDangerNormalFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (hiddenDangerNormalFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                hiddenDangerNormalFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * 接收消息 -- 设置bottomSheet的滑动状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSlideBottomSheet(SlideBottomSheetEvent slideBottomSheetEvent) {
        if (hiddenDangerNormalFragmentViewService != null) {
            hiddenDangerNormalFragmentViewService.setSlideBottomSheet(slideBottomSheetEvent.getSlideBottomSheet());
        }
    }

    /**
     * 接收消息 -- 隐患图层切换时记录当前地图范围
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiddenDangerMapType(HiddenDangerMapEvent hiddenDangerMapEvent) {
        LogPrintUtils.d("---接收到隐患切换回调--->>" + hiddenDangerMapEvent.getHiddenDangerType());
        if (hiddenDangerNormalFragmentViewService != null) {
            // The bounds are read on the main thread as [left, bottom, right, top] before the
            // layer changes, so they describe the layer being left.
            Rectangle2D mapBounds = mapView.getMapControl().getMap().getViewBounds();
            final List<Double> doubleList = new ArrayList<>();
            doubleList.add(mapBounds.getLeft());
            doubleList.add(mapBounds.getBottom());
            doubleList.add(mapBounds.getRight());
            doubleList.add(mapBounds.getTop());
            HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Map<Integer, List<Double>>>() {
                @Override
                public Map<Integer, List<Double>> onBackground() {
                    // If a cached map exists, only the entry for the service's current
                    // (pre-switch) type is replaced. For example, {1:A, 2:B} with type 1 becomes
                    // {1:view bounds, 2:B}.
                    Map<Integer, List<Double>> hiddenPageBounds = (Map<Integer, List<Double>>) HiStorage.INSTANCE.getCache("HiddenPageBounds");
                    if (MapUtils.isNotEmpty(hiddenPageBounds)) {
                        hiddenPageBounds.put(hiddenDangerNormalFragmentViewService.getHiddenDangerType(), doubleList);
                    } else {
                        // With no cache, the map is seeded from the user's administrative-division
                        // rectangle instead of the captured view bounds. A null or empty rectangle
                        // returns null, so nothing is saved.
                        hiddenPageBounds = new HashMap<>();
                        Rectangle2D rectangle2D = GetUserDivisionsSpaceManage.INSTANCE.getUserAdministrativeDivisionsRectangle2D(mContext);
                        if (null != rectangle2D && !rectangle2D.isEmpty()) {
                            List<Double> list = new ArrayList<>();
                            list.add(rectangle2D.getLeft());
                            list.add(rectangle2D.getBottom());
                            list.add(rectangle2D.getRight());
                            list.add(rectangle2D.getTop());
                            hiddenPageBounds.put(hiddenDangerNormalFragmentViewService.getHiddenDangerType(), list);
                            return hiddenPageBounds;
                        }
                        return null;
                    }
                    return hiddenPageBounds;
                }

                @Override
                public void onCompleted(Map<Integer, List<Double>> hiddenPageBounds) {
                    if (MapUtils.isNotEmpty(hiddenPageBounds)) {
                        //将隐患分页界面范围集合存入kv数据库里
                        final Map<Integer, List<Double>> finalHiddenPageBounds = hiddenPageBounds;
                        // The save runs as a separate background task. setHiddenDangerMapType
                        // below does not wait for it and runs even when nothing was saved.
                        HiExecutor.INSTANCE.execute(9, () -> HiStorage.INSTANCE.saveCache("HiddenPageBounds", finalHiddenPageBounds));
                    }

                    //判断切换图层的值
                    hiddenDangerNormalFragmentViewService.setHiddenDangerMapType(hiddenDangerMapEvent);
                }
            });

        }
    }

    /**
     * 接收消息 -- 设置bottomSheet的隐患统计内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiddenDangerStatistics(HiddenDangerStatisticsEvent hiddenDangerStatisticsEvent) {
        if (hiddenDangerNormalFragmentViewService != null) {
            hiddenDangerNormalFragmentViewService.setHiddenDangerStatistics(hiddenDangerStatisticsEvent);
        }
    }

    /**
     * 接收消息 -- 聚合图层内容点击回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void polymerizationClick(PolymerizationEvent polymerizationEvent) {
        if (hiddenDangerNormalFragmentViewService != null) {
            hiddenDangerNormalFragmentViewService.polymerizationClickNativeToH5(polymerizationEvent);
        }
    }

    /**
     * 授权成功后进行初始化操作
     *
     * @param goToSettingEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // Repeats initData's setup once permissions have been granted. It then calls initMapView
        // and initWebViewPage directly, because initView's callback already ran and skipped them.
        // The caches are not cleared again.
        if (ObjectUtils.isNotEmpty(goToSettingEvent)) {
            if (goToSettingEvent.isOrNot()) {
                mapViewMap = ((NormalMainActivity) getActivity()).normalViewService.getMapViewList();
                if (MapUtils.isNotEmpty(mapViewMap)) {
                    mapView = mapViewMap.get("HiddenDangerNormalFragment");
                    if (mapView != null) {
                        ll_hidden_danger_map.addView(mapView);
                        hiddenDangerNormalFragmentViewService = new HiddenDangerNormalFragmentViewService(mContext, mapView, fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view, ll_hidden_danger_map,layout_tip_title);
                        mapLocationRefreshService = new MapLocationRefreshService(mContext, hiddenDangerNormalFragmentViewService.getScope());
                        hiddenDangerNormalFragmentViewService.initMapView();
                        hiddenDangerNormalFragmentViewService.initWebViewPage();
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden is updated even when the permissions are missing, so the location filter in
        // onAppReceive stays accurate.
        isHidden = hidden;//这个方法是用来判断当前的状态是否隐藏（hidden）还是显示（show）
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            if (hidden) {
                LogUtil.e("-------HiddenDangerNormalFragment隐藏--------");
                ((NormalMainActivity) getActivity()).LastPageName = "HiddenDangerNormalFragment";
                if (mapView != null) {
                    // Detaching the shared MapView while hidden frees it to be attached elsewhere;
                    // showing the page attaches it here again.
                    ll_hidden_danger_map.removeView(mapView);
                }
            } else {
                LogUtil.e("-------HiddenDangerNormalFragment显示--------");
                if (mapView != null) {
                    ll_hidden_danger_map.addView(mapView);
                }
            }
        }
    }

    /**
     * 设置广播集合
     */
    @Override
    protected List<String> addAction() {
        // Registers the one broadcast action that onAppReceive handles.
        List<String> list = new ArrayList<>();
        list.add("ACTION_REAL_TIME_LOCATION");
        return list;
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        switch (intent.getAction()) {
            case "ACTION_REAL_TIME_LOCATION"://实时定位
                try {
                    LocationGpsEvent locationGpsEvent = (LocationGpsEvent) intent.getSerializableExtra("LocationGpsEvent");
                    // Ignored while the page is hidden. Longitude becomes x and latitude becomes
                    // y, and the class-name key matches the flag set by the location button.
                    if (ObjectUtils.isNotEmpty(locationGpsEvent) && !isHidden) {
                        //处理存储在store中的数据 地图刷新
                        Point2D location = new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat());
                        mapLocationRefreshService.getDataStoreResult(mapView, this.getClass().getName(), location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hiddenDangerNormalFragmentViewService != null) {
            // Cancelling the scope also affects MapLocationRefreshService, which was built on the
            // same scope. EventBus is unregistered last, so no more events reach the service.
            hiddenDangerNormalFragmentViewService.cancelScope();
        }
        EventBusUtils.unregister(this);
    }
}
