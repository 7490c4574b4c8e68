/*
 * Hosts the early-warning map page: it takes a shared MapView from NormalMainActivity under the
 * key "EarlyWarningNormalFragment", attaches it to ll_early_warning_map and builds an
 * EarlyWarningNormalFragmentViewService, a MapOperateListener and a MapLocationRefreshService
 * around it. Setup runs in initData when both permissions are granted, then initView clears cached
 * filters in the background and only afterwards initialises the map and web page; an
 * InitDataSuccessEvent performs the same setup and initialisation in one step. EventBus handlers
 * receive selections from the H5 page and turn them into map moves and server queries through the
 * view service. The attFilter field is shared by the statistics, attribute-filter and map-change
 * paths, so whichever runs last decides the filter the others reuse.
 */
package com.torrerio.normalmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.databaselibrary.room.HiStorage;
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable;
import com.torrerio.hi_earlywarning.map.MapOperateListener;
import com.torrerio.hi_earlywarning.map.MapVarietyResultCallBack;
import com.torrerio.hi_earlywarning.map.thin.EarlyWarningThin;
import com.torrerio.hi_earlywarning.map.thin.ReadConfigure;
import com.torrerio.hi_earlywarning.utils.GetEarlyWarningTabSwitchConfig;
import com.torrerio.mainmodule.entity.event.RealTimeEarlyWarningEvent;
import com.torrerio.mapping.MapView;
import com.torrerio.normalmodule.R;
import com.torrerio.normalmodule.R2;
import com.torrerio.normalmodule.activity.NormalMainActivity;
import com.torrerio.normalmodule.entity.event.DynamicWarningClickEvent;
import com.torrerio.normalmodule.entity.event.EarlyWarningMapEvent;
import com.torrerio.normalmodule.entity.event.LevelWarningSelectedEvent;
import com.torrerio.normalmodule.entity.event.ProfessionalWarningEvent;
import com.torrerio.normalmodule.entity.event.RainTimeSelectedEvent;
import com.torrerio.normalmodule.entity.event.RealTimeWarningStatisticsEvent;
import com.torrerio.normalmodule.service.EarlyWarningNormalFragmentViewService;
import com.torrerio.normalmodule.service.MapLocationRefreshService;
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
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor;
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent;

import dev.utils.app.permission.PermissionUtils;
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

/**预警模块 普通版
 *
 */
public class EarlyWarningNormalFragment extends AppFragment implements MapVarietyResultCallBack {

    @BindView(R2.id.fl_web_content)
    FrameLayout fl_web_content;

    @BindView(R2.id.ll_early_warning_map)
    LinearLayout ll_early_warning_map;

    @BindView(R2.id.iv_none_early_warning)
    ImageView iv_none_early_warning;

    @BindView(R2.id.card_view)
    CardView card_view;

    /**
     * Attached as the map's parameter-changed listener only for warning types 3 and 4; it receives
     * this fragment as its callback, so map pans and zooms arrive in getMapChangeResult.
     */
    private MapOperateListener mapOperateListener;

    @BindView(R2.id.lv_view)
    ListView lv_view;

    @BindView(R2.id.ll_content_view)
    LinearLayout ll_content_view;

    @BindView(R2.id.layout_tip_title)
    LayoutTipTitle layout_tip_title;//地图顶部消息提示

    @BindView(R2.id.iv_legend_view)
    ImageView iv_legend_view;

    @BindView(R2.id.iv_professional_warning)
    ImageView iv_professional_warning;

    @BindView(R2.id.map_location)
    LayoutMapLocation map_location;

    /**
     * Stays null until both permissions are granted and a map view is found, so the handlers that
     * check for null silently do nothing before setup.
     */
    private EarlyWarningNormalFragmentViewService earlyWarningNormalFragmentViewService;

    @BindView(R2.id.iv_none_early_warning_dlyj) ImageView iv_none_early_warning_dlyj;

    private MapView mapView;
    /**
     * Per-page map views owned by NormalMainActivity; this page only ever reads the entry keyed
     * "EarlyWarningNormalFragment".
     */
    private Map<String, MapView> mapViewMap;

    //--------------------------------------权限---------------------------------------
    private boolean storageGranted = false;
    /**
     * Both flags must be true before any map setup runs; they are read again in onHiddenChanged
     * because a grant can change while the page is hidden.
     */
    private boolean phoneStateGranted = false;
    /**
     * Shared attribute filter: set from the H5 "attfilter" value, rebuilt from the configured
     * default plus a division code on a statistics click, or filled lazily in getMapChangeResult
     * when still empty.
     */
    private String  attFilter=null;//自定义条件

