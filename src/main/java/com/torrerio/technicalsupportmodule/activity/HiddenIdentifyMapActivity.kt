/*
 * Shows the application's shared MapView for checking identified hidden-danger points. It wires
 * the search box, the location button and real-time location broadcasts to a
 * HiddenIdentifyMapViewService and a MapViewByQueryService. initData builds both services only
 * when the application holds a MapView. Every later call reaches them through safe calls, so
 * without a map those actions do nothing. Once a MapLoadCompleteEvent reports completion, the
 * user's division rectangle, division level and position name decide whether the map is framed,
 * district GeoJSON is queried or a clipped server layer is added. onDestroy empties the map
 * container, closes the map and undoes the EventBus registration made in initData.
 */
package com.torrerio.technicalsupportmodule.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrerio.data.Point2D
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.event.LocationGpsEvent
import com.torrerio.sinfcloud.basecomponent.server.StructureIServerInfo
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetUserDivisionsSpaceManage
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserPositionNameUtils
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationResultCallBack
import com.torrerio.sinfcloud.basecomponent.utils.license.LicenseCertificationUtils
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.sinfcloud.imobile.entity.MapLoadCompleteEvent
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.service.map.HiddenIdentifyMapViewService
import com.torrerio.technicalsupportmodule.utils.GetPositionNameDivisionUtils
import com.torrerio.technicalsupportmodule.utils.GetWhetherUseIServerConfig

import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 隐患点识别核查之Map界面
 */
class HiddenIdentifyMapActivity : AppActivity(), TextView.OnEditorActionListener {
    //地图业务服务
    private  var hiddenIdentifyMapViewService : HiddenIdentifyMapViewService? = null

    //mapView控件
    private  var mapView: MapView? = null

    //根据位置添加标注的服务
    private var mapViewByQueryService :MapViewByQueryService? = null

    //用户输入的搜索信息
    private  var inputInfo:String? = null;


    /**
     * Only touches the window, then returns the layout whose views initData, initView,
     * initViewEvent and onDestroy look up by id.
     */
    override fun initContentCreat(): Int {
        val window: Window = window
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏颜色
        window.statusBarColor = resources.getColor(R.color.them_color)
        return R.layout.activity_hidden_identify_map
    }

    /**
     * The EventBus registration here pairs with the unregister in onDestroy, and mapLoadFinish
     * receives events only while it is active.
     */
    override fun initData() {
        super.initData()
        //EventBus初始化
        EventBusUtils.register(this)
        //使用全局的MapView
        mapView = BaseApplication.getInstance().mapView
        // This null check is the only place either service is created. A missing global MapView
        // leaves both null for the life of the screen, so search, location callouts and the
        // map-load branches all become no-ops.
        if(mapView!=null){
            val mapParentsContainer: LinearLayout = findViewById(R.id.map_parents_container)
            val llContentView: LinearLayout = findViewById(R.id.ll_content_view)

            // The service is given the map and both containers; onDestroy later removes every view
            // from the same map_parents_container.
            hiddenIdentifyMapViewService = HiddenIdentifyMapViewService(
                mContext, mapView!!, mapParentsContainer, llContentView
            )
            mapViewByQueryService = MapViewByQueryService(mContext)
        }
        //后台清除缓存的geometryId
        HiExecutor.execute(9) {
            HiStorage.deleteCache("geometryId")
        }
    }

    /**
     * The map is initialised, the bottom sheet state is set and the list is attached, in that
     * order, all through the service; when initData found no map, all three calls are skipped.
     */
    override fun initView() {
        super.initView()
        hiddenIdentifyMapViewService?.initMapView()
        hiddenIdentifyMapViewService?.setBottomSheetState(false, 1)
        //初始化recyclerview
        val rl_view :RecyclerView = findViewById(R.id.rl_view)
        hiddenIdentifyMapViewService?.initRecyclerView(rl_view)
    }

