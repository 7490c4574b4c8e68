/*
 * Drives a monitoring-point detail page over a map: it binds caller-supplied views and a bottom
 * sheet, loads the point's title, responsible staff and detail rows through
 * ProfessionalWarningDetailsControlService, and fills the views from that result. The title step
 * also records id, staffAttentionId and geometry, which later drive map positioning, attention
 * updates and navigation. initView must run before getDetailsInfo, because the result callback
 * writes into the views it stores and asserts that the list views are non-null. Attention events
 * from elsewhere only flip the two favorite icons and may replace staffAttentionId.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.data.Geometry
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.adapter.ResponsibleAdapter
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsResult
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class MonitoringPointsDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getCurWarningData: MonitoringPointsData?,
    private val schemaInfoData: SchemaInfoData?
) : AppService(mContext) {

    /**
     * View references stay null until initView supplies them; text and icon setters use ?. and are
     * skipped if initView was not called, while the list views are asserted non-null.
     */
    private var lvDetails: ListView? = null
    private var lvPersonCharge: ListView? = null
    private var monitoringPointsName: TextView? = null
    private var monitoringPointsNumber: TextView? = null
    private var monitoringPointsAddress: TextView? = null
    private var monitoringType: TextView? = null
    private var ivFavorites: ImageView? = null
    private var ivFavoritesBottom: ImageView? = null

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    //获取展示查询服务
    val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance()
        .getShowMapInfoService(mContext, mapView)
    /**
     * Filled from the loaded title data; staffAttentionId is also replaced by attention events of
     * type 1.
     */
    var id: String? = null
    var staffAttentionId: String? = null
    val followService: FollowService = FollowService(mContext)
    /**
     * Stays null until details load, so navigation does nothing before then.
     */
    var geometry: Geometry? = null

    //定位回调
    private val callOutService: CallOutService = CallOutService(mContext, mapView)

    //视图调用
    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext)

    //控制页面数据服务
    private val professionalWarningDetailsControlService: ProfessionalWarningDetailsControlService =
        ProfessionalWarningDetailsControlService(
            mContext,
            null,
            schemaInfoData,
            null,
            null,
            getCurWarningData,
            null
        )

    /**
     * 显示图层
     */
    fun initShowMap() {
        // Both arguments are passed as null.
        getShowMapInfoService.getShowMapInfo(null, null)
    }

    /**
     * 初始化页面
     */
    fun initView(
        lvPersonCharge: ListView, lvDetails: ListView, monitoringPointsName: TextView,
        monitoringPointsNumber: TextView, monitoringPointsAddress: TextView,
        monitoringType: TextView, ivFavorites: ImageView, ivFavoritesBottom: ImageView,
        svScrollView: NestedScrollView, layoutTipTitle: LayoutTipTitle,
        llDetailsContent: LinearLayout
    ) {
        this.lvDetails = lvDetails
        this.lvPersonCharge = lvPersonCharge
        this.monitoringPointsName = monitoringPointsName
        this.monitoringPointsNumber = monitoringPointsNumber
        this.monitoringPointsAddress = monitoringPointsAddress
        this.monitoringType = monitoringType
        this.ivFavorites = ivFavorites
        this.ivFavoritesBottom = ivFavoritesBottom
        // llDetailsContent must be a child of a CoordinatorLayout that carries a
        // BottomSheetBehavior, otherwise BottomSheetBehavior.from throws IllegalArgumentException.
        bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reads the behavior's current state rather than newState; expanded and collapsed
                // set the tip title's direction, while dragging, settling and hidden states leave
                // it unchanged.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * 获取详情信息服务
     */
    fun getDetailsInfo() {
        professionalWarningDetailsControlService.getAssemblyMonitoringPoints(object :
            GetProfessionalDetailsResult {
            override fun getProfessionalDetailsResult(dataTriple: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                //设置顶部标题内容
                val detailsTitleData = dataTriple!!.first
                setTitleViewByData(detailsTitleData)
                //适配器填充
                val detailsPersonnelDataList = dataTriple.second
                //负责人
                val responsibleAdapter = ResponsibleAdapter(mContext, detailsPersonnelDataList)
                lvPersonCharge?.adapter = responsibleAdapter
                // Called only after the adapter is set, so the height utility sees the new items.
                DetailsViewSetDataUtils.setListViewHeightBasedOnChildren(lvPersonCharge!!)
                //详情
                val hiddenDangerPointDetailsDataList = dataTriple.third
                DetailsViewSetDataUtils.setDetailsInfo(
                    mContext,
                    hiddenDangerPointDetailsDataList,
                    lvDetails!!
                )
                //设置视图下部内容
                setViewEvent(detailsPersonnelDataList)
            }
        })
    }

    /**
     * 渲染详情标题数据
     */
    private fun setTitleViewByData(detailsTitleData: DetailsTitleData) {
        id = detailsTitleData.id;
        staffAttentionId = detailsTitleData.staffAttentionId
        geometry = detailsTitleData.geometry
        //监测点名称
        monitoringPointsName?.text = detailsTitleData.name
        //市、区、县
        monitoringPointsNumber?.text = detailsTitleData.city
        // The address view shows threats through toString, and the number view above shows the
        // city.
        monitoringPointsAddress?.text = detailsTitleData.threats.toString()
        monitoringType?.text = detailsTitleData.warningLevel
        //底部关注图标
        ivFavoritesBottom?.isSelected = detailsTitleData.isAttention
        //关注图标
        ivFavorites?.isSelected = detailsTitleData.isAttention

        //获取空间数据
        if (geometry != null) {
            // Map positioning and the callout run only when the title carries geometry.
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
     * 设置下部内容
     */
    private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData>) {
        lvPersonCharge?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            //打电话
            if (StringUtils.isNotEmpty(detailsPersonnelDataList[position].phone)) {
                CallPhoneUtils.toTipShow(mContext, detailsPersonnelDataList[position].phone!!);
            }
        }
    }

    /**
     * 更新关注点
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // Type 0 is a cancel result and type 1 an add result; other values are ignored.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                // Selection is the inverse of success: a successful cancel (isOrNot true)
                // unselects both icons, and a failed one (false) leaves them selected.
                val isOrNot = if (attentionInfoEvent.isOrNot) {
                    //取消关注
                    ToastTintUtils.success("取消关注成功")
                    !attentionInfoEvent.isOrNot
                } else {
                    ToastTintUtils.error("取消关注失败")
                    !attentionInfoEvent.isOrNot
                }
                ivFavorites?.isSelected = isOrNot
                ivFavoritesBottom?.isSelected = isOrNot
            }
            1 -> {
                //添加关注信息(更新后获取新关注id)
                staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                    attentionInfoEvent.followInfo!!.staffAttentionId
                } else {
                    null
                }
                //添加关注
                val isOrNot = if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("添加关注成功")
                    attentionInfoEvent.isOrNot
                } else {
                    ToastTintUtils.error("添加关注失败")
                    attentionInfoEvent.isOrNot
                }
                ivFavorites?.isSelected = isOrNot
                ivFavoritesBottom?.isSelected = isOrNot
            }
        }

    }

    fun navigation() {
        // Does nothing until details have loaded and set geometry.
        if (ObjectUtils.isNotEmpty(geometry)) {
            DetailsViewSetDataUtils.navigationToGeometry(
                geometry!!,
                mContext
            )
        }
    }
}
