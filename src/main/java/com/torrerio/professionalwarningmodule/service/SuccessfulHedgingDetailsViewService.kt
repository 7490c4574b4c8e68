/*
 * Drives the detail panel for one successful-hedging record shown over a map. The caller builds it
 * with the record and its schema, then calls initView to hand over the widgets, then
 * getDetailsInfo. The asynchronous result fills the title fields, the responsible-person list and
 * the detail rows, and stores id, staffAttentionId and geometry. navigation later reads geometry,
 * and getAttentionInfoEvent updates staffAttentionId and the favourite icons. initView must run
 * before the details result arrives, because the callback dereferences lvPersonCharge and
 * lvDetails with !!.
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
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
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

/**
 * @Description: 成功对冲详情页面
 */
class SuccessfulHedgingDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getCurWarningData: SuccessfulHedgingData?,
    private val schemaInfoData: SchemaInfoData?
) : AppService(mContext) {

    /**
     * Widget references stay null until initView. Writes through ?. are silently skipped before
     * then.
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
     * Public fields. setTitleViewByData fills them from the title data when the details result
     * arrives.
     */
    var id: String? = null
    /**
     * Also replaced, or cleared to null, when a follow result arrives in getAttentionInfoEvent.
     */
    var staffAttentionId: String? = null

    var geometry: Geometry? = null

    /**
     * Obtained through the GetShowMapInfoUtils singleton rather than constructed here.
     */
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    val followService = FollowService(mContext)
    private val callOutService = CallOutService(mContext, mapView)
    private val mapViewByQueryService = MapViewByQueryService(mContext)
    /**
     * Only the schema and the current record are supplied; every other constructor slot is null.
     * getAssemblySuccessfulHedging builds the details triple from these.
     */
    private val professionalWarningDetailsControlService =
        ProfessionalWarningDetailsControlService(
            mContext,
            null,
            schemaInfoData,
            null,
            null,
            null,
            getCurWarningData
        )

    /**
     * Both arguments are passed as null.
     */
    fun initShowMap() {
        getShowMapInfoService.getShowMapInfo(null, null)
    }

    fun initView(
        lvPersonCharge: ListView,
        lvDetails: ListView,
        monitoringPointsName: TextView,
        monitoringPointsNumber: TextView,
        monitoringPointsAddress: TextView,
        monitoringType: TextView,
        ivFavorites: ImageView,
        ivFavoritesBottom: ImageView,
        svScrollView: NestedScrollView,
        layoutTipTitle: LayoutTipTitle,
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

        // BottomSheetBehavior.from throws IllegalArgumentException unless llDetailsContent's
        // layout params carry a BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        bottomSheetBehavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the fully expanded and fully collapsed states flip the title indicator.
                // Dragging, settling and hidden states leave it as it was.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            // An empty body is required because onSlide is abstract in BottomSheetCallback.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    fun getDetailsInfo() {
        professionalWarningDetailsControlService.getAssemblySuccessfulHedging(object :
            GetProfessionalDetailsResult {
            override fun getProfessionalDetailsResult(result: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                // The triple holds the title data, the responsible persons and the detail rows, in
                // that order.
                val data = result!!.first
                setTitleViewByData(data)

                val personnelData = result.second
                val responsibleAdapter = ResponsibleAdapter(mContext, personnelData)
                lvPersonCharge?.adapter = responsibleAdapter
                DetailsViewSetDataUtils.setListViewHeightBasedOnChildren(lvPersonCharge!!)

                val detailsData = result.third
                DetailsViewSetDataUtils.setDetailsInfo(mContext, detailsData, lvDetails!!)
                // The click listener captures the same list given to the adapter, so a clicked
                // position indexes the matching person.
                setViewEvent(personnelData)
            }
        })
    }

    private fun setTitleViewByData(data: DetailsTitleData) {
        id = data.id
        staffAttentionId = data.staffAttentionId
        geometry = data.geometry

        monitoringPointsName?.text = data.name
        monitoringPointsNumber?.text = data.city
        // The address view shows the toString form of threats.
        monitoringPointsAddress?.text = data.threats.toString()
        monitoringType?.text = data.types
        // Both favourite icons mirror the record's isAttention flag.
        ivFavoritesBottom?.isSelected = data.isAttention
        ivFavorites?.isSelected = data.isAttention


        // The map callout and query run only when the record has a geometry; otherwise the map is
        // left untouched.
        if (geometry != null) {
            DetailsViewSetDataUtils.setSpaceDate(
                data.geometry,
                data.id,
                callOutService,
                mapViewByQueryService,
                mapView
            )
        }
    }

    private fun setViewEvent(personnelData: List<DetailsPersonnelData>) {
        lvPersonCharge?.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>, _: View, position: Int, _: Long ->
                if (StringUtils.isNotEmpty(personnelData[position].phone)) {
                    CallPhoneUtils.toTipShow(mContext, personnelData[position].phone!!)
                }
            }
    }

    /**
     * 关注信息回调
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // attentionType 0 carries an unfollow result and 1 a follow result. Any other value is
        // ignored.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                // For an unfollow, the icon state is the inverse of isOrNot. A success (true)
                // deselects the icons; a failure (false) leaves them selected.
                val status = if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("取消关注成功")
                    !attentionInfoEvent.isOrNot
                } else {
                    ToastTintUtils.error("取消关注失败")
                    !attentionInfoEvent.isOrNot
                }
                ivFavorites?.isSelected = status
                ivFavoritesBottom?.isSelected = status
            }
            1 -> {
                // Takes the new staffAttentionId from followInfo, or clears it to null when
                // followInfo is empty.
                staffAttentionId =
                    if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                        attentionInfoEvent.followInfo!!.staffAttentionId
                    } else null

                // For a follow, the icon state equals isOrNot. A success selects the icons; a
                // failure leaves them deselected.
                val status = if (attentionInfoEvent.isOrNot) {
                    ToastTintUtils.success("添加关注成功")
                    attentionInfoEvent.isOrNot
                } else {
                    ToastTintUtils.error("添加关注失败")
                    attentionInfoEvent.isOrNot
                }
                ivFavorites?.isSelected = status
                ivFavoritesBottom?.isSelected = status
            }
        }
    }

    fun navigation() {
        // Does nothing until the details result has supplied a geometry.
        if (ObjectUtils.isNotEmpty(geometry)) {
            DetailsViewSetDataUtils.navigationToGeometry(geometry!!, mContext)
        }
    }
}