    /**
     * Built with the view service's scope; the locate button sets a flag in it under this class
     * name and hiding the page clears that flag.
     */
    private MapLocationRefreshService mapLocationRefreshService;

    /**
     * Last type received from EarlyWarningMapEvent; it starts at 1, which is the only type for
     * which loadMapComplete loads the default data.
     */
    private int warningType = 1;

    @BindView(R2.id.tv_layer)
    TextView tvLayer;


    @Override
    protected int initContentView() {
        return R.layout.fragment_normal_early_warning;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the service exists, so events that arrive before setup reach handlers
        // that must cope with a null service.
        EventBusUtils.register(this);

        storageGranted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        phoneStateGranted = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        if (storageGranted&&phoneStateGranted){
            // Throws NullPointerException if the fragment is already detached, instead of failing
            // later inside the cast.
            Objects.requireNonNull(getActivity());
            // The cast ties this fragment to NormalMainActivity; any other host activity makes it
            // throw ClassCastException.
            mapViewMap = ((NormalMainActivity) getActivity()).normalViewService.getMapViewList();
            if (MapUtils.isNotEmpty(mapViewMap)){
                mapView = mapViewMap.get("EarlyWarningNormalFragment");

                if (mapView!=null){
                    // A view can have only one parent, so onHiddenChanged removes this map view on
                    // hide and adds it back on show.
                    ll_early_warning_map.addView(mapView);

                    earlyWarningNormalFragmentViewService = new EarlyWarningNormalFragmentViewService(mContext,
                            mapView,
                            fl_web_content,
                            map_location,
                            (AppCompatActivity) getActivity(),
                            ll_content_view,
                            ll_early_warning_map,
                            card_view,
                            lv_view,
                            layout_tip_title,
                            iv_professional_warning,
                            iv_legend_view,
                            iv_none_early_warning_dlyj,
                            iv_none_early_warning);

                    //地图操作监听器
                    mapOperateListener = new MapOperateListener(card_view,iv_legend_view,mapView,this);

                    // Receives the view service's scope, which is why it can only be built after
                    // the service exists.
                    mapLocationRefreshService = new MapLocationRefreshService(mContext,earlyWarningNormalFragmentViewService.getScope());
                }

            }
        }

    }


