/*
 * Drives the detail page for a single hidden-danger point. It checks runtime permissions, brings
 * up the map, loads the point's title, personnel and collected-information data, and binds them to
 * views the host passes in. initView must run before any data arrives, because the loader
 * dereferences the stored list views with !!. When TYBH is non-empty, data comes through
 * HiddenDangerPointQueryService, which calls back into getHiddenDangerPointQueryResult before the
 * shared loader runs. Otherwise the loader uses the point and schema data given to the
 * constructor. The id, staffAttentionId and geometry fields are filled from the loaded title data
 * and then read by attention handling and navigation.
 */
package com.torrerio.professionalwarningmodule.service

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.data.Geometry
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.api.GetHiddenDangerPointQueryResult
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsResult
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.download.PageDownloadViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

import kotlin.Pair
import kotlin.Triple

/**
 * 功能描述：隐患点详情页view逻辑处理类
 */
class HiddenDangerPointDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getCurWarningData: HiddenDangerPointData?,
    private val schemaInfoData: SchemaInfoData?,
    private val TYBH: String?,
    private val name: String?
) :
    AppService(mContext), GetHiddenDangerPointQueryResult {

    //隐患点编号
    var id: String? = null

    //是否关注的id
    var staffAttentionId: String? = null
    /**
     * Set only by setTitleViewByData; while it is still null, navigation does nothing.
     */
    var geometry : Geometry? =null

    //监测名称
    private var monitoringPointsName: TextView? = null

    //监测编号
    private var monitoringPointsNumber: TextView? = null

    //监测地址
    private var monitoringPointsAddress: TextView? = null

    //监测类型
    private var monitoringType: TextView? = null

    //列表View（隐患点内部采集信息）
    private var lvDetails: ListView? = null

    //列表View（负责人）
    private var lvPersonCharge: ContentListView? = null

    //是否关注View
    private var ivFavorites: ImageView? = null

    //是否关注Bottom
    private var ivFavoritesBottom: ImageView? = null

    //地图服务模型
    val getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    val followService = FollowService(mContext)

    //页面详情逻辑处理
    private val professionalWarningDetailsControlService =
        ProfessionalWarningDetailsControlService(mContext, getCurWarningData, schemaInfoData, null, null, null, null)

    //地图标绘逻辑处理文件
    private val callOutService = CallOutService(mContext, mapView)

    //空间查询
    private val mapViewByQueryService = MapViewByQueryService(mContext)

    //工程隐患点的查询服务
    private val hiddenDangerPointQueryService = HiddenDangerPointQueryService(mContext, TYBH, name, this)
    /**
     * Used only on the permission-request path, to open the workspace before the map and details
     * are loaded.
     */
    private val initializationService = InitializationService(mContext)
    /**
     * Hosts the progress dialog shown during engine initialization; initBaseData dismisses it in
     * the callback whatever the outcome.
     */
    val pageDownloadViewService = PageDownloadViewService(mContext)
    /**
     * Assigned in initView; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Entry point for loading the page. Location is not needed to continue: storage and
     * phone-state grants alone lead straight to the map and the details. All three permissions are
     * requested only when one of those two is missing.
     */
    fun initPermission() {
        var locationPermission = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val readExternalStoragePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val callPermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        if (locationPermission && readExternalStoragePermission && callPermission) {
            initShowMap()
            getDetailsInfo()
        } else if (readExternalStoragePermission && callPermission) {
            initShowMap()
            getDetailsInfo()
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {
        val permission = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        // On grant, control goes through initBaseData, which initializes the workspace before
        // showing the map. On refusal only an error toast is shown, and no map or detail data is
        // loaded.
        PerMissionUtils.requestPermissionsList(
            mContext,
            permission, object : MPerMissionCallBack {
                override fun getPerMission(isAllow: Boolean) {
                    if (isAllow) {
                        initBaseData()
                    } else {
                        ToastTintUtils.error(
                            "权限未允许，地图暂无法使用"
                        )
                    }
                }
            })
    }

    /**
     * 功能描述：初始化基础地图服务
     */
    private fun initBaseData() {
        // The dialog stays up until initialization reports back. Map and details then load only
        // when status is true; a false status leaves the page empty.
        pageDownloadViewService.showPageDownload()
        val tvTitle: TextView? = pageDownloadViewService.tvTitle
        tvTitle?.text = "正在初始化地图引擎"
        initializationService.initialization(object : OpenWorkspaceInterface {
            override fun getOpenWorkspaceState(status: Boolean) {
                pageDownloadViewService.baseDialog.dismiss()
                if (status) {
                    initShowMap()
                    getDetailsInfo()
                }
            }
        })
    }

    /**
     * 功能描述：初始化View
     * @param lvPersonCharge ListView    负责人
     * @param lvDetails ListView     隐患点内部采集信息
     * @param monitoringPointsName TextView   监测名称
     * @param monitoringPointsNumber TextView  监测编号
     * @param monitoringPointsAddress TextView  监测地址
     * @param monitoringType TextView  监测类型
     * @param ivFavorites ImageView  是否关注
     */
    fun initView(
        lvPersonCharge: ContentListView,
        lvDetails: ListView,
        monitoringPointsName: TextView,
        monitoringPointsNumber: TextView,
        monitoringPointsAddress: TextView,
        monitoringType: TextView,
        ivFavorites: ImageView,
        ivFavoritesBottom: ImageView,
        svScrollView: NestedScrollView, layoutTipTitle : LayoutTipTitle,llDetailsContent : LinearLayout
    ) {
        // The views are kept as fields because the data that fills them arrives later, through
        // asynchronous callbacks.
        this.lvDetails = lvDetails
        this.lvPersonCharge = lvPersonCharge
        this.monitoringPointsName = monitoringPointsName
        this.monitoringPointsNumber = monitoringPointsNumber
        this.monitoringPointsAddress = monitoringPointsAddress
        this.monitoringType = monitoringType
        this.ivFavorites = ivFavorites
        this.ivFavoritesBottom = ivFavoritesBottom
         bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // This reads the behavior's current state rather than newState. Dragging, settling
                // and hidden states leave the tip title's drop/pull indicator as it was.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        })
    }

    /**
     * 功能描述：初始化地图
     */
    private fun initShowMap() {
        getShowMapInfoService.getShowMapInfo(null,null)
    }

    /**
     * 功能描述：获取详情信息
     */
    private fun getDetailsInfo() {
        //有统一编号时先查询隐患点服务
        if (StringUtils.isNotEmpty(TYBH)) {
            // This call is asynchronous. Its result arrives in getHiddenDangerPointQueryResult,
            // which replaces the schema and point data before the details are built.
            hiddenDangerPointQueryService.getServerByHiddenDanger()
        }
        //否则直接使用传入的隐患点数据
        else {
            // Builds the page from the point and schema data given to the constructor, unchanged.
            getHiddenDangerPointDetails()
        }
    }

    /**
     * 隐患点数据获取
     */
    private fun getHiddenDangerPointDetails() {
        professionalWarningDetailsControlService.getAssemblyPageData(object : GetProfessionalDetailsResult {
            override fun getProfessionalDetailsResult(triple: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                // A null or empty result leaves every view untouched and installs no click
                // listener on the personnel list.
                if (ObjectUtils.isNotEmpty(triple)) {
                    //获取标题数据
                    val detailsTitleData = triple!!.first
                    setTitleViewByData(detailsTitleData)
                    //获取负责人数据
                    val detailsPersonnelDataList = triple.second
                    // The !! throws if initView has not been called before the result arrives.
                    DetailsViewSetDataUtils.setPersonnel(mContext, detailsPersonnelDataList, lvPersonCharge!!)
                    //隐患点内部采集信息
                    val hiddenDangerPointDetailsDataList = triple.third
                    DetailsViewSetDataUtils.setDetailsInfo(mContext, hiddenDangerPointDetailsDataList, lvDetails!!)
                    // The listener receives the same list that was passed to setPersonnel, so a
                    // clicked position indexes the rows as shown.
                    setViewEvent(detailsPersonnelDataList)
                }
            }
        })
    }

    /**
     * 设置标题数据
     */
    private fun setTitleViewByData(detailsTitleData: DetailsTitleData) {
        // These three values are what navigation and the attention handling rely on after loading.
        id = detailsTitleData.id
        staffAttentionId = detailsTitleData.staffAttentionId
        geometry = detailsTitleData.geometry
        //监测名称
        monitoringPointsName?.text = detailsTitleData.name
        //编号
        monitoringPointsNumber?.text = detailsTitleData.city + detailsTitleData.county
        //地址
        if (ObjectUtils.isNotEmpty(detailsTitleData.threats)) {
            // Observable.just with no scheduler emits on the subscribing thread, so the text is
            // set before this method continues. The threats value is turned into text with ".0"
            // removed; for example 12.0 becomes "12".
            Observable.just(detailsTitleData.threats.toString()).map {
                if (it.endsWith(".0")) {
                    it.removeSuffix(".0")
                } else {
                    it
                }
            }.subscribe {
                monitoringPointsAddress?.text = it
            }
        } else {
            // Null or empty threats display as "0".
            monitoringPointsAddress?.text = "0"
        }
        //类型
        monitoringType?.text = detailsTitleData.types
        //是否关注
        ivFavoritesBottom?.isSelected = detailsTitleData.isAttention
        // Both favorites icons show the same attention state.
        ivFavorites?.isSelected = detailsTitleData.isAttention

        val readExternalStoragePermission = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val callPermission = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
        //有存储和电话权限时设置空间数据
        if (readExternalStoragePermission && callPermission) {
            // The point is drawn on the map only when storage and phone-state permissions are both
            // granted, the same pair that initPermission requires before loading.
            DetailsViewSetDataUtils.setSpaceDate(detailsTitleData.geometry,detailsTitleData.id,callOutService,mapViewByQueryService,mapView)
        }

    }

    /**
     * 功能描述：设置View的事件
     */
    private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData>) {
        //ListView负责人点击事件
        lvPersonCharge?.setOnItemClickListener { parent, view, position, id ->
            //如果有电话号码，进行拨打电话
            if (StringUtils.isNotEmpty(detailsPersonnelDataList[position].phone)) {
                // The position indexes detailsPersonnelDataList directly. Entries with an empty
                // phone number do nothing when tapped. The lambda's id parameter shadows the class
                // field id inside this block.
                CallPhoneUtils.toTipShow(mContext, detailsPersonnelDataList[position].phone!!)
            }
        }
    }

    /**
     * 是否关注或取消关注
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // An attentionType of 0 is handled as a cancel result and 1 as an add result; other values
        // are ignored. isOrNot is the success flag.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                //取消关注
                if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("取消关注成功")
                } else {
                    ToastTintUtils.error("取消关注失败")
                }
                // The icons show whether the point is followed. A successful cancel (isOrNot true)
                // gives isSelected false, and a failed cancel leaves both icons selected.
                ivFavorites?.isSelected = !attentionInfoEvent.isOrNot
                ivFavoritesBottom?.isSelected = !attentionInfoEvent.isOrNot
            }
            1 -> {
                // staffAttentionId is replaced whether the add succeeded or not. It becomes null
                // when followInfo is empty.
                staffAttentionId =
                    if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) attentionInfoEvent.followInfo!!.staffAttentionId else null
                if (attentionInfoEvent.isOrNot) {
                    //添加关注成功
                    ToastTintUtils.success("添加关注成功")
                    // A successful add selects both icons; a failed add clears them.
                    ivFavorites?.isSelected = attentionInfoEvent.isOrNot
                    ivFavoritesBottom?.isSelected = attentionInfoEvent.isOrNot
                } else {
                    //添加关注失败
                    ToastTintUtils.error("添加关注失败")
                    ivFavorites?.isSelected = attentionInfoEvent.isOrNot
                    ivFavoritesBottom?.isSelected = attentionInfoEvent.isOrNot

                }
            }
            else -> {
            }
        }
    }




    /**
     * 功能描述：隐患点查询结果
     */
    override fun getHiddenDangerPointQueryResult(pair: Pair<SchemaInfoData?, HiddenDangerPointData?>) {
        val schemaInfoData = pair.first
        val hiddenDangerPointData = pair.second
        // With empty schema data nothing is loaded and the views stay blank. Point data may be
        // null and is still forwarded to the control service.
        if (ObjectUtils.isNotEmpty(schemaInfoData)) {

            // The control service gets the new schema and point data before
            // getHiddenDangerPointDetails reads them.
            professionalWarningDetailsControlService.schemaInfoData = schemaInfoData
            professionalWarningDetailsControlService.getCurWarningData = hiddenDangerPointData
            getHiddenDangerPointDetails()
        }
    }

    fun navigation(){
        // Navigation works only after title data has loaded and supplied a geometry; before that,
        // the call is silently ignored.
        if (ObjectUtils.isNotEmpty(geometry)){
            DetailsViewSetDataUtils.navigationToGeometry(geometry!!,mContext)
        }
    }
}
