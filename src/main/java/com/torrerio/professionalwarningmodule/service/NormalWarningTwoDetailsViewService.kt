/*
 * Drives a warning-detail screen that pairs a map with a draggable bottom sheet of hazard
 * information. The caller first hands over the sheet's views through initView, then calls
 * getDetailsInfo. That method makes sure a ProfessionalWarningInfo is present, fetching it by _id
 * if needed, then requests the detail record. The result fills the text views through setAllData,
 * wires the phone taps, marks the point on the map and loads a curve web page. Attention events
 * from outside flip the favourite icon and the cached warning's attention fields, and
 * gotoNavigation later reads that same cached warning for its destination.
 */
package com.torrerio.professionalwarningmodule.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.configlibrary.web.WebHtmlPageTag
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.data.GeoPoint
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsBack
import com.torrerio.professionalwarningmodule.entity.obj.NormalProfessionalWarningDetailInfo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEventTwo
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.FollowServiceTwo
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService

import dev.utils.app.LocationUtils
import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * 一般预警详情View业务类
 */
class
/**
 * The constructor's professionalWarningInfo may be null, in which case _id is used to fetch it.
 * flWebView is the container that initWebViewPage always loads into, whatever fl_web_view holds.
 */
NormalWarningTwoDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private var professionalWarningInfo: ProfessionalWarningInfo?,
    private val _id: String?,
    private val activity: Activity,
    private val flWebView: FrameLayout
) : AppService(mContext) {
    // Set from the warning's get_id() each time a detail response arrives, so it stays null until
    // the first successful load.
    var id: String? = null

    // Shared by initShowMap for drawing the map and by gotoNavigation, which reads the device's
    // last stored position from its location service.
    val getShowMapInfoService: GetShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    val followService: FollowService = FollowService(mContext)
    // Fetches the detail record keyed by the warning's getYHDBH value and reports it through a
    // GetProfessionalDetailsBack callback.
    private val professionalWarningDetailsControlService: NormalWarningDetailsControlService =
        NormalWarningDetailsControlService(mContext)

    // Passed with mapViewByQueryService to DetailsViewSetDataUtils.setSpaceDate when the detail
    // geometry parses into a point.
    private val callOutService: CallOutService = CallOutService(mContext, mapView)

    private val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext)

    // Builds the curve page inside flWebView. Each call to initWebViewPage asks it to create a
    // page again.
    private val myWebViewService: MyWebViewService =
        MyWebViewService(mContext)

    // Opens the navigation popup in gotoNavigation from the current position to the warning's
    // coordinates.
    private val navigationService: NavigationService = NavigationService(mContext)

    // Assigned only in initView, so reading it before initView runs throws
    // UninitializedPropertyAccessException.
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    // Used only when no warning was passed in, to look the warning up on the server by _id.
    private val getNormalWarningDetails = GetNormalWarningDetails(mContext)

    /**
     * 关注者接口 服务类
     */
    val followServiceTwo = FollowServiceTwo(mContext)

    /**
     * 关注者id
     */
    var staffAttentionId: String? = null

    //初始化地图
    fun initShowMap() {
        // Both arguments are null, so the map is shown with whatever defaults the service applies.
        getShowMapInfoService.getShowMapInfo(null, null)
    }

    var scrollView: ScrollView? = null

    var tv_professional_warning_name: TextView? = null

    var tv_professional_warning_type: TextView? = null

    var tv_warming_finish: TextView? = null

    var tv_warming_type: TextView? = null

    var tv_warming_time: TextView? = null

    var tv_hidden_name: TextView? = null

    var tv_hidden_position: TextView? = null

    var tv_hidden_type: TextView? = null

    var tv_hidden_person_num: TextView? = null

    var tv_hidden_money_num: TextView? = null

    var tv_lng_lat: TextView? = null

    var fl_web_view: FrameLayout? = null
    // Its selected state mirrors whether the warning is followed. setAllData sets it from the
    // model, and getAttentionInfoEvent sets it from follow and unfollow results.
    var iv_favorites: ImageView? = null

    fun initView(
        tv_professional_warning_name: TextView,
        tv_professional_warning_type: TextView,
        tv_warming_finish: TextView,
        tv_warming_type: TextView,
        tv_warming_time: TextView,
        fl_web_view: FrameLayout,
        tv_hidden_name: TextView,
        tv_hidden_position: TextView,
        tv_hidden_type: TextView,
        tv_hidden_person_num: TextView,
        tv_hidden_money_num: TextView,
        tv_lng_lat: TextView,
        scrollView: ScrollView,
        iv_favorites: ImageView,
        layoutTipTitle: LayoutTipTitle,
        llDetailsContent: LinearLayout
    ) {
        // These references must be stored before any detail response arrives. setAllData writes
        // through safe calls, so any view not yet set is silently skipped.
        this.tv_professional_warning_name = tv_professional_warning_name
        this.tv_professional_warning_type = tv_professional_warning_type
        this.tv_warming_finish = tv_warming_finish
        this.tv_warming_type = tv_warming_type
        this.tv_warming_time = tv_warming_time
        this.fl_web_view = fl_web_view
        this.tv_hidden_name = tv_hidden_name
        this.tv_hidden_position = tv_hidden_position
        this.tv_hidden_type = tv_hidden_type
        this.tv_hidden_person_num = tv_hidden_person_num
        this.tv_hidden_money_num = tv_hidden_money_num
        this.tv_lng_lat = tv_lng_lat
        this.iv_favorites = iv_favorites

        // Let the parent intercept touches only while the scroll view is at its top
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            // The lint suppression applies because the listener never calls performClick.
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // canScrollVertically(-1) is false when the content is already at its top. The
                // parent is then allowed to intercept, so a downward drag moves the bottom sheet
                // instead of the list. Otherwise the scroll view keeps the gesture for itself.
                if (!scrollView.canScrollVertically(-1)) {
                    scrollView.requestDisallowInterceptTouchEvent(false)
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false leaves the event unconsumed, so the ScrollView still performs
                // its normal scrolling.
                return false
            }
        })

        // BottomSheetBehavior.from throws IllegalArgumentException unless llDetailsContent is a
        // CoordinatorLayout child whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // Only the two resting states change the title arrow. Dragging, settling and
                // hidden states leave it as it was.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            // Left empty because the callback class requires the override and slide progress is
            // not used.
            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        })
    }

    // Fills the summary views from the detail record. The warning adds the time, completion state,
    // coordinates, favourite state and grade label, and if it is null only the detail-derived
    // fields are written.
    internal fun setAllData(
        normalDetailInfo: NormalProfessionalWarningDetailInfo,
        professionalWarningInfo: ProfessionalWarningInfo?
    ) {
        tv_professional_warning_name?.text = normalDetailInfo.name
        tv_warming_type?.text = normalDetailInfo.disasterType
        tv_hidden_name?.text = normalDetailInfo.name
        tv_hidden_position?.text = normalDetailInfo.placeName
        tv_hidden_type?.text = normalDetailInfo.disasterType

        // Both numbers are shown through toString, so for example a threaten count of 12 displays
        // as "12", with no unit or formatting.
        tv_hidden_person_num?.text = normalDetailInfo.ThreatenNumber.toString()
        tv_hidden_money_num?.text =
            normalDetailInfo.PotentialEconomicLoss.toString()

        if (professionalWarningInfo != null) {

            // The warning time comes from the list-level warning rather than from the detail
            // record.
            tv_warming_time?.text = professionalWarningInfo.WarningDate

            //是否完成
            if (professionalWarningInfo.Processing) {
                // getProcessing true selects the finished text with green drawable and colour.
                // false selects the unfinished text with orange.
                tv_warming_finish?.text = "已完成"
                tv_warming_finish?.background =
                    ResourceUtils.getDrawable(R.drawable.shape_warning_finish_green)
                tv_warming_finish?.setTextColor(ResourceUtils.getColor(R.color.warning_level_green))
            } else {
                tv_warming_finish?.text = "未完成"
                tv_warming_finish?.background =
                    ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                tv_warming_finish?.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
            }
            // Joined with a comma and no space. For example, a lon of 104.1 and a lat of 30.6
            // display as "104.1,30.6".
            tv_lng_lat?.text = "${professionalWarningInfo.lon},${professionalWarningInfo.lat}"
            // Restores the favourite icon from the cached model each time data is set.
            iv_favorites?.isSelected = professionalWarningInfo.isAttention

            // An empty or null grade leaves the level label exactly as it was.
            if (StringUtils.isNotEmpty(professionalWarningInfo.WarningGrade)) {

                // Grade codes map in ascending severity to blue, yellow, orange and red. For
                // example, "C3" picks the orange drawable, the orange colour and the
                // orange-warning text.
                when (professionalWarningInfo.WarningGrade) {
                    "C1" -> {
                        tv_professional_warning_type?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)
                        tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                        tv_professional_warning_type?.text = "蓝色预警"
                    }
                    "C2" -> {
                        tv_professional_warning_type?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)
                        tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                        tv_professional_warning_type?.text = "黄色预警"
                    }
                    "C3" -> {
                        tv_professional_warning_type?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                        tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                        tv_professional_warning_type?.text = "橙色预警"
                    }
                    "C4" -> {
                        tv_professional_warning_type?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                        tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                        tv_professional_warning_type?.text = "红色预警"
                    }
                    else -> {
                        // An unrecognised code only changes the text, so any background and colour
                        // from an earlier grade stay in place.
                        tv_professional_warning_type?.text = "未知"
                    }
                }
            }
            // Clears the BroccoliManager placeholders on both branches, so they are removed
            // whether or not a warning was supplied.
            BroccoliManager.staticClear()
        } else {
            BroccoliManager.staticClear()
        }
    }

    //获取隐患信息
    fun getDetailsInfo(
        tv_disaster_name: TextView,
        tv_disaster_phone: TextView,
        tv_monitor_name: TextView,
        tv_monitor_phone: TextView,
        tv_name: TextView,
        tv_phone: TextView
    ) {
        // When the warning is already known, the detail request goes out at once. Otherwise the
        // warning is first fetched by _id, and then the same steps follow.
        if (ObjectUtils.isNotEmpty(professionalWarningInfo)) {
            professionalWarningDetailsControlService.getProfessionalWarningDetail(
                professionalWarningInfo!!.YHDBH,
                object : GetProfessionalDetailsBack {
                    override fun getTaskDetailsBack(normalDetailInfo: NormalProfessionalWarningDetailInfo) {
                        tv_disaster_name.text = normalDetailInfo.FZZRR
                        tv_disaster_phone.text = normalDetailInfo.FZZRRDH
                        tv_monitor_name.text = normalDetailInfo.JCZRR
                        tv_monitor_phone.text = normalDetailInfo.JCZRRDH
                        tv_name.text = normalDetailInfo.ZZJCR
                        tv_phone.text = normalDetailInfo.ZZJCRDH
                        // Captures the warning's id only once details have arrived, so id reflects
                        // the last successful load.
                        id = professionalWarningInfo?._id
                        // Binds each phone view to the number from this response. A later response
                        // rebinds them with its own numbers.
                        setViewEvent(
                            tv_disaster_phone,
                            tv_monitor_phone,
                            tv_phone,
                            normalDetailInfo.FZZRRDH,
                            normalDetailInfo.JCZRRDH,
                            normalDetailInfo.ZZJCRDH
                        )

                        // Runs after the contact fields so that the whole sheet reflects a single
                        // response.
                        setAllData(
                            normalDetailInfo,
                            professionalWarningInfo!!
                        )
                        // The geometry bean is serialised to a JSON string with Gson and parsed as
                        // GeoJSON. The map marker is placed only when fromGeoJSON reports success,
                        // and a missing or unparsable geometry skips the map step.
                        if (ObjectUtils.isNotEmpty(normalDetailInfo.geometry)) {
                            val geoPoint = GeoPoint()
                            if (geoPoint.fromGeoJSON(GsonUtils.beanToString(normalDetailInfo.geometry))) {
                                DetailsViewSetDataUtils.setSpaceDate(
                                    geoPoint,
                                    normalDetailInfo._id,
                                    callOutService,
                                    mapViewByQueryService,
                                    mapView
                                )
                            }
                        }
                        // The curve page is loaded last and is keyed by the same warning's
                        // getYHDBH and device id.
                        initWebViewPage(professionalWarningInfo!!)
                    }

                })
        } else {
            // With neither a warning nor a non-empty _id, nothing is requested and the sheet keeps
            // its initial content.
            if (StringUtils.isNotEmpty(_id)) {
                getNormalWarningDetails.getIdByNormalWarningDetailsToServer(
                    _id!!,
                    object :
                        GetNormalWarningDetails.GetIdByNormalWarningDetails {
                        override fun getNormalWarningDetails(professionalWarningInfo: ProfessionalWarningInfo?) {
                            if (ObjectUtils.isNotEmpty(professionalWarningInfo)) {
                                // The fetched warning replaces the field, so later attention
                                // events and gotoNavigation work on it. A null or empty result
                                // stops here without any detail request.
                                this@NormalWarningTwoDetailsViewService.professionalWarningInfo =
                                    professionalWarningInfo
                                professionalWarningDetailsControlService.getProfessionalWarningDetail(
                                    professionalWarningInfo!!.YHDBH,
                                    object : GetProfessionalDetailsBack {
                                        override fun getTaskDetailsBack(normalDetailInfo: NormalProfessionalWarningDetailInfo) {
                                            tv_disaster_name.text = normalDetailInfo.FZZRR
                                            tv_disaster_phone.text = normalDetailInfo.FZZRRDH
                                            tv_monitor_name.text = normalDetailInfo.JCZRR
                                            tv_monitor_phone.text = normalDetailInfo.JCZRRDH
                                            tv_name.text = normalDetailInfo.ZZJCR
                                            tv_phone.text = normalDetailInfo.ZZJCRDH
                                            id = professionalWarningInfo?._id
                                            setViewEvent(
                                                tv_disaster_phone,
                                                tv_monitor_phone,
                                                tv_phone,
                                                normalDetailInfo.FZZRRDH,
                                                normalDetailInfo.JCZRRDH,
                                                normalDetailInfo.ZZJCRDH
                                            )
                                            // Here the freshly fetched warning is passed to
                                            // setAllData, so the grade, time and favourite state
                                            // come from the server copy.
                                            setAllData(normalDetailInfo, professionalWarningInfo)

                                            if (ObjectUtils.isNotEmpty(normalDetailInfo.geometry)) {
                                                val geoPoint = GeoPoint()
                                                if (geoPoint.fromGeoJSON(GsonUtils.beanToString(normalDetailInfo.geometry))) {
                                                    DetailsViewSetDataUtils.setSpaceDate(
                                                        geoPoint,
                                                        normalDetailInfo._id,
                                                        callOutService,
                                                        mapViewByQueryService,
                                                        mapView
                                                    )
                                                }
                                            }
                                            initWebViewPage(professionalWarningInfo!!)
                                        }

                                    })
                            }
                        }
                    })
            }
        }
    }


    // Each click listener captures its number at bind time and forwards it to
    // CallPhoneUtils.toTipShow. A null number is passed through unchanged.
    internal fun setViewEvent(
        tvDisasterPhone: TextView,
        tvMonitorPhone: TextView,
        tvPhone: TextView,
        fzzrrdh: String?,
        jczrrdh: String?,
        zzjcrdh: String?
    ) {
        tvDisasterPhone?.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext, fzzrrdh ?: "") // the number may be null; toTipShow takes a String
        }
        tvMonitorPhone?.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext, jczrrdh ?: "") // the number may be null; toTipShow takes a String

        }
        tvPhone?.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext, zzjcrdh ?: "") // the number may be null; toTipShow takes a String

        }
    }

    // The URL comes from the warning's getYHDBH and getDeviceID, and the page is always created in
    // the constructor's flWebView.
    internal fun initWebViewPage(professionalWarningInfo: ProfessionalWarningInfo) {

        val webUrl = WebHtmlPageTag.getHiddenDangerPointCurveUrl(
            professionalWarningInfo.YHDBH,
            professionalWarningInfo.DeviceID
        )
        // Logs the built URL, which makes it possible to check which hazard and device the curve
        // page targets.
        LogUtil.i("-----曲线加载的地址---->>$webUrl")
        myWebViewService.createAgentWeb(activity, flWebView, webUrl)

    }

    /**
     * 接收传递过来的数据
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEventTwo) {
        // Type 0 is handled as an unfollow result and type 1 as a follow result, judging by the
        // toasts. Any other type is ignored.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                iv_favorites?.let {
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("取消关注成功")
                        // The unfollow icon becomes unselected only on success, because isOrNot
                        // false leaves it selected.
                        it.isSelected = attentionInfoEvent.isOrNot == false
                    } else {
                        ToastTintUtils.error("取消关注失败")
                        it.isSelected = attentionInfoEvent.isOrNot == false
                    }
                }

                // The model is changed only when unfollowing succeeded: the attention id is
                // cleared and the followed flag is set false.
                if (attentionInfoEvent.isOrNot) {
                    professionalWarningInfo?.staffAttentionId = null
                    professionalWarningInfo?.isAttention = false
                }
            }
            1 -> {
                // Reset first so a follow event without follow info leaves no stale id from an
                // earlier event.
                staffAttentionId = null
                if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)) {
                    staffAttentionId =
                        attentionInfoEvent.followInfo!!.staffAttentionId
                }

                // The id is written into the model even when the follow failed, in which case it
                // is whatever the follow info carried, or null.
                professionalWarningInfo?.staffAttentionId = staffAttentionId
                iv_favorites?.let {
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("添加关注成功")
                        // The icon becomes selected exactly when the follow succeeded.
                        it.isSelected = attentionInfoEvent.isOrNot == true
                    } else {
                        ToastTintUtils.error("添加关注失败")
                        it.isSelected = attentionInfoEvent.isOrNot == true
                    }
                }
                // The followed flag is set only on success and is never cleared here on failure.
                if (attentionInfoEvent.isOrNot) {
                    professionalWarningInfo?.isAttention = true
                }
            }
        }
    }


    //导航
    fun gotoNavigation() {
        // The origin is the last position stored in the location table, not a fresh GPS fix.
        val locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable =
            getShowMapInfoService.locationGpsInfoService.getLocationGpsOrNetWorkTable()
        // Without a network connection the method does nothing, so the street lookup and the popup
        // are both skipped.
        if (NetworkUtil.isConnected(mContext) && professionalWarningInfo != null) {
            // The destination street is looked up from the warning's latitude and longitude.
            // Nothing happens until professionalWarningInfo is loaded, either through the
            // constructor or through getDetailsInfo.
            val street = LocationUtils.getStreet(
                professionalWarningInfo!!.lat,
                professionalWarningInfo!!.lon
            )
            LogUtil.e("街道信息：$street")
            // The origin is passed as the stored latitude and longitude with an empty name string.
            // The destination is the warning's coordinates, labelled with the street just found.
            navigationService.initNavigationPop(
                locationGpsOrNetWorkTable.latitude,
                locationGpsOrNetWorkTable.longitude,
                "", professionalWarningInfo!!.lat, professionalWarningInfo!!.lon,
                street
            )
        }
    }

}
