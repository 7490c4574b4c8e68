/*
 * Hosts the early-warning map screen. It borrows the MapView stored under "earlyWarningFragment"
 * in MainActivity's map list, attaches it to ll_map_view, and hands its views to
 * EarlyWarningNewsFragmentViewService and EarlyWarningNewsMapListener, which draw and react to map
 * changes. Setup runs only when both storage-write and phone-state permissions are granted, either
 * in initData or later when an InitDataSuccessEvent arrives; cached keys are then cleared in the
 * background before the service builds the map, bottom sheet and web page. EventBus events then
 * drive tab switching, real-time hidden-danger queries, date selection and sheet sizing, while
 * onHiddenChanged detaches and reattaches the MapView and keeps the current tab.
 */
package com.torrerio.mainmodule.fragment;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.hi_earlywarning.map.MapVarietyResultCallBack;
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin;
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure;
import com.torrerio.hi_earlywarning.utils.GetEarlyWarningTabSwitchConfig;
import com.torrerio.mainmodule.R;
import com.torrerio.mainmodule.R2;
import com.torrerio.mainmodule.activity.MainActivity;
import com.torrerio.mainmodule.entity.event.EarlyWarningSwitchEvent;
import com.torrerio.mainmodule.entity.event.LevelWarningDateSelectionEvent;
import com.torrerio.mainmodule.entity.event.RealTimeEarlyWarningEvent;
import com.torrerio.mainmodule.service.EarlyWarningNewsFragmentViewService;
import com.torrerio.mainmodule.service.EarlyWarningNewsMapListener;
import com.torrerio.mapping.MapView;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoClickEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.RainInfoHeightEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils;
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.MapUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as the callback argument to EarlyWarningNewsMapListener, so bounds results for
 * hidden-danger queries come back through getMapChangeResult.
 */
public class EarlyWarningNewsFragment extends AppFragment implements MapVarietyResultCallBack {

    @BindView(R2.id.ll_map_view)
    LinearLayout ll_map_view;
    @BindView(R2.id.ll_content_bottom_sheet)
    LinearLayout ll_content_bottom_sheet;
    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;
    @BindView(R2.id.fl_web_view)
    FrameLayout fl_web_view;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;

    @BindView(R2.id.card_view)
    CardView card_view;
    @BindView(R2.id.lv_view)
    ListView lv_view;

    @BindView(R2.id.iv_professional_warning)
    ImageView iv_professional_warning;
    @BindView(R2.id.iv_legend_view)
    ImageView iv_legend_view;
    @BindView(R2.id.iv_none_early_warning_dlyj)
    ImageView iv_none_early_warning_dlyj;

    /**
     * Map views owned by MainActivity's mainViewService; this fragment only borrows the
     * "earlyWarningFragment" entry and adds or removes it from its own layout, never creating one.
     */
    private Map<String, MapView> mapViewMap;
    private MapView mapView;
    private EarlyWarningNewsFragmentViewService earlyWarningFragmentViewService;
    private EarlyWarningNewsMapListener earlyWarningNewsMapListener;
    /**
     * Cached results of the two permission checks; both are read again in onHiddenChanged, so a
     * grant made while the fragment was away takes effect on the next show or hide.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;
    /**
     * Set true when the fragment is shown and false when it is hidden, starting true;
     * MapLoadCompleteCallBack loads default data only while it is true.
     */
    private boolean isHidden = true;
    /**
     * Attribute filter sent with every hidden-danger query. It comes from the "attfilter" field of
     * a real-time warning request, or is built once from the user's division code in
     * getMapChangeResult when still empty, and is then reused for every later bounds change.
     */
    private String attFilter = null;

