/*
 * Shows the project map and a web statistics panel, and keeps a text query condition that drives
 * project searches. Setup runs only when both storage-write and phone-state permissions are
 * granted. It then borrows the MapView that the host NormalMainActivity stores under
 * "ProjectFragment" and places it in the map area. It hands that map, the web area and the
 * bottom-sheet title to ProjectFragmentViewService, which does the map, web-page and query work.
 * EventBus events steer the screen: map load frames the user's division and runs the first query,
 * and web-page events rebuild attFilterRequest before calling getProjectSchemaData.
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
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.mapping.MapView;
import com.torrerio.normalmodule.R;
import com.torrerio.normalmodule.R2;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.entity.event.GovernanceProjectEvent;
import com.torrerio.normalmodule.entity.event.ProjectH5FilterEvent;
import com.torrerio.normalmodule.entity.event.ProjectZoningStatisticsEvent;
import com.torrerio.normalmodule.service.MapLocationRefreshService;
import com.torrerio.normalmodule.service.ProjectFragmentViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.InitDataSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.SlideBottomSheetEvent;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation;
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle;
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils;
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage;
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.common.ArrayUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.MapUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

import org.devio.as.proj.ability.HiAbility;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 工程项目
 */
public class ProjectFragment extends AppFragment {

    @BindView(R2.id.ll_project_map)
    LinearLayout ll_project_map;//地图展示区
    @BindView(R2.id.fl_web_content)
    FrameLayout fl_web_content;//WebView展示区
    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;//地图右下角定位的点击浮窗

    @BindView(R2.id.ll_content_view)
    LinearLayout ll_content_view;
    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;
    /**
     * Cached results of the two permission checks. Every setup path is skipped unless both are
     * true, and onHiddenChanged reads them again so show/hide handling follows the current
     * permission state.
     */
    private boolean storageGranted = false;
    private boolean phoneStateGranted = false;

    /**
     * Null until a MapView is found. It is created in initData or getGotoSetting, and all map,
     * web-page and query work goes through it.
     */
    private ProjectFragmentViewService projectFragmentViewService;
    private Map<String, MapView> mapViewMap;
    private MapView mapView;
    /**
     * Current query condition. It stays null until mapLoadFinish or h5FilterToNative builds it.
     * projectZoningStatistics rewrites it in place, while GovernanceProjectH5ToNative appends to a
     * copy and does not store the result.
     */
    private String attFilterRequest = null;
    private MapLocationRefreshService mapLocationRefreshService;