    @Override
    protected void initView() {
        super.initView();
        // Runs the cache deletion off the main thread and calls onCompleted with its result, so
        // map and web initialisation always follow the deletion.
        HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Boolean>() {
            @Nullable
            @Override
            public Boolean onBackground() {
                //删除无用缓存
                HiStorage.INSTANCE.deleteCache("warningMessages_cache_schema");
                // Dropping these keys means a new page start does not reuse rain time, attribute
                // filter, level or professional-warning selections cached earlier.
                HiStorage.INSTANCE.deleteCache("RainTimeSelected");
                HiStorage.INSTANCE.deleteCache("AttFilter");
                HiStorage.INSTANCE.deleteCache("LevelWarningData");
                HiStorage.INSTANCE.deleteCache("LevelWarningDataFirst");
                HiStorage.INSTANCE.deleteCache("ProfessionalWarning");
                return true;
            }

            @Override
            public void onCompleted(@Nullable Boolean aBoolean) {
                if (aBoolean!=null&&aBoolean){
                    // Permissions are checked again here; if they were missing, initialisation
                    // happens later through the InitDataSuccessEvent handler.
                    if (storageGranted&&phoneStateGranted){
                        if (earlyWarningNormalFragmentViewService!=null){
                            earlyWarningNormalFragmentViewService.initMapView();
                            earlyWarningNormalFragmentViewService.initWebViewPage();
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        //定位按钮
        map_location.setOnLocationClickListener(v -> {
            LogUtil.e("----定位按钮点击---");
            // Returns null when no current position is available, and then the button does
            // nothing.
            JSONObject jsonObject = GetLocationUtils.Companion.getInstance().getCurrentLocationXY(mContext);
            if (jsonObject != null && mapLocationRefreshService != null) {
                // Marks this page, keyed by class name, as following the location; onHiddenChanged
                // sets the same key back to false.
                mapLocationRefreshService.setDataStoreValue(getClass().getName(),true);

                // The JSON "x" and "y" values become the point on which the map is centred, and
                // the map and its view are redrawn so the change shows at once.
                Point2D point2D = new Point2D(jsonObject.getDoubleValue("x"), jsonObject.getDoubleValue("y"));
                com.torrerio.mapping.Map map = mapView.getMapControl().getMap();
                map.setCenter(point2D);
                map.refresh();
                mapView.refresh();


            }
        });

        // Swaps the collapsed legend icon for the full legend card.
        iv_legend_view.setOnClickListener(v->{
            card_view.setVisibility(View.VISIBLE);
            iv_legend_view.setVisibility(View.GONE);
        });

    }

    /**
     * The annotation uses R2 ids as ButterKnife requires in library modules, while the branches
     * compare against R ids, which carry the same runtime values.
     */
    @OnClick({R2.id.iv_scan_code,R2.id.tv_search,R2.id.tv_layer,R2.id.layout_tip_title})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_scan_code) {
            HiAbility.INSTANCE.openScanActivity(getActivity());
        } else if (view.getId() == R.id.tv_search) {
            ARouter.getInstance().build("/InquireModule/inquireMain").navigation();
        } else if (view.getId() == R.id.tv_layer) {
            // 图层按钮不做处理
        } else  if (view.getId() == R.id.layout_tip_title){
            // Toggles only between expanded and collapsed; a sheet that is dragging, settling or
            // hidden is left as it is.
            if (earlyWarningNormalFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED){
                earlyWarningNormalFragmentViewService.getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_COLLAPSED);
            } else if (earlyWarningNormalFragmentViewService.getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED){
                earlyWarningNormalFragmentViewService.getBottomSheetBehavior().setState( BottomSheetBehavior.STATE_EXPANDED);
            }
        }


    }

    /**
     * 通过事件传入底部滑动面板
     * @param slideBottomSheetEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSlideBottomSheet(SlideBottomSheetEvent slideBottomSheetEvent){
        if (earlyWarningNormalFragmentViewService!=null){
            // Ignored when the service has not been built yet, so a sheet sent before setup is
            // lost.
            earlyWarningNormalFragmentViewService.setSlideBottomSheet(slideBottomSheetEvent.getSlideBottomSheet());
        }

    }


    /**
     * 预警实时接收到H5的数据
     * @param earlyWarningMapEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEarlyWarningMap(EarlyWarningMapEvent earlyWarningMapEvent) {
        LogUtil.i("------接收到H5端预警切换----->>" + earlyWarningMapEvent.getEarlyWarningType());
        if (earlyWarningNormalFragmentViewService != null) {
            // Stored before the switch so that the deferred onCompleted below and loadMapComplete
            // both see the latest type.
            warningType = earlyWarningMapEvent.getEarlyWarningType();
            switch (warningType) {
                case 3:

                    Pair<Boolean, EarlyWarningThin> readConfig = ReadConfigure.INSTANCE.readConfig();
                    // For type 3 the listener is attached only when the configuration's first
                    // value is true; a null configuration leaves it detached.
                    if (readConfig != null && readConfig.getFirst()) {
                        mapView.getMapControl().setMapParamChangedListener(mapOperateListener);
                    }
                    break;
                case 4:
                    mapView.getMapControl().setMapParamChangedListener(mapOperateListener);
                    break;
                default:
                    // Every other type detaches the listener, so map moves stop triggering thinned
                    // hidden-danger queries.
                    mapView.getMapControl().removeMapParamChangedListener(mapOperateListener);
                    break;
            }

            // When the tab configuration's first value is true, cached selections are kept and the
            // switch happens at once; when false they are cleared first; when the configuration is
            // null, no switch happens at all.
            Pair<Boolean, JSONObject> TabSwitchConfig = GetEarlyWarningTabSwitchConfig.INSTANCE.getEarlyWarningTabSwitchConfig();
            if (TabSwitchConfig != null) {
                if (TabSwitchConfig.getFirst()) {
                    earlyWarningNormalFragmentViewService.setEarlyWarningMapSwitch(warningType);
                } else {
                    // Unlike initView, this clears only the selection caches and keeps
                    // "warningMessages_cache_schema".
                    HiExecutor.INSTANCE.execute(9, new HiExecutor.Callable<Boolean>() {
                        @Nullable
                        @Override
                        public Boolean onBackground() {
                            //删除自定义查询条件缓存
                            HiStorage.INSTANCE.deleteCache("RainTimeSelected");
                            HiStorage.INSTANCE.deleteCache("AttFilter");
                            HiStorage.INSTANCE.deleteCache("ProfessionalWarning");
                            HiStorage.INSTANCE.deleteCache("LevelWarningData");
                            HiStorage.INSTANCE.deleteCache("LevelWarningDataFirst");
                            return true;
                        }

                        @Override
                        public void onCompleted(@Nullable Boolean aBoolean) {
                            if (aBoolean != null && aBoolean) {
                                // Reads the field at completion time, so if another type arrived
                                // while the deletion ran, the newer type is the one applied.
                                earlyWarningNormalFragmentViewService.setEarlyWarningMapSwitch(warningType);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 预警等级选择结果
     * @param levelWarningSelectedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LevelWarningSelectedH5ToNative(LevelWarningSelectedEvent levelWarningSelectedEvent){
        // Only the event is checked, not the service, so this handler relies on setup having
        // finished.
        if (ObjectUtils.isNotEmpty(levelWarningSelectedEvent)){
            earlyWarningNormalFragmentViewService.levelWarningSelectedH5ToNative(levelWarningSelectedEvent);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGotoSetting(InitDataSuccessEvent goToSettingEvent) {
        if (ObjectUtils.isNotEmpty(goToSettingEvent)){
            // Repeats initData's setup and also calls initMapView and initWebViewPage directly,
            // covering the case where initView's completion found no service to initialise.
            if (goToSettingEvent.isOrNot()){
                Objects.requireNonNull(getActivity());
                mapViewMap = ((NormalMainActivity) getActivity()).normalViewService.getMapViewList();
                if (MapUtils.isNotEmpty(mapViewMap)){
                    mapView = mapViewMap.get("EarlyWarningNormalFragment");

                    if (mapView!=null){
                        ll_early_warning_map.addView(mapView);

                        earlyWarningNormalFragmentViewService = new EarlyWarningNormalFragmentViewService(mContext,
                                mapView,
                                fl_web_content,
                                map_location,
                                (AppCompatActivity) getActivity(),
                                ll_content_view,
                                ll_early_warning_map,
                                card_view,
                                lv_view,
                                layout_tip_title,
                                iv_professional_warning,
                                iv_legend_view,
                                iv_none_early_warning_dlyj,
                                iv_none_early_warning);

                        //地图操作监听器
                        mapOperateListener = new MapOperateListener(card_view,iv_legend_view,mapView,this);

                        mapLocationRefreshService = new MapLocationRefreshService(mContext,earlyWarningNormalFragmentViewService.getScope());

                        earlyWarningNormalFragmentViewService.initMapView();
                        earlyWarningNormalFragmentViewService.initWebViewPage();


                    }

                }
            }
        }

    }

    /**
     * 雨时间轴选择结果
     * @param rainTimeSelectedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rainTimeSelectedH5ToNative(RainTimeSelectedEvent rainTimeSelectedEvent){
        // Forwards the selected rain time with false as the second argument; like the level
        // handler it does not check the service for null.
        earlyWarningNormalFragmentViewService.rainTimeSelectedH5ToNativeResult(rainTimeSelectedEvent.getRainTime(),false);

    }

    /**
     * 动态预警点击事件
     * @param dynamicWarningClickEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDynamicWarningClick(DynamicWarningClickEvent dynamicWarningClickEvent){

    }

    /**
     * 专业预警等级选择
     * @param professionalWarningEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProfessionalWarningClick(ProfessionalWarningEvent professionalWarningEvent){

        if (earlyWarningNormalFragmentViewService!=null){
            // The save is handed to HiExecutor and the delegate call below does not wait for it to
            // finish.
            HiExecutor.INSTANCE.execute(9,()-> HiStorage.INSTANCE.saveCache("ProfessionalWarning",professionalWarningEvent.getWarningLevel()));
            earlyWarningNormalFragmentViewService.getProfessionalWarningClick(professionalWarningEvent);
        }
    }

    /**
     * 实时预警属性过滤查询安全隐患结果
     * @param realTimeEarlyWarningEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RealTimeEarlyWarning(RealTimeEarlyWarningEvent realTimeEarlyWarningEvent){
        String requestInfo = realTimeEarlyWarningEvent.getRequestInfo();
        if (StringUtils.isNotEmpty(requestInfo)){
            // Parses the request as JSON and keeps its "attfilter" value, which is null when the
            // key is absent; text that is not valid JSON makes the parse throw.
            attFilter = JSON.parseObject(requestInfo).getString("attfilter");

            HiExecutor.INSTANCE.execute(9,()-> HiStorage.INSTANCE.saveCache("AttFilter",attFilter));

            Rectangle2D divisionsRectangle2D = null;


            // After a statistics click, the stored division table decides the query bounds; before
            // any click, the user's own division bounds are used.
            if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)){
                divisionsRectangle2D = GetUserDivisionsSpaceManage.INSTANCE.getDivisionsRectangle2D(administrativeDivisionsTable);
            }else {
                divisionsRectangle2D = GetUserDivisionsSpaceManage.INSTANCE.getUserAdministrativeDivisionsRectangle2D(mContext);
            }

            Pair<Boolean, EarlyWarningThin> readConfig = ReadConfigure.INSTANCE.readConfig();
            if (readConfig!=null) {
                // The configuration's first value chooses between a thinned hidden-danger query,
                // which needs the bounds and thin level, and a short-term query, which needs only
                // the filter; a null configuration sends nothing.
                if (readConfig.getFirst()) {
                    earlyWarningNormalFragmentViewService.getHiddenDangerThinToServer().getHiddenDangerThin(divisionsRectangle2D, readConfig.getSecond().getThinLevel(), attFilter);
                }else {
                    earlyWarningNormalFragmentViewService.getShortTermToServer().getShortTermToServer(attFilter);
                }
            }
        }
    }


    /**
     * Written by realTimeWarningStatisticsClickH5ToNative and read by RealTimeEarlyWarning; null
     * until the first statistics click.
     */
    private AdministrativeDivisionsTable administrativeDivisionsTable;
    /**
     * 实时预警统计视图点击
     * @param realTimeWarningStatisticsEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimeWarningStatisticsClickH5ToNative(RealTimeWarningStatisticsEvent realTimeWarningStatisticsEvent){
        realTimeWarningStatisticsEvent.getType();
        Rectangle2D rectangle2D = realTimeWarningStatisticsEvent.getRectangle2D();

        // The map is moved to the clicked rectangle before any checks, so it moves even when no
        // query follows.
        mapView.getMapControl().getMap().setCenter(rectangle2D.getCenter());
        mapView.getMapControl().getMap().setViewBounds(rectangle2D);
        mapView.getMapControl().getMap().refresh();
        mapView.refresh();

        // Kept so that a later attribute-filter event queries within this division instead of the
        // user's division.
        administrativeDivisionsTable =realTimeWarningStatisticsEvent.getAdministrativeDivisionsTable();

         //拼接请求实时预警统计接口码
        String divisionsLikeCode = UserDivisionsUtils.Companion.getInstance().getDivisionsLikeCode(realTimeWarningStatisticsEvent.getAdministrativeDivisionsTable());
        // An empty division code stops here and leaves attFilter and the caches unchanged.
        if (StringUtils.isNotEmpty(divisionsLikeCode)){

            Pair<Boolean, EarlyWarningThin> readConfig = ReadConfigure.INSTANCE.readConfig();
            if (readConfig!=null){
                //汇总所有属性的过滤条件
                attFilter =    readConfig.getSecond().getRealTimeWarningDefault()  +  " '%"+divisionsLikeCode+"%'";
                HiExecutor.INSTANCE.execute(9,()-> HiStorage.INSTANCE.saveCache("AttFilter",attFilter));

                //调用接口，获取结果

                if (readConfig.getFirst()) {
                    // Queries with the clicked rectangle itself, not with bounds derived from the
                    // stored division table.
                    earlyWarningNormalFragmentViewService.getHiddenDangerThinToServer().getHiddenDangerThin(rectangle2D, readConfig.getSecond().getThinLevel(),attFilter);
                }else {
                    earlyWarningNormalFragmentViewService.getShortTermToServer().getShortTermToServer(attFilter);
                }
            }
        }


    }

    /**
     * 首页地图的加载完成的回调
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMapComplete(MapLoadCompleteEvent mapLoadCompleteEvent) {
        if (mapLoadCompleteEvent.getComplete()) {
            LogUtil.e("====接收到地图加载完成的回调====");
            // Default data is loaded only while the page is visible and the initial warning type 1
            // is still selected; after any switch to another type, map-load events are ignored.
            if (!isHidden && warningType == 1) {
                earlyWarningNormalFragmentViewService.loadDefaultData(mapLoadCompleteEvent);
            }
        }
    }



    /**
     * Defaults to false, so before the first hide or show change the page counts as visible for
     * map loading and location updates.
     */
    private boolean isHidden;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Updated before the permission check, so visibility is tracked even when the map work
        // below is skipped.
        isHidden=hidden;

        storageGranted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        phoneStateGranted = PermissionUtils.isGranted("android.permission.READ_PHONE_STATE");
        if (storageGranted&&phoneStateGranted){
            if (hidden) {
                LogUtil.e("----EarlyWarningNormalFragment隐藏----");
                Objects.requireNonNull(getActivity());
                ((NormalMainActivity)(getActivity())).LastPageName = "EarlyWarningNormalFragment";
                // Detaching on hide frees the map view's parent slot so the add on show does not
                // fail with an existing parent.
                if (mapView != null) ll_early_warning_map.removeView(mapView);

                // Stops this page, keyed by class name, from following location updates while
                // hidden.
                if (mapLocationRefreshService != null) mapLocationRefreshService.setDataStoreValue(getClass().getName(),false);

            } else {
                LogUtil.e("------EarlyWarningNormalFragment显示----");
                if (mapView != null) ll_early_warning_map.addView(mapView);
            }
        }

    }


    /**
     * 地图操作的回调
     * @param rectangle2D
     * @param mEarlyWarningThin
     */
    @Override
    public void getMapChangeResult(Rectangle2D rectangle2D, EarlyWarningThin mEarlyWarningThin) {
        // Called through MapOperateListener when the map's parameters change, which only happens
        // while warning type 3 or 4 is selected.
        if (ObjectUtils.isNotEmpty(mEarlyWarningThin)){
            // Builds the default filter from the user's own division only once; the result is kept
            // in the field but not cached, and later calls reuse it.
            if (StringUtils.isEmpty(attFilter)){//当用户没有点击实时预警统计时，attFilter为空
                AdministrativeDivisionsTable userDivisions = UserDivisionsUtils.Companion.getInstance().getUserDivisions(mContext);
                if (ObjectUtils.isNotEmpty(userDivisions)){
                    String divisionsLikeCode = UserDivisionsUtils.Companion.getInstance().getDivisionsLikeCode(userDivisions);
                    if (StringUtils.isNotEmpty(divisionsLikeCode)){
                        String strCode =  mEarlyWarningThin.getRealTimeWarningDefault()  + " '%"+divisionsLikeCode+"%'";

                        attFilter = strCode;

                    }
                }
            }

            // Still queries when no filter could be built, in which case attFilter is passed as
            // null or empty.
            earlyWarningNormalFragmentViewService.getHiddenDangerThinToServer().getHiddenDangerThin(rectangle2D,mEarlyWarningThin.getThinLevel(),attFilter);
        }

    }



    //---------------------------------------广播---------------------------------------
    @Override
    protected List<String> addAction() {
        // Declares the single broadcast action this fragment listens for; registration itself
        // happens in AppFragment.
        List<String> strings = new ArrayList<>();
        strings.add("ACTION_REAL_TIME_LOCATION");
        return strings;
    }
    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_REAL_TIME_LOCATION":
                try {
                    // The extra is cast to LocationGpsEvent; a cast failure or any other exception
                    // is caught and printed below.
                    LocationGpsEvent locationGpsEvent = (LocationGpsEvent) intent.getSerializableExtra("LocationGpsEvent");//实时定位数据接口
                    if (ObjectUtils.isNotEmpty(locationGpsEvent)) {
                        if (!isHidden){
                            // Only a visible page passes the new position on, built with longitude
                            // as x and latitude as y.
                            mapLocationRefreshService.getDataStoreResult(mapView,getClass().getName(),new Point2D(locationGpsEvent.getLng(), locationGpsEvent.getLat()));

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Without an exception, control falls through into default, which only breaks.
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if setup built the service; the EventBus unregister below always runs
        // and matches the register in initData.
        if (earlyWarningNormalFragmentViewService!=null){
            earlyWarningNormalFragmentViewService.cancelScope();
            earlyWarningNormalFragmentViewService.getTrackingLayer().clear();
        }

        EventBusUtils.unregister(this);
    }
}
