/*
 * Drives the detail screen for one monitoring warning, held in professionalWarningInfo. initView
 * stores the widgets, lets the inner ScrollView and the bottom sheet share drag gestures, and
 * flips the tip title's arrow as the sheet expands or collapses. getDetailsInfo requests the full
 * detail by the warning's YHDBH, and its callback does the real work: it fills the contact rows,
 * wires phone taps, calls setAllData and, if the geometry parses, places the point on the map.
 * initView should run first, since setAllData and getAttentionInfoEvent reach widgets only through
 * the nullable fields it assigns. The remaining methods load the curve web page, react to follow
 * results and start navigation.
 */
package com.torrerio.professionalwarningmodule.service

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
import com.torrerio.data.GeoPoint
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsBack
import com.torrerio.professionalwarningmodule.entity.obj.NormalProfessionalWarningDetailInfo
import com.torrerio.professionalwarningmodule.entity.obj.ProfessionalWarningInfo
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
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
 * 专业监测详情视图业务
 */
class NormalWarningDetailsViewService(private val mContext: Context, val mapView: MapView, val professionalWarningInfo: ProfessionalWarningInfo, private val activity: Activity,private val flWebView: FrameLayout) : AppService(mContext) {
    /**
     * Set only inside the detail callback, from professionalWarningInfo.get_id(), so it stays null
     * until the request returns.
     */
    var id: String? = null

    var scrollView: ScrollView? = null
    /**
     * These widget fields stay null until initView assigns them; every later use goes through safe
     * calls, so updates made before initView are silently skipped.
     */
    var tv_professional_warning_name: TextView? = null
    var tv_professional_warning_type: TextView? = null
    var tv_warming_finish: TextView? = null
    var tv_warming_type: TextView? = null
    var tv_warming_time: TextView? = null
    var fl_web_view: FrameLayout? = null

    var tv_hidden_name: TextView? = null
    var tv_hidden_position: TextView? = null
    var tv_hidden_type: TextView? = null
    var tv_hidden_person_num: TextView? = null
    var tv_hidden_money_num: TextView? = null
    var tv_lng_lat: TextView? = null

    /**
     * Its selected state stands for "this warning is followed": seeded from isAttention() in
     * setAllData, then overwritten by getAttentionInfoEvent.
     */
    var iv_favorites: ImageView? = null

    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Updated only by add-follow events (type 1), from the event's follow info, and reset to null
     * when that info is empty.
     */
    var staffAttentionId: String? = null

    /**
     * Built against the same mapView; gotoNavigation reads the device's stored location through
     * it.
     */
    val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    val followService: FollowService = FollowService(mContext)
    /**
     * Performs the detail request used by getDetailsInfo.
     */
    private val professionalWarningDetailsControlService: NormalWarningDetailsControlService = NormalWarningDetailsControlService(mContext)

    /**
     * callOutService, mapViewByQueryService and mapView are handed together to
     * DetailsViewSetDataUtils.setSpaceDate once the geometry parses.
     */
    val callOutService: CallOutService = CallOutService(mContext, mapView)
    val mapViewByQueryService: MapViewByQueryService = MapViewByQueryService(mContext)
    private val myWebViewService: MyWebViewService = MyWebViewService(mContext)
    private val navigationService: NavigationService = NavigationService(mContext)

    /**
     * 初始化地图
     *
     */
    fun initShowMap() {
        //初始化地图模块
        getShowMapInfoService.getShowMapInfo(null,null)
    }

