/*
 * Loads a hidden danger point's details into views supplied by the caller and wires up the list,
 * phone-call and follow-state behaviour. initView stores the views first. getDetailsInfo then
 * either asks GetDetailsByIdService to look the point up by TYBH, which answers through the
 * GetQueryDetailsById callbacks on this object, or goes straight to
 * ProfessionalWarningDetailsControlService with the constructor's data. The assembled title,
 * personnel and detail rows fill the header views and two lists. The title's id, staffAttentionId
 * and geometry are kept for later follow events and navigation, so initView must run before any
 * data arrives.
 */
package com.torrerio.inquiremodule.service

import android.Manifest
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.torrerio.data.Geometry
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.inquiremodule.api.GetProfessionalDetailsResult
import com.torrerio.inquiremodule.api.GetQueryDetailsById
import com.torrerio.inquiremodule.entity.obj.DetailsPersonnelData
import com.torrerio.inquiremodule.entity.obj.DetailsTitleData
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import io.reactivex.rxjava3.core.Observable

/**
 * @Description:隐患详情视图加载服务，该类不做具体业务功能实现，只负责加载和自业务无关的视图
 */
class HiddenQueryDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getCurWarningData: HiddenDangerPointData?,
    private val schemaInfoData: SchemaInfoData,
    private val TYBH: String?, //统一编号，该类的作用就是通过统一编号直接查询到安全风险隐患的详情
    private val name: String?
) : AppService(mContext), GetQueryDetailsById {


    /**
     * Delegates to the map-info service created for this context and map view, passing null for
     * both arguments.
     */
    fun initShowMap() {
        getShowMapInfoService.getShowMapInfo(null, null)
    }


    //具体视图
    private var lvDetails: ContentListView? = null
    /**
     * These views stay null until initView runs. The header setters use ?. and skip the update
     * while a view is null, but the list fills use !! and would throw.
     */
    private var lvPersonCharge: ContentListView? = null
    private var monitoringPointsName: TextView? = null
    private var monitoringPointsNumber: TextView? = null
    private var monitoringPointsAddress: TextView? = null
    private var monitoringType: TextView? = null
    private var ivFavorites: ImageView? = null
    private var ivFavoritesBottom: ImageView? = null

    /**
     * Filled from the title data on each load, so it is null until the first successful load.
     */
    var id: String? = null

    /**
     * Set by each load, and replaced by the outcome of every add-follow event in
     * getAttentionInfoEvent.
     */
    var staffAttentionId: String? = null

    /**
     * Read by navigation, which does nothing while this is still empty.
     */
    var geometry: Geometry? = null

    val getShowMapInfoService = GetShowMapInfoUtils.getInstance()
        .getShowMapInfoService(mContext, mapView)

    val followService = FollowService(mContext)

    private val professionalWarningDetailsControlService =
        ProfessionalWarningDetailsControlService(mContext, getCurWarningData, schemaInfoData)

    private val callOutService = CallOutService(mContext, mapView)

    private val mapViewByQueryService = MapViewByQueryService(mContext)

    /**
     * Passes this object as the callback, so server results come back through
     * getQueryHiddenDangerPointData.
     */
    private val getDetailsByIdService = GetDetailsByIdService(mContext, this)


    /**
     * @Description 初始化控件
     */
    fun initView(
        lvPersonCharge: ContentListView,
        lvDetails: ContentListView,
        monitoringPointsName: TextView,
        monitoringPointsNumber: TextView,
        monitoringPointsAddress: TextView,
        monitoringType: TextView,
        ivFavorites: ImageView,
        ivFavoritesBottom: ImageView
    ) {
        this.lvDetails = lvDetails
        this.lvPersonCharge = lvPersonCharge
        this.monitoringPointsName = monitoringPointsName
        this.monitoringPointsNumber = monitoringPointsNumber
        this.monitoringPointsAddress = monitoringPointsAddress
        this.monitoringType = monitoringType
        this.ivFavorites = ivFavorites
        this.ivFavoritesBottom = ivFavoritesBottom

        // Hands scrolling to the parent only when the list is already at its top;
        // canScrollVertically(-1) is false exactly then.
        lvDetails.setOnTouchListener { v, event ->
            //判断当前滚动列表是否到顶，到顶时允许父控件拦截触摸事件
            if (!lvDetails.canScrollVertically(-1)) {
                lvDetails.requestDisallowInterceptTouchEvent(false)
            } else {
                //让父控件不拦截触摸事件，避免父布局ScrollLayout影响LisView滑动
                lvDetails.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // clicks as usual.
            false
        }
    }

    /**
     * @Description 获取详情数据
     */
    fun getDetailsInfo() {
        // A null or empty TYBH skips the server lookup and builds the page from the
        // HiddenDangerPointData given to the constructor.
        if (StringUtils.isNotEmpty(TYBH)) {
            getDetailsByIdService.getDetailsDataByServer(schemaInfoData, TYBH!!)
        } else {
            getHiddenDangerPointDetails()
        }
    }

    /**
     * @Description 获取隐患点详情
     */
    private fun getHiddenDangerPointDetails() {
        professionalWarningDetailsControlService.getAssemblyPageData(object : GetProfessionalDetailsResult {
            override fun getProfessionalDetailsResult(
                triple: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?
            ) {
                // An empty or null result leaves every view and the stored id, staffAttentionId
                // and geometry as they were.
                if (ObjectUtils.isNotEmpty(triple)) {
                    //设置title部分的数据
                    setTitleViewByData(triple!!.first)
                    //设置专管人员的数据
                    DetailsViewSetDataUtils.setPersonnel(
                        mContext,
                        triple.second,
                        lvPersonCharge!!
                    )
                    //设置隐患信息的数据
                    DetailsViewSetDataUtils.setDetailsInfo(mContext, triple.third, lvDetails!!)

                    //给各个组件设置事件
                    setViewEvent(triple.second)
                }
            }
        })
    }

    /**
     * @Description 设置头部的数据
     */
    private fun setTitleViewByData(detailsTitleData: DetailsTitleData) {
        id = detailsTitleData.id
        staffAttentionId = detailsTitleData.staffAttentionId
        geometry = detailsTitleData.geometry
        // The number view shows the city field, not a numeric code.
        monitoringPointsName?.text = detailsTitleData.name
        monitoringPointsNumber?.text = detailsTitleData.city
        // The threats value is shown in the address view.
        if (ObjectUtils.isNotEmpty(detailsTitleData.threats)) {
            LogUtil.i("是否是浮点-->>${detailsTitleData.threats is Double}")
            // Only a trailing ".0" is removed; for example, 3.0
            // becomes "3".
            Observable.just(detailsTitleData.threats.toString())//Double型默认带有.0
                .map {
                    if (it.endsWith(".0")) {
                        it.removeSuffix(".0")
                    } else {
                        it
                    }
                }
                .subscribe { monitoringPointsAddress?.text = it }
        } else {
            // An empty threats value shows "0", so the view never keeps an older figure.
            monitoringPointsAddress?.text = 0.toString()
        }

        monitoringType?.text = detailsTitleData.types
        ivFavoritesBottom?.isSelected = detailsTitleData.isAttention
        ivFavorites?.isSelected = detailsTitleData.isAttention

        // Both permissions must already be granted; nothing here requests them, and without them
        // the spatial part is not shown.
        val storageGranted = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phoneStateGranted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)

        if (storageGranted && phoneStateGranted) { //如果授予了外部存储和电话状态权限，则设置空间分析
            DetailsViewSetDataUtils.setSpaceDate(
                detailsTitleData.geometry,
                detailsTitleData.id,
                callOutService,
                mapViewByQueryService,
                mapView
            )
        }
    }

    /**
     * 设置事件
     */
    private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData>) {

        lvPersonCharge?.apply {
            // The click position indexes the list captured at load time, so rows must match that
            // list's order. Rows without a phone do nothing.
            setOnItemClickListener { parent, view, position, id ->
                //拨打电话
                if (StringUtils.isNotEmpty(detailsPersonnelDataList[position].phone)) {
                    CallPhoneUtils.toTipShow(mContext, detailsPersonnelDataList[position].phone!!)
                }
            }
        }
    }

    /**
     * @Description 关注 和 不关注的回调
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // Type 0 is a cancel-follow result and type 1 an add-follow result. Any other type changes
        // nothing.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("取消关注成功")
                } else {
                    ToastTintUtils.error("取消关注失败")
                }

                //取消关注成功时图标不再选中，所以画面上要对结果做取反处理
                ivFavorites?.isSelected = !attentionInfoEvent.isOrNot
                ivFavoritesBottom?.isSelected = !attentionInfoEvent.isOrNot
            }
            1 -> {
                // A missing followInfo clears the stored id, even when the add is reported as
                // successful.
                staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                    attentionInfoEvent.followInfo!!.staffAttentionId
                } else {
                    null
                }
                if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("添加关注成功")
                } else {
                    ToastTintUtils.error("添加关注失败")
                }

                ivFavorites?.isSelected = attentionInfoEvent.isOrNot
                ivFavoritesBottom?.isSelected = attentionInfoEvent.isOrNot
            }
        }
    }

    override fun getQueryHiddenDangerPointData(
        schemaInfoData: SchemaInfoData?,
        hiddenDangerPointData: HiddenDangerPointData?
    ) {
        // Both values must be present. Otherwise the server answer is dropped and the views are
        // left unchanged.
        if (ObjectUtils.isNotEmpty(schemaInfoData) && ObjectUtils.isNotEmpty(hiddenDangerPointData)) {
            // The control service is updated before the reload, because
            // getHiddenDangerPointDetails builds its page from these stored values.
            this.professionalWarningDetailsControlService.schemaInfoData = schemaInfoData!!
            this.professionalWarningDetailsControlService.getCurWarningData = hiddenDangerPointData!!
            getHiddenDangerPointDetails()
        }
    }

    /**
     * @Description 导航
     */
    fun navigation() {
        // The geometry comes from the latest title load. Before any load this does nothing.
        if (ObjectUtils.isNotEmpty(geometry)) {
            // Uses the DetailsViewSetDataUtils from the professional warning module package, not
            // the one used for the list fills above.
            com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils.navigationToGeometry(
                geometry!!,
                mContext
            )
        }
    }

    override fun getQueryMonitoringPointsData(
        schemaInfoData: SchemaInfoData?,
        monitoringPointsData: MonitoringPointsData?
    ) {
        TODO("Not yet implemented")
    }

}