    override fun initViewEvent() {
        super.initViewEvent()
        val llBack:LinearLayout = findViewById(R.id.ll_back)
        llBack.setOnClickListener {
            //点击标题返回键，关闭当前界面
            finish()
        }

        // The watcher keeps inputInfo equal to the field's full text after every edit, so the
        // search action reads what is shown at submit time. Before any edit, inputInfo stays null.
        val EtSearch:EditText = findViewById(R.id.et_search)
        EtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inputInfo = s.toString()
            }
        })


        EtSearch.setOnEditorActionListener(this)

        //当前位置定位按钮
        val viewLocation :LayoutMapLocation = findViewById(R.id.view_location)
        // The location result is turned into JSON text and parsed back as a list of doubles, and
        // the first two entries become x and y. For example, [113.2, 23.1] gives Point2D(113.2,
        // 23.1). A null or empty result leaves the map unchanged.
        viewLocation.setOnLocationClickListener{
            //获取当前的位置点位信息
            val result = GetLocationUtils.getInstance().getCurrentLocation(mContext)
            if (result != null && result.size > 0) {
                val locations = FastJsonUtils.jsonToList(result.toJSONString()) as List<Double>
                //当前坐标转换
                val point2D = Point2D(locations[0], locations[1])
                refreshMapView(point2D)
            }
        }
    }

    /**
     * Only the search key is consumed (returns true); any other action returns false so the
     * default editor handling runs. The query receives inputInfo, which is null if search is
     * pressed before anything was typed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //根据输入内容查询行政区划
            hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(inputInfo)
            return true
        }
        return false
    }

    /**
     * Delivered on the main thread, where all the map changes below happen. Nothing happens unless
     * the event reports complete and both the division rectangle and the user's divisions are
     * available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mapLoadFinish(mapLoadCompleteEvent: MapLoadCompleteEvent) {
        if (mapLoadCompleteEvent.complete){
            val rectangle =
                GetUserDivisionsSpaceManage.getUserAdministrativeDivisionsRectangle2D(mContext)
            if(rectangle!=null){
                val userDivisions = (UserDivisionsUtils.getInstance().getUserDivisions(mContext))
                userDivisions?.let {
                    val level = it.level
                    // The stored level is mapped to 1, 2 or 3 for the branch below; any other
                    // result falls through to the last case.
                    val userDivisionLevel: Int = UserDivisionsUtils.getInstance().getDivisionLevel(level)
                    //具体业务根据业务区分单独处理
                    // 1 => 省级
                    // 2 => 市级
                    // 3 => 县级
                    val map = mapView?.mapControl?.map
                    // Every level gets the rectangle's centre before branching, and most branches
                    // then also set viewBounds to the same rectangle.
                    map?.center = rectangle.center
                    // Levels 1 and 3 branch further on the user's position name, while level 2
                    // branches only on the server-config flag. Any other level only frames the
                    // rectangle.
                    when (userDivisionLevel) {
                        1 -> {
                            /**
                             * 省级：根据当前用户岗位做对应业务处理
                             *
                             *     1) 省级支撑单位
                             *
                             *     2) 省级支撑小组
                             *
                             *     3) 其余省级岗位用户做裁剪操作
                             */
                            val positionName =
                                UserPositionNameUtils.getInstance()?.getUserPositionName(mContext)
                            // An empty position name at province level stops all loading and shows
                            // an error toast, but the map and view are still refreshed at the end.
                            if(StringUtils.isNotEmpty(positionName)){
                                LogUtil.d("====当前省级用户岗位====>>${positionName}")
                                // The two support roles take the same path: frame the rectangle,
                                // assign the scale and query district GeoJSON with null input. The
                                // scale is assigned after viewBounds, so this later assignment
                                // decides the final scale.
                                if (positionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                        1,
                                        "省级支撑单位")){
                                    //当前岗位：省级支撑单位
                                    val zoom = 0.0000001
                                    map?.viewBounds = rectangle
                                    map?.scale = zoom
                                    hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(
                                        null
                                    )

                                } else if (positionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                        1,
                                        "省级支撑小组")){
                                    //当前岗位：省级支撑小组
                                    val zoom = 0.0000001
                                    map?.viewBounds = rectangle
                                    map?.scale = zoom
                                    hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(
                                        null
                                    )

                                }else{
                                    //其余岗位用户做裁剪操作
                                    val whetherUseIServerConfig = GetWhetherUseIServerConfig.getWhetherUseIServerConfig(
                                        1
                                    )
                                    // With the server config on, the cached result keyed "核查点聚合"
                                    // is dropped first, then a clipped server layer is added for
                                    // the rectangle and the division's adcode. Only after that is
                                    // the map framed. With the config off, the GeoJSON query is
                                    // used instead of the layer.
                                    if (whetherUseIServerConfig) {
                                        //使用地图服务
                                        StructureIServerInfo.deletedCacheResult("核查点聚合")
                                        //打开裁剪图层
                                        hiddenIdentifyMapViewService?.hiddenIdentifyIServer?.addServerLayer(
                                            rectangle,
                                            it.adcode
                                        )
                                        val zoom = 0.0000001
                                        map?.viewBounds = rectangle
                                        map?.scale = zoom
                                    } else {
                                        //不使用地图服务
                                        val zoom = 0.0000001
                                        map?.viewBounds = rectangle
                                        map?.scale = zoom
                                        hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(
                                            null
                                        )
                                    }
                                }

                            }else{
                                LogUtil.e("=====当前用户岗位为空======")
                                ToastTintUtils.error("当前登录用户岗位为空")
                            }
                        }
                        2 -> {
                            //市级
                            val whetherUseIServerConfig = GetWhetherUseIServerConfig.getWhetherUseIServerConfig(
                                2
                            )
                            // At city level with the server config on, the layer is added but
                            // viewBounds is not set, so the map keeps only the centre assigned
                            // above.
                            if (whetherUseIServerConfig) {
                                //使用地图服务
                                StructureIServerInfo.deletedCacheResult("核查点聚合")
                                hiddenIdentifyMapViewService?.hiddenIdentifyIServer?.addServerLayer(
                                    rectangle,
                                    it.adcode
                                )
                            } else {
                                //不使用地图服务
                                map?.viewBounds = rectangle
                                hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(null)
                            }
                        }
                        // At county level, the county support unit always frames the map and runs
                        // the GeoJSON query. Other posts act only when the server config is off;
                        // with it on, nothing is loaded in this branch.
                        3 -> {
                            //县级
                            val positionName =
                                UserPositionNameUtils.getInstance()?.getUserPositionName(mContext)
                            if(StringUtils.isNotEmpty(positionName)){
                                LogUtil.d("====当前县级用户岗位====>>${positionName}")
                                if (positionName == GetPositionNameDivisionUtils.getPositionNameDivision(
                                        3,
                                        "县级支撑单位")){
                                    map?.viewBounds = rectangle
                                    hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(null)
                                }else{
                                    val whetherUseIServerConfig = GetWhetherUseIServerConfig.getWhetherUseIServerConfig(
                                        3
                                    )
                                    if (whetherUseIServerConfig) {
                                        //使用地图服务时此处不做处理
                                    } else {
                                        //不使用地图服务
                                        map?.viewBounds = rectangle
                                        hiddenIdentifyMapViewService?.hiddenIdentifyServerQuery?.getDistrictsGeoJson(null)
                                    }
                                }

                            }else{
                                LogUtil.e("=====当前用户岗位为空======")
                                ToastTintUtils.error("当前登录用户岗位为空")
                            }

                        }
                        else -> {
                            //其余级别仅设置显示范围
                            map?.viewBounds = rectangle
                        }
                    }
                    // The map and then the view are refreshed once after whichever branch ran, so
                    // all changes above are shown together.
                    map?.refresh()
                    mapView?.refresh()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }
    /**
     * When the screen returns from the background, the license is certified again, but only if
     * both permissions are granted. A successful result creates a MapView only when none is held;
     * a failed result or a missing permission changes nothing.
     */
    override fun onRestart() {
        super.onRestart()
        LogUtil.e("===在此处需要重新判断进行imobile初始化工作===")
        val  PERMISSIONS_STORAGE = arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        );
        if (PermissionUtils.isGranted(
                PERMISSIONS_STORAGE[0],
                PERMISSIONS_STORAGE[1]
            )
        ) {
            LicenseCertificationUtils.licenseCertification(
                mContext,
                object : LicenseCertificationResultCallBack {
                    override fun getLicenseCertificationResult(state: Boolean) {
                        if (state) {
                            if (null == mapView) {
                                mapView = MapView(
                                    mContext
                                )
                            }
                        }
                    }
                })
        }
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onStop() {
        super.onStop()
        //此时说明程序在后台运行
        LogUtil.e("===此时说明程序在后台运行===")
    }

    /**
     * Subscribes this screen to the real-time location action, the only action onAppReceive
     * handles.
     */
    override fun addAction(): MutableList<String>? {
        val addAction: MutableList<String> = ArrayList()
        addAction.add("ACTION_REAL_TIME_LOCATION") //实时定位
        return addAction
    }

    /**
     * A missing or wrongly typed extra is caught, leaves locationGpsEvent null and adds no
     * callout. Otherwise the fix becomes Point2D(lng, lat) and a callout is placed at that point
     * on mapView.
     */
    override fun onAppReceive(context: Context?, intent: Intent?) {
        super.onAppReceive(context, intent)
        val action = intent?.action
        if (StringUtils.isNotEmpty(action)) {
            when (action) {
                "ACTION_REAL_TIME_LOCATION" -> {
                    var locationGpsEvent: LocationGpsEvent? = null
                    try {
                        locationGpsEvent =
                            intent!!.getSerializableExtra("LocationGpsEvent") as LocationGpsEvent
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (ObjectUtils.isNotEmpty(locationGpsEvent)) {
                        locationGpsEvent?.let { it ->
                            val lng = it.lng
                            val lat = it.lat
                            val point2D = Point2D(lng, lat)

                            mapViewByQueryService?.addCallOutByLocation(mapView, point2D)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The container is emptied first, so it no longer holds any child views while the map is
        // being closed.
        val mapParentsContainer: LinearLayout = findViewById(R.id.map_parents_container)
        mapParentsContainer.removeAllViews()
        if (mapView != null) {
            val map = mapView!!.mapControl.map
            val layers = map.layers
            // Layers are cleared and the map is closed and disposed only when at least one layer
            // exists; a map with no layers is not closed here.
            if (layers.count > 0) {
                layers.clear()
                map.close()
                map.dispose()
            }
        }
        // Cancelling the service scope and unregistering from EventBus come last, so no map-load
        // event can reach this screen after teardown.
        hiddenIdentifyMapViewService?.scopeCancel()
        EventBusUtils.unregister(this)
    }
    /**
     * After the normal finish, the task is sent to the back. With false, Android moves it only
     * when this activity is the root of its task.
     */
    override fun finish() {
        super.finish()
        //当前界面退到后台
        moveTaskToBack(false)
    }


    /**
     * 刷新mapView位置信息
     * @param center 中心点
     */
    private fun refreshMapView(center: Point2D) {
        //设置中心点
        mapView?.mapControl?.map?.center = center

        //重新定位
        mapView?.mapControl?.panTo(center, 1)

        // Used by the location button: the centre is set directly, then panned to, and the map and
        // view are refreshed so the move is drawn.
        mapView?.mapControl?.map?.refresh()
        mapView?.refresh()
    }
}