    /**
     * 初始化UI界面
     * @param tv_professional_warning_name
     * @param tv_professional_warning_type
     * @param tv_warming_finish
     * @param tv_warming_type
     * @param tv_warming_time
     * @param fl_web_view
     * @param tv_hidden_name
     * @param tv_hidden_position
     * @param tv_hidden_type
     * @param tv_hidden_person_num
     * @param tv_hidden_money_num
     * @param tv_lng_lat
     */
    fun initView(tv_professional_warning_name: TextView, tv_professional_warning_type: TextView, tv_warming_finish: TextView, tv_warming_type: TextView, tv_warming_time: TextView, fl_web_view: FrameLayout, tv_hidden_name: TextView, tv_hidden_position: TextView, tv_hidden_type: TextView, tv_hidden_person_num: TextView, tv_hidden_money_num: TextView, tv_lng_lat: TextView, scrollView: ScrollView,iv_favorites: ImageView, layoutTipTitle: LayoutTipTitle,llDetailsContent:LinearLayout) {
        // Stored so setAllData and getAttentionInfoEvent, which run later from callbacks, can
        // reach the same widgets.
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

        //滑动解决冲突业务逻辑
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            // canScrollVertically(-1) is false only when the list is at its top; then the parent
            // may take the gesture, so dragging down moves the bottom sheet instead of the list.
            // Anywhere lower, the ScrollView keeps the drag for itself.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (!scrollView.canScrollVertically(-1)) {
                    scrollView.requestDisallowInterceptTouchEvent(false); //拦截父类事件
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true); //不拦截父类事件
                }
                // Returning false leaves the event unconsumed, so the ScrollView still performs
                // its own scrolling.
                return false;
            }
        })

        //bottomSheet 的状态监听
        bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        // BottomSheetBehavior.from throws IllegalArgumentException unless llDetailsContent's
        // layout params carry a BottomSheetBehavior.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The state is read from the behavior rather than newState; only expanded and
            // collapsed change the arrow, so dragging, settling or hidden states leave it as it
            // was.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //下拉处理
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutTipTitle?.setDropOrPull(true)
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle?.setDropOrPull(false)
                }
            }

            // Slide progress is ignored; the title changes only on settled states.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * 设置详情基础数据
     *
     * @param normalDetailInfo
     */
    internal fun setAllData(normalDetailInfo:NormalProfessionalWarningDetailInfo) {
        // Data comes from two sources: name, disaster type, place, counts and longitude from the
        // detail response; date, processing flag, latitude, follow state and grade from the
        // warning item passed to the constructor.
        tv_professional_warning_name?.setText(normalDetailInfo.name)
        tv_warming_type?.setText(normalDetailInfo.disasterType)
        tv_warming_time?.setText(professionalWarningInfo.WarningDate)
        // Comparing with true sends a null processing flag to the incomplete branch, just like
        // false.
        if (professionalWarningInfo.Processing == true) {
            tv_warming_finish?.setText("已完成")
            tv_warming_finish?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_finish_green))
            tv_warming_finish?.setTextColor(ResourceUtils.getColor(R.color.warning_level_green))
        } else {
            tv_warming_finish?.setText("未完成")
            tv_warming_finish?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange))
            tv_warming_finish?.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
        }
        tv_hidden_name?.setText(normalDetailInfo.name)
        tv_hidden_position?.setText(normalDetailInfo.placeName)
        tv_hidden_type?.setText(normalDetailInfo.disasterType)
        tv_hidden_person_num?.setText(normalDetailInfo.ThreatenNumber.toString())
        tv_hidden_money_num?.setText(normalDetailInfo.PotentialEconomicLoss.toString())
        // Longitude comes before latitude, joined by a comma: longitude "104.06" and latitude
        // "30.67" give "104.06,30.67".
        tv_lng_lat?.setText(normalDetailInfo.lon.toString()+","+professionalWarningInfo.lat) // lon is a Double (no plus with a String)

        iv_favorites?.setSelected(professionalWarningInfo.isAttention)

        //设置等级信息
        if (StringUtils.isNotEmpty(professionalWarningInfo.WarningGrade)) {
            when (professionalWarningInfo.WarningGrade) {
                "C1" -> {
                    tv_professional_warning_type?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue))
                    tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_blue))
                    tv_professional_warning_type?.setText("蓝色预警")
                }
                "C2" -> {
                    tv_professional_warning_type?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow))
                    tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_yellow))
                    tv_professional_warning_type?.setText("黄色预警")
                }
                "C3" -> {
                    tv_professional_warning_type?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange))
                    tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_orange))
                    tv_professional_warning_type?.setText("橙色预警")
                }
                "C4" -> {
                    tv_professional_warning_type?.setBackground(ResourceUtils.getDrawable(R.drawable.shape_warning_level_red))
                    tv_professional_warning_type?.setTextColor(ResourceUtils.getColor(R.color.warning_level_red))
                    tv_professional_warning_type?.setText("红色预警")
                }
                else -> {
                    tv_professional_warning_type?.setText("未知")
                }
            }
        }
    }

    /**
     * 请求数据
     *
     * @param tv_disaster_name
     * @param tv_disaster_phone
     * @param tv_monitor_name
     * @param tv_monitor_phone
     * @param tv_name
     * @param tv_phone
     */
    fun getDetailsInfo(tv_disaster_name: TextView, tv_disaster_phone: TextView, tv_monitor_name: TextView, tv_monitor_phone: TextView, tv_name: TextView, tv_phone: TextView) {
        // Every UI update waits for this callback, so the contact rows, the basic data and the map
        // point all appear only after the response arrives.
        professionalWarningDetailsControlService.getProfessionalWarningDetail(professionalWarningInfo.YHDBH, object: GetProfessionalDetailsBack {
            override fun getTaskDetailsBack(normalDetailInfo:NormalProfessionalWarningDetailInfo) {
                tv_disaster_name.setText(normalDetailInfo.FZZRR)
                tv_disaster_phone.setText(normalDetailInfo.FZZRRDH)
                tv_monitor_name.setText(normalDetailInfo.JCZRR)
                tv_monitor_phone.setText(normalDetailInfo.JCZRRDH)
                tv_name.setText(normalDetailInfo.ZZJCR)
                tv_phone.setText(normalDetailInfo.ZZJCRDH)
                // Taken from the list item, not from the response, even though the response
                // carries its own id.
                id = professionalWarningInfo._id
                //设置事件
                setViewEvent(tv_disaster_phone,tv_monitor_phone,tv_phone,normalDetailInfo.FZZRRDH,normalDetailInfo.JCZRRDH,normalDetailInfo.ZZJCRDH)

                //设置各个数据的UI界面显示
                setAllData(normalDetailInfo)

                //将下方的Geometry解析
                if (ObjectUtils.isNotEmpty(normalDetailInfo.geometry) ) {
                    val geoPoint = GeoPoint()
                    val parseResult = geoPoint.fromGeoJSON(GsonUtils.beanToString(normalDetailInfo.geometry))
                    if (parseResult) {
                        // The detail's own id goes with the point, alongside the callout and query
                        // services used to show it on mapView.
                        DetailsViewSetDataUtils.setSpaceDate(geoPoint,normalDetailInfo._id,callOutService,mapViewByQueryService,mapView)
                    }
                }
            }
        })
    }

    /**
     * UI界面事件处理
     *
     * @param tvDisasterPhone
     * @param tvMonitorPhone
     * @param tvPhone
     * @param fzzrrdh
     * @param jczrrdh
     * @param zzjcrdh
     */
    internal fun setViewEvent(tvDisasterPhone: TextView, tvMonitorPhone: TextView, tvPhone: TextView, fzzrrdh: String, jczrrdh: String, zzjcrdh: String) {
        // Each listener captures its number when it is registered; registering again replaces the
        // view's single click listener rather than adding a second.
        tvDisasterPhone.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext,fzzrrdh)
        }
        tvMonitorPhone.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext,jczrrdh)
        }
        tvPhone.setOnClickListener {
            CallPhoneUtils.toTipShow(mContext,zzjcrdh)
        }
    }

    /**
     * 加载网页hybrid
     *
     */
    fun initWebViewPage() {
        // The URL is keyed by the hidden-danger point number and the device ID. The page loads
        // into the flWebView given to the constructor.
        val webUrl = WebHtmlPageTag.getHiddenDangerPointCurveUrl(professionalWarningInfo.YHDBH, professionalWarningInfo.DeviceID)
        LogUtil.i("-----曲线加载的地址---->>" + webUrl)
        myWebViewService.createAgentWeb(activity,flWebView, webUrl)
    }

    /**
     * 是否取消关注或者是添加关注的页面刷新
     *
     * @param attentionInfoEvent
     */
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // Type 0 is cancel and type 1 is add, as the toasts show; any other type is ignored.
        // isOrNot() reports whether the operation succeeded.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                // For a cancel, success clears the icon and failure keeps it selected: isOrNot()
                // true gives false, and false gives true.
                iv_favorites?.setSelected(
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("取消关注成功")
                        false
                    } else {
                        ToastTintUtils.error("取消关注失败")
                        true
                    }
                )
            }
            // For an add, the icon takes isOrNot() directly in both branches, so success selects
            // it and failure clears it.
            1 -> {
                // Replaced on every add event, whether or not it succeeded, so a failed add with
                // empty follow info clears any earlier id.
                staffAttentionId = if (ObjectUtils.isNotEmpty(attentionInfoEvent.followInfo)){
                    val followInfo = attentionInfoEvent.followInfo
                    followInfo!!.staffAttentionId
                } else {
                    null
                }

                iv_favorites?.setSelected(
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("添加关注成功")
                        attentionInfoEvent.isOrNot
                    } else {
                        ToastTintUtils.error("添加关注失败")
                        attentionInfoEvent.isOrNot
                    }
                )
            }
        }
    }

    /**
     * 跳转至导航页面
     *
     */
    fun gotoNavigation() {
        // The start point is the location stored by the map's location service, read before the
        // network check.
        val locationGpsOrNetWorkTable: LocationGpsOrNetWorkTable = getShowMapInfoService.locationGpsInfoService.getLocationGpsOrNetWorkTable()
        // Without a connection the method does nothing and shows no message.
        if (NetworkUtil.isConnected(mContext)) {
            // Looks up a street name for the warning's coordinates; it is logged and passed on as
            // the destination label.
            val street = LocationUtils.getStreet(professionalWarningInfo.lat, professionalWarningInfo.lon)
            LogUtil.e("街道信息："+street)
            // Arguments are the start latitude and longitude, an empty string, the destination
            // latitude and longitude, and the street name.
            this.navigationService.initNavigationPop(locationGpsOrNetWorkTable.getLatitude(),locationGpsOrNetWorkTable.getLongitude(),"",professionalWarningInfo.lat,professionalWarningInfo.lon,street)
        }
    }
}