    @Override
    protected int initContentView() {
        return R.layout.bootomsheet_early_warning_news_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        // Without both permissions nothing is built here; getGotoSetting repeats this setup when
        // an InitDataSuccessEvent later reports success.
        if (storageGranted && phoneStateGranted) {
            // The host must be MainActivity, or the cast fails; requireNonNull throws if the
            // fragment is not attached.
            mapViewMap = ((MainActivity) Objects.requireNonNull(getActivity())).mainViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)) {
                mapView = mapViewMap.get("earlyWarningFragment");
                if (mapView != null) {
                    ll_map_view.addView(mapView);
                    earlyWarningFragmentViewService = new EarlyWarningNewsFragmentViewService(mContext, mapView, (AppCompatActivity) getActivity(), map_location, ll_map_view, card_view, lv_view, iv_professional_warning, iv_legend_view, iv_none_early_warning_dlyj);
                    // The listener only receives this fragment as its callback here; it is
                    // registered on the map control later, in initViewEvent.
                    earlyWarningNewsMapListener = new EarlyWarningNewsMapListener(card_view, iv_legend_view, mapView, this);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses the same permission gate as initData, because clearCacheCurrentPage hands its
        // follow-up work to the service created there.
        if (storageGranted && phoneStateGranted) {
            clearCacheCurrentPage();
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

        // mapView is null when permissions were missing or no view was stored under the key, and
        // then no map-parameter listener is attached.
        if (mapView != null) {
            mapView.getMapControl().setMapParamChangedListener(earlyWarningNewsMapListener);
        }

        // Tapping the legend icon shows the legend card and hides the icon.
        iv_legend_view.setOnClickListener(view -> {
            card_view.setVisibility(View.VISIBLE);
            iv_legend_view.setVisibility(View.GONE);
        });

        /*定位*/
        map_location.setOnLocationClickListener(view -> {
            LogUtil.e("----定位按钮点击---");
            // A null result leaves the map centre unchanged.
            JSONObject xyObject = GetLocationUtils.Companion.getInstance().getCurrentLocationXY(mContext);//定位返回坐标
            if (xyObject != null) {
                Point2D point2D = new Point2D(xyObject.getDoubleValue("x"), xyObject.getDoubleValue("y"));
                com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
                map.setCenter(point2D);
                // Both the Map and the MapView are refreshed so the new centre is drawn.
                map.refresh();
                mapView.refresh();
            }
        });
    }
    /**
     * Toggles the bottom sheet between expanded and collapsed; any other state, such as dragging
     * or settling, is left alone. The generated binding calls this overload through a debouncing
     * click listener.
     */
    @OnClick({R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.layout_tip_title) {
            if (earlyWarningFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                earlyWarningFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (earlyWarningFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                earlyWarningFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Deletes the eight cached keys on a background worker, and only in onCompleted initialises
     * the map, then the bottom sheet, then the web page. Because setup waits for the deletes, any
     * cache reads during it find these keys already removed.
     */
    private void clearCacheCurrentPage() {
        HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Integer>() {

            @Override
            public Integer onBackground() {
                //删除本地缓存
                HiStorage.INSTANCE.deleteCache("LegendDataList");
                HiStorage.INSTANCE.deleteCache("DynamicWarningDataList");
                HiStorage.INSTANCE.deleteCache("RealTimeEarlyWarning");
                HiStorage.INSTANCE.deleteCache("EarlyWarning_SwitchPage");
                HiStorage.INSTANCE.deleteCache("RainInfoClickEvent");
                HiStorage.INSTANCE.deleteCache("AttFilter");
                HiStorage.INSTANCE.deleteCache("LevelWarningData");
                HiStorage.INSTANCE.deleteCache("LevelWarningDataFirst");
                return 1;
            }

            @Override
            public void onCompleted(Integer integer) {
                LogUtil.i("-----执行完毕，当前线程------>>" + Thread.currentThread().getName());
                earlyWarningFragmentViewService.initMapView();
                earlyWarningFragmentViewService.initView(layout_tip_title, ll_content_bottom_sheet);
                earlyWarningFragmentViewService.initWebViewPage((Activity) Objects.requireNonNull(getActivity()), fl_web_view);
            }
        });
    }

    /**
     * Repeats initData's setup when initialisation succeeds later; unlike initData, it clears the
     * cache and builds the views at once instead of waiting for initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // isNotEmpty guards a null event, and only a true isOrNot proceeds.
        if (ObjectUtils.isNotEmpty(goToSettingEvent) && goToSettingEvent.isOrNot()) {
            mapViewMap = ((MainActivity) Objects.requireNonNull(getActivity())).mainViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)) {
                mapView = mapViewMap.get("earlyWarningFragment");
                if (mapView != null) {
                    ll_map_view.addView(mapView);
                    earlyWarningFragmentViewService = new EarlyWarningNewsFragmentViewService(mContext, mapView, (AppCompatActivity) getActivity(), map_location, ll_map_view, card_view, lv_view, iv_professional_warning, iv_legend_view, iv_none_early_warning_dlyj);
                    earlyWarningNewsMapListener = new EarlyWarningNewsMapListener(card_view, iv_legend_view, mapView, this);
                    mapView.getMapControl().setMapParamChangedListener(earlyWarningNewsMapListener);
                    //本地缓存
                    clearCacheCurrentPage();
                }
            }
        }
    }


    /**
     * Forwards the slide request to the service, which owns the BottomSheetBehavior.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSlideBottomSheet(SlideBottomSheetEvent slideBottomSheetEvent) {
        earlyWarningFragmentViewService.setSlideBottomSheet(slideBottomSheetEvent.getSlideBottomSheet());
    }

    /*预警切换*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPage(EarlyWarningSwitchEvent earlyWarningSwitchEvent) {
        LogUtil.i("------预警切换------>>" + earlyWarningSwitchEvent.getType());
        // The map listener gets the new page index before the bottom sheet switches.
        earlyWarningNewsMapListener.setPageIndex(earlyWarningSwitchEvent.getType());
        earlyWarningH5TabSwitchByConfig(earlyWarningSwitchEvent);
    }

    /*预警-底部弹窗切换*/
    private void earlyWarningH5TabSwitchByConfig(EarlyWarningSwitchEvent earlyWarningSwitchEvent) {
        Pair<Boolean, JSONObject> config = GetEarlyWarningTabSwitchConfig.INSTANCE.getEarlyWarningTabSwitchConfig();
        if (config != null) {
            if (config.getFirst()) {
                earlyWarningFragmentViewService.setSwitchPage(earlyWarningSwitchEvent);
            } else {
                HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Boolean>() {
                    @Override
                    public Boolean onBackground() {
                        //删除本地缓存
                        HiStorage.INSTANCE.deleteCache("RainInfoClickEvent");
                        HiStorage.INSTANCE.deleteCache("AttFilter");
                        HiStorage.INSTANCE.deleteCache("LevelWarningData");
                        HiStorage.INSTANCE.deleteCache("LevelWarningDataFirst");
                        return true;
                    }

                    @Override
                    public void onCompleted(Boolean aBoolean) {
                        // onBackground always returns true here; the check also avoids unboxing a
                        // null.
                        if (aBoolean != null && aBoolean) {
                            earlyWarningFragmentViewService.setSwitchPage(earlyWarningSwitchEvent);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null config or an empty request does nothing. When the config flag is true, hidden-danger
     * points are queried for the current view bounds at the configured thin level with the
     * request's filter. When it is false, the whole event goes to the control service's server
     * request instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RealTimeEarlyWarning(RealTimeEarlyWarningEvent realTimeEarlyWarningEvent) { //见红专项实时预警开启隐患点显示 按照当前视野范围 获取隐患点信息
        Pair<Boolean, EarlyWarningThin> readConfigure = ReadConfigure.INSTANCE.readConfig();
        if (readConfigure != null) {
            if (readConfigure.getFirst()) {
                String requestInfo = realTimeEarlyWarningEvent.getRequestInfo();
                if (StringUtils.isNotEmpty(requestInfo)) {
                    // A request without an "attfilter" key leaves attFilter null, so the next
                    // bounds change rebuilds it from the user's division; a request that is not
                    // valid JSON makes parseObject throw.
                    attFilter = JSON.parseObject(requestInfo).getString("attfilter");
                    HiExecutor.INSTANCE.execute(9, () -> {
                        // The filter is saved in the background while the query below uses the
                        // in-memory value at once.
                        HiStorage.INSTANCE.saveCache("AttFilter", attFilter);
                    });
                    // The query covers only the area visible now; later pans reach
                    // getMapChangeResult instead.
                    Rectangle2D rectangle2D = mapView.getMapControl().getMap().getViewBounds();
                    earlyWarningFragmentViewService.getHiddenDangerThinToServer().getHiddenDangerThin(rectangle2D, readConfigure.getSecond().getThinLevel(), attFilter);
                }
            } else {
                earlyWarningFragmentViewService.getEarlyWarningFragmentControlService().getServerByRealTimeWarning(realTimeEarlyWarningEvent);
            }
        }
    }

    /***
     * 等级预警日期选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LevelWarningDateSelection(LevelWarningDateSelectionEvent levelWarningDateSelectionEvent) {
        earlyWarningFragmentViewService.levelWarningSelectedH5ToNative(levelWarningDateSelectionEvent);
    }

    /*获取rainFallClick*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRainInfoClick(RainInfoClickEvent rainInfoClickEvent) {
        earlyWarningFragmentViewService.getRainInfoClick(rainInfoClickEvent, false);
    }

    /*自定义设置高度*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRainInfoHeight(RainInfoHeightEvent rainInfoHeightEvent) {
        LogUtil.i("------自定义设置高度-------");
        earlyWarningFragmentViewService.getRainInfoHeight(rainInfoHeightEvent);
    }

    /*地图加载完成后，仅在显示时加载默认数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MapLoadCompleteCallBack(MapLoadCompleteEvent mapLoadCompleteEvent) {
        // Default data loads only when the map reports completion and isHidden is true, that is
        // while the fragment is shown; a load that finishes while it is hidden is ignored here.
        if (mapLoadCompleteEvent.getComplete()) {
            LogUtil.e("====地图加载完成====");
            if (isHidden) {
                earlyWarningFragmentViewService.loadDefaultData(mapLoadCompleteEvent);
            }
        }
    }

    /*地图范围变化回调 获取隐患点信息*/
    @Override
    public void getMapChangeResult(Rectangle2D rectangle2D, EarlyWarningThin earlyWarningThin) {
        Pair<Boolean, EarlyWarningThin> readConfigure = ReadConfigure.INSTANCE.readConfig();
        if (readConfigure != null) {
            if (readConfigure.getFirst() && ObjectUtils.isNotEmpty(earlyWarningThin)) {
                // Builds the filter once from the user's administrative division: with a default
                // expression D and likeCode 4201, attFilter becomes D followed by " '%4201%'". If
                // no division or code is found, attFilter stays empty and the query is still sent
                // with it.
                if (StringUtils.isEmpty(attFilter)) {
                    AdministrativeDivisionsTable divisions = UserDivisionsUtils.Companion.getInstance().getUserDivisions(mContext);
                    if (ObjectUtils.isNotEmpty(divisions)) {
                        String likeCode = UserDivisionsUtils.Companion.getInstance().getDivisionsLikeCode(divisions);
                        if (StringUtils.isNotEmpty(likeCode)) {
                            attFilter = earlyWarningThin.getRealTimeWarningDefault() + " '%"+likeCode+"%'";
                        }
                    }
                }
                earlyWarningFragmentViewService.getHiddenDangerThinToServer().getHiddenDangerThin(rectangle2D, earlyWarningThin.getThinLevel(), attFilter);
            }
        }
    }


    /*隐藏和显示 MapView的添加和移除*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted && earlyWarningFragmentViewService != null) {
            if (hidden) {
                LogUtil.e("----EarlyWarningFragment隐藏----");
                // While hidden, the tracking layer is cleared, the professional-warning icon is
                // hidden, the current page is saved, and the MapView is detached from this layout.
                isHidden = false;
                earlyWarningFragmentViewService.getTrackingLayer().clear();
                iv_professional_warning.setVisibility(View.GONE);
                HiExecutor.INSTANCE.execute(9, () -> {
                    HiStorage.INSTANCE.saveCache("EarlyWarning_SwitchPage", earlyWarningFragmentViewService.getSwitchPage());
                });
                ll_map_view.removeView(mapView);
            } else {
                LogUtil.e("------EarlyWarningFragment显示----");
                isHidden = true;
                // The saved page is read in the background; the MapView is reattached and the tab
                // switch replayed only in onCompleted, so the restored tab is the one saved when
                // the fragment was hidden.
                HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Integer>() {
                    @Override
                    public Integer onBackground() {
                        return (Integer) HiStorage.INSTANCE.getCache("EarlyWarning_SwitchPage");
                    }

                    @Override
                    public void onCompleted(Integer integer) {
                        ll_map_view.addView(mapView);
                        EarlyWarningSwitchEvent earlyWarningSwitchEvent = new EarlyWarningSwitchEvent(integer);
                        earlyWarningH5TabSwitchByConfig(earlyWarningSwitchEvent);
                    }
                });
            }
        }
    }

    /**
     * Unregisters from EventBus first, so no more events reach the destroyed fragment, then
     * cancels the service's work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // the service only exists when the permissions were granted and a map view was found
        if (earlyWarningFragmentViewService != null) {
            earlyWarningFragmentViewService.cancel();
        }
    }
}