    @Override
    protected int initContentView() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (storageGranted && phoneStateGranted) {
            // The MapView is owned by the activity's view service, not created here. The cast
            // requires the host to be NormalMainActivity, and requireNonNull throws if the
            // fragment has no activity.
            mapViewMap = ((NormalMainActivity) Objects.requireNonNull(getActivity())).normalViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)) {
                mapView = mapViewMap.get("ProjectFragment");
                if (mapView != null) {
                    ll_project_map.addView(mapView);
                    // The view service gets the map plus the web area, location button, content
                    // and title views it manages. MapLocationRefreshService must be built after it
                    // because it is given the view service's scope.
                    projectFragmentViewService = new ProjectFragmentViewService(mContext, mapView,
                            fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view,ll_project_map,layout_tip_title);
                    mapLocationRefreshService = new MapLocationRefreshService(mContext, projectFragmentViewService.getScope());
                }
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Both services exist only if initData found the map with full permissions, so this guard
        // repeats that condition before the map and web page are started.
        if (storageGranted && phoneStateGranted) {
            if (projectFragmentViewService != null) {
                //初始化地图
                projectFragmentViewService.initMapView();
                //加载Webview项目进度统计页面
                projectFragmentViewService.initWebViewPage();
            }
        }

    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

        map_location.setOnLocationClickListener(v -> {//点击定位按钮
            LogUtil.e("----定位按钮点击---");
            // Reads the current location. A null result means no position is available, and the
            // click does nothing.
            JSONObject jsonObject = GetLocationUtils.Companion.getInstance().getCurrentLocationXY(mContext);
            if (jsonObject != null && mapLocationRefreshService != null && mapView != null) {
                // Stores a true flag under this class name as key. onAppReceive passes the same
                // key to getDataStoreResult when real-time positions arrive.
                mapLocationRefreshService.setDataStoreValue(getClass().getName(), true);//点击一次
                // x and y are taken straight from the JSON, so the map centers in whatever
                // coordinates the location helper reports.
                Point2D point2D = new Point2D(jsonObject.getDoubleValue("x"), jsonObject.getDoubleValue("y"));

                com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
                map.setCenter(point2D);

                // Both the Map and the MapView are refreshed so the new center is drawn.
                map.refresh();
                mapView.refresh();
            }
        });
    }

    @OnClick({R2.id.iv_scan_code, R2.id.tv_search, R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_scan_code) {//扫码按钮点击
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.tv_search) {//搜索按钮点击
            ARouter.getInstance().build("/InquireModule/inquireMain").navigation();
        } else if (view.getId() == R.id.layout_tip_title && projectFragmentViewService != null) {
            // Tapping the title only toggles between expanded and collapsed. In any other sheet
            // state, such as dragging or settling, the tap does nothing.
            if (projectFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
                projectFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (projectFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                projectFragmentViewService.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSlideBottomSheet(SlideBottomSheetEvent slideBottomSheetEvent) {
        if (projectFragmentViewService != null) {
            projectFragmentViewService.setSlideBottomSheet(slideBottomSheetEvent.getSlideBottomSheet());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        // Runs the same steps as initData followed by initView, but only when the event reports
        // success. An empty event or a false flag leaves the fragment untouched.
        if (ObjectUtils.isNotEmpty(goToSettingEvent) && goToSettingEvent.isOrNot()) {
            mapViewMap = ((NormalMainActivity) Objects.requireNonNull(getActivity())).normalViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)) {
                mapView = mapViewMap.get("ProjectFragment");
                if (mapView != null) {
                    ll_project_map.addView(mapView);
                    projectFragmentViewService = new ProjectFragmentViewService(mContext, mapView,
                            fl_web_content, map_location, (AppCompatActivity) getActivity(), ll_content_view,ll_project_map,layout_tip_title);
                    mapLocationRefreshService = new MapLocationRefreshService(mContext, projectFragmentViewService.getScope());
                    projectFragmentViewService.initMapView();
                    projectFragmentViewService.initWebViewPage();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapLoadFinish(MapLoadCompleteEvent mapLoadCompleteEvent) {
        if (mapLoadCompleteEvent != null && mapLoadCompleteEvent.getComplete()) {
            //获取用户行政区的范围
            Rectangle2D rectangle2D = GetUserDivisionsSpaceManage.INSTANCE.getUserAdministrativeDivisionsRectangle2D(mContext);
            if (rectangle2D != null) {
                AdministrativeDivisionsTable divisionsTable = UserDivisionsUtils.Companion.getInstance().getUserDivisions(mContext);
                if (divisionsTable != null) {
                    // Worked case by level. Level 1 frames the extent and then sets the scale to
                    // 0.0000001, replacing the scale that the bounds produced. Levels 2 and 3 keep
                    // the framing from the bounds. Any other level only recenters on the extent's
                    // center.
                    int level = UserDivisionsUtils.Companion.getInstance().getDivisionLevel(divisionsTable.getLevel());
                    com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
                    map.setCenter(rectangle2D.getCenter());
                    switch (level) {
                        case 1:
                            map.setViewBounds(rectangle2D);
                            double currentScale = 0.0000001;
                            map.setScale(currentScale);
                            break;
                        case 2:
                        case 3:
                            map.setViewBounds(rectangle2D);
                            break;
                        default:
                            break;
                    }
                    map.refresh();
                    mapView.refresh();

                    // Map click handling is started only after the map has loaded and been framed.
                    projectFragmentViewService.getProjectFragmentMapService().mapClick();
                    //加载仓库的数据
                    String adcode = UserDivisionsUtils.Companion.getInstance().getDivisionsCode(divisionsTable);
                    String dateNow = DateUtils.getDateNow("yyyy");

                    // First query: the division code condition joined with the current four-digit
                    // year, as "<code> and RWSNF = '<year>'". The code is inserted exactly as
                    // returned, so it must already be a complete condition.
                    attFilterRequest = adcode + " and RWSNF = '" + dateNow + "'";

                    projectFragmentViewService.getProjectFragmentControlService().getProjectSchemaData(attFilterRequest);
                }
            }
        }
    }


    /*************************接收H5页面条件筛选请求*********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void h5FilterToNative(ProjectH5FilterEvent projectH5FilterEvent) {
        // The pair carries the chosen division code first and its extent second. Each part may be
        // null and is handled on its own.
        Pair<String, Rectangle2D> divisionPair = projectH5FilterEvent.getDivisionPair();
        if (divisionPair != null) {
            String adcode = divisionPair.getFirst();
            Rectangle2D rectangle2D = divisionPair.getSecond();
            //地图范围显示
            if (rectangle2D != null) {
                mapView.getMapControl().getMap().setViewBounds(rectangle2D);
                mapView.getMapControl().getMap().refresh();
                mapView.refresh();
            }

            //查询请求
            if (StringUtils.isNotEmpty(adcode)) {
                String RWSNF = projectH5FilterEvent.getYear();
                String RWSBH = projectH5FilterEvent.getProjectBatch();

                // Starts a fresh condition from the division code, discarding any earlier filter,
                // and then adds the year and batch clauses.
                attFilterRequest = adcode;

                //处理年份
                if (StringUtils.isNotEmpty(RWSNF)) {
                    // Page-supplied values are quote-escaped. An empty year falls back to the
                    // current year, so a year clause is always present; a batch clause is added
                    // only when a batch is given.
                    attFilterRequest = attFilterRequest + " and RWSNF = '" + escapeQuotes(RWSNF) + "'";
                } else {
                    String dateNow = DateUtils.getDateNow("yyyy");
                    attFilterRequest = attFilterRequest + " and RWSNF = '" + dateNow + "'";
                }

                //处理批次
                if (StringUtils.isNotEmpty(RWSBH)) {
                    attFilterRequest = attFilterRequest + " and RWSBH = '" + escapeQuotes(RWSBH) + "'";
                }

                projectFragmentViewService.getProjectFragmentControlService().getProjectSchemaData(attFilterRequest);

            }

        }
    }

    /*********************接收H5页面点击工程项目进度的请求********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GovernanceProjectH5ToNative(GovernanceProjectEvent governanceProjectEvent) {
        String XMJZQK = governanceProjectEvent.getGovernanceProject();
        if (attFilterRequest == null) {
            return;
        }
        // Adds the progress value to the stored condition for this one query only.
        // attFilterRequest is left unchanged, so a later progress click replaces the previous one
        // instead of stacking on it.
        String newAttFilter = attFilterRequest + " and XMJZQK = '" + escapeQuotes(XMJZQK) + "'";
        projectFragmentViewService.getProjectFragmentControlService().getProjectSchemaData(newAttFilter);
    }

    /**
     * Doubles each single quote so the value can sit inside a '...' literal; for example, a'b
     * becomes a''b. A null value is returned as null.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void projectZoningStatistics(ProjectZoningStatisticsEvent projectZoningStatisticsEvent) {
        AdministrativeDivisionsTable divisionsTable = projectZoningStatisticsEvent.getDivisionsTable();
        Rectangle2D rectangle2D = projectZoningStatisticsEvent.getRectangle2D();

        //地图范围显示
        if (rectangle2D != null) {
            mapView.getMapControl().getMap().setViewBounds(rectangle2D);
            mapView.getMapControl().getMap().refresh();
            mapView.refresh();
        }
        // Only acts on a stored condition that contains "and". With no such condition, the zoning
        // event only moves the map.
        if (ObjectUtils.isNotEmpty(divisionsTable)) {
            //查询请求
            if (StringUtils.isNotEmpty(attFilterRequest) && attFilterRequest.contains("and")) {
                // Splits the condition on the text "and" and finds the first piece holding "adcode
                // like". Every occurrence of that piece in the full string is replaced by the new
                // division code. If no piece matches, the new code is appended as an extra
                // and-clause. The rewritten condition is stored and queried.
                String[] strArr = attFilterRequest.split("and");
                if (ArrayUtils.isNotEmpty(strArr)) {
                    int index = -1;
                    for (int i = 0; i < strArr.length; i++) {
                        String str = strArr[i];
                        if (str.contains("adcode like")) {
                            index = i;
                            break;
                        }
                    }

                    if (index > -1) {
                        LogUtil.i("--满足条件的查询语句-->>" + strArr[index]);
                        String requestAdCode = UserDivisionsUtils.Companion.getInstance().getDivisionsCode(divisionsTable);
                        String oldAdCode = strArr[index];
                        attFilterRequest = attFilterRequest.replace(oldAdCode, requestAdCode);
                    } else {
                        LogUtil.e("=====不存在满足条件的语句====");
                        attFilterRequest = attFilterRequest + " and " + UserDivisionsUtils.Companion.getInstance().getDivisionsCode(divisionsTable);
                    }

                    LogUtil.i("===查询语句==>>" + attFilterRequest);
                    projectFragmentViewService.getProjectFragmentControlService().getProjectSchemaData(attFilterRequest);
                }
            }
        }
    }

    /**
     * Set from onHiddenChanged. Location broadcasts are ignored while this is true.
     */
    private boolean isHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        // The single activity-owned MapView is detached while this fragment is hidden and
        // re-attached when it is shown again. LastPageName records this fragment as the page being
        // left.
        if (storageGranted && phoneStateGranted) {
            if (hidden) {
                LogUtil.e("-------ProjectFragment隐藏--------");
                ((NormalMainActivity) Objects.requireNonNull(getActivity())).LastPageName = "ProjectFragment";
                //移除地图
                if (mapView != null) {
                    ll_project_map.removeView(mapView);
                }
            } else {
                LogUtil.e("-------ProjectFragment--------");
                //重新添加地图
                if (mapView != null) {
                    ll_project_map.addView(mapView);
                }
            }
        }
    }


    @Override
    protected List<String> addAction() {
        List<String> actions = new ArrayList<>();
        // Subscribes to the real-time location broadcast handled in onAppReceive.
        actions.add("ACTION_REAL_TIME_LOCATION");
        return actions;
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_REAL_TIME_LOCATION":
                // Any failure while reading or applying the location extra is printed and
                // swallowed inside the receiver.
                try {
                    LocationGpsEvent locationGpsEvent = (LocationGpsEvent) intent.getSerializableExtra("LocationGpsEvent");
                    if (ObjectUtils.isNotEmpty(locationGpsEvent) && !isHidden) {
                        // Longitude is passed as x and latitude as y, together with the same
                        // class-name key that the locate button sets.
                        mapLocationRefreshService.getDataStoreResult(mapView, getClass().getName(),
                                new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));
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
        // Unregisters from EventBus and cancels the scope that both the view service and
        // MapLocationRefreshService were given.
        EventBusUtils.unregister(this);
        if (projectFragmentViewService != null) {
            projectFragmentViewService.cancelScope();
        }

    }

}
