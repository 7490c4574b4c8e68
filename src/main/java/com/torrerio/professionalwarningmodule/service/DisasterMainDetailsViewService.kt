/*
 * Drives a details screen for a disaster or hidden-danger point shown over a map. It checks
 * runtime permissions, starts the map engine if needed, draws the map, and asks a control service
 * for the assembled details. The callback binds that data into views that the host hands over
 * through initView, then wires click handlers. The title data fills id, staffAttentionId and
 * geometry, which navigation and the attention handler read later. initView must run before the
 * details arrive, because the two lists are dereferenced with !! and the bottom sheet behavior is
 * lateinit.
 */
package com.torrerio.professionalwarningmodule.service

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.data.Geometry
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.initializationlibrary.api.OpenWorkspaceInterface
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsResult
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.api.MPerMissionCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.service.InitializationService
import com.torrerio.sinfcloud.basecomponent.service.download.PageDownloadViewService
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.BroccoliManager
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.basecomponent.utils.PerMissionUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView
import dev.utils.app.ResourceUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * dangerData and disasterData may be null and are only passed on to the details control service.
 * schemaInfoData and layoutTipTitle are required: the title widget shows whether the bottom sheet
 * is expanded.
 */
class DisasterMainDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val dangerData: DangerData?,
    private val disasterData: DisasterData?,
    private val schemaInfoData: SchemaInfoData,
    private val layoutTipTitle: LayoutTipTitle
) : AppService(mContext) {
      /**
       * View references stay null until initView. Text and image updates use ?. and are skipped
       * before that, but the two list views are dereferenced with !! once details arrive.
       */
      private var lvPersonCharge: ContentListView? = null
      private var lvDetails: ListView? = null
      private var tvProfessionalWarningName: TextView? = null
      private var tvZrrName: TextView? = null
      private var tvPhoneNumber: TextView? = null
      private var rlProfessionalWarningLevel: RelativeLayout? = null
      private var tvProfessionalWarningType: TextView? = null
      private var ivFavorites: ImageView? = null
      private var llDisasterContent: LinearLayout? = null

      /**
       * id, staffAttentionId and geometry are empty until setTitleViewByData runs. navigation
       * reads geometry, and an add-attention event overwrites staffAttentionId.
       */
      var id: String? = null
      var staffAttentionId: String? = null
      var geometry: Geometry? = null
      val getShowMapInfoService: GetShowMapInfoService
      val followService: FollowService
      private val professionalWarningDetailsControlService: ProfessionalWarningDetailsControlService
      private val callOutService: CallOutService
      private val mapViewByQueryService: MapViewByQueryService
      /**
       * Reading this before initView throws UninitializedPropertyAccessException, because only
       * initView assigns it.
       */
      lateinit var bottomSheetBehavior:BottomSheetBehavior<LinearLayout>
      private val initializationService: InitializationService
      val pageDownloadViewService: PageDownloadViewService

      init {
            getShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, this.mapView)
            followService = FollowService(mContext)
            // The control service receives the schema, danger and disaster data. Its other three
            // arguments are null here.
            professionalWarningDetailsControlService = ProfessionalWarningDetailsControlService(mContext,
                  null, schemaInfoData, dangerData, disasterData, null, null)
            callOutService = CallOutService(mContext, mapView)
            mapViewByQueryService = MapViewByQueryService(mContext)
            initializationService = InitializationService(mContext)
            pageDownloadViewService = PageDownloadViewService(mContext)
      }

      /**
      * 校验权限
      */
      fun initPermission() {
            // Each permission is checked once, without prompting the user.
            val isLocationGranted = PermissionUtils.isGranted(
                        Manifest.permission.ACCESS_FINE_LOCATION)
            val isStorageGranted = PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val isPhoneStateGranted = PermissionUtils.isGranted(
                        Manifest.permission.READ_PHONE_STATE)
            // Fine location is not required. If storage and phone-state access are both granted,
            // the map and details load either way. Any other combination goes to
            // requestPermission.
            if (isLocationGranted && isStorageGranted && isPhoneStateGranted) {
                  initShowMap()
                  getDetailsInfo()
            } else if (isStorageGranted && isPhoneStateGranted) {
                  initShowMap()
                  getDetailsInfo()
            } else {
                  requestPermission()
            }
      }

      /**
      * 申请权限
      */
      private fun requestPermission() {
            // All three permissions are requested together. If they are allowed, the engine is
            // initialized first through initBaseData, which the already-granted path in
            // initPermission skips. If they are denied, only an error toast is shown and nothing
            // loads.
            PerMissionUtils.requestPermissionsList(mContext, arrayOf(
                  Manifest.permission.ACCESS_FINE_LOCATION,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_PHONE_STATE),
                  object : MPerMissionCallBack {
                        override fun getPerMission(isAllow: Boolean) {
                              if (isAllow) {
                                    initBaseData()
                              } else {
                                    ToastTintUtils.error("权限未允许，地图暂无法使用")
                              }
                        }
                  })
      }

      /**
       * A progress dialog titled with the engine-initialization message covers the workspace
       * opening. It is dismissed on success and on failure alike. The map and details load only
       * when the workspace opens, and a failed open leaves the screen empty with no message.
       */
      private fun initBaseData() {
            pageDownloadViewService.showPageDownload()
            pageDownloadViewService.tvTitle?.setText("正在初始化地图引擎")
            initializationService.initialization(object : OpenWorkspaceInterface {
                  override fun getOpenWorkspaceState(workspaceState: Boolean) {
                        pageDownloadViewService.baseDialog.dismiss()
                        if (workspaceState) {
                              initShowMap()
                              getDetailsInfo()
                        }
                  }
            })
      }

      /**
       * Stores the host's views and sizes the content panel to the full screen width. Its height
       * is the screen height minus 210dp. For example, a 1920 px screen at density 3 gives 210dp =
       * 630 px, so the panel is 1290 px tall. The panel is then attached as a bottom sheet.
       */
      fun initView(lvPersonCharge: ContentListView,
                   lvDetails: ListView, tvProfessionalWarningName: TextView,
                   tvZrrName: TextView, tvPhoneNumber: TextView,
                   rlProfessionalWarningLevel: RelativeLayout,
                   tvProfessionalWarningType: TextView,
                   ivFavorites: ImageView,
                   llDisasterContent: LinearLayout,
                   svScrollView: NestedScrollView) {
            this.lvDetails = lvDetails
            this.lvPersonCharge = lvPersonCharge
            this.tvProfessionalWarningName = tvProfessionalWarningName
            this.tvZrrName = tvZrrName
            this.tvPhoneNumber = tvPhoneNumber
            this.rlProfessionalWarningLevel = rlProfessionalWarningLevel
            this.tvProfessionalWarningType = tvProfessionalWarningType
            this.ivFavorites = ivFavorites
            this.llDisasterContent = llDisasterContent
            val width: Int = ScreenUtils.getScreenWidth()
            val height: Int = ScreenUtils.getScreenHeight()
            // 布局的参数对象
            val layoutParams: ViewGroup.LayoutParams = llDisasterContent.getLayoutParams()
            // 设置宽度
            layoutParams.width = width
            // 设置高度
            layoutParams.height = height - SizeUtils.dipConvertPx(210f)
            // 重新设置布局高度
            llDisasterContent.setLayoutParams(layoutParams)
            // The Material library throws IllegalArgumentException here if llDisasterContent is
            // not a CoordinatorLayout child carrying a BottomSheetBehavior.
            bottomSheetBehavior = BottomSheetBehavior.from<LinearLayout>(llDisasterContent)
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                  override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // The current state is read from the behavior instead of newState. Only
                        // the expanded and collapsed states change the title indicator. Dragging,
                        // settling and hidden leave it as it was.
                        if (bottomSheetBehavior.getState() ==
                              BottomSheetBehavior.STATE_EXPANDED) {
                              layoutTipTitle.setDropOrPull(true)
                        } else if (bottomSheetBehavior.getState() ==
                              BottomSheetBehavior.STATE_COLLAPSED) {
                              layoutTipTitle.setDropOrPull(false)
                        }
                  }

                  override fun onSlide(bottomSheet: View, slideOffset: Float) {

                  }
            })
      }

      private fun initShowMap() {
            // Shows the map with both arguments null. It runs before the details request, so the
            // map is being set up while details load.
            getShowMapInfoService.getShowMapInfo(null, null)
      }

      private fun getDetailsInfo() {
            // The result arrives as a Triple: title data, personnel list and hidden-danger detail
            // list.
            professionalWarningDetailsControlService.getAssemblyDisasterData(object :
                  GetProfessionalDetailsResult {
                  override fun getProfessionalDetailsResult(
                        detailsData: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?) {
                        // A null or empty result skips all binding, so the views keep their
                        // previous content and no click handlers are attached.
                        if (ObjectUtils.isNotEmpty(detailsData)) {
                              val detailsTitleData: DetailsTitleData = detailsData!!.first
                              setTitleViewByData(detailsTitleData)
                              val detailsPersonnelDataList
                              : List<DetailsPersonnelData> = detailsData.second
                              // The personnel list is bound only when it is non-empty. The details
                              // list is always bound, and click handlers are always wired
                              // afterwards.
                              if (CollectionUtils.isNotEmpty(detailsPersonnelDataList)) {
                                    DetailsViewSetDataUtils.setPersonnel(mContext,
                                          detailsPersonnelDataList,
                                          lvPersonCharge!!)
                              }
                              val hiddenDangerPointDetailsDataList
                              : List<HiddenDangerPointDetailsData> = detailsData.third
                              DetailsViewSetDataUtils.setDetailsInfo(mContext,
                                    hiddenDangerPointDetailsDataList, lvDetails!!)
                              setViewEvent(detailsPersonnelDataList)
                        }
                  }
            })
      }

      /**
      * 设置标题布局数据
      * @param detailsTitleData
      */
      private fun setTitleViewByData(detailsTitleData: DetailsTitleData) {
            // These three values are kept for later calls. Without them navigation does nothing,
            // and the attention handler has no starting id.
            id = detailsTitleData.id
            staffAttentionId = detailsTitleData.staffAttentionId
            geometry = detailsTitleData.geometry
            tvProfessionalWarningName?.setText(detailsTitleData.name)
            // An empty responsible name or phone is shown as blank text rather than left
            // unchanged.
            tvZrrName?.setText(
                  if (StringUtils.isNotEmpty(detailsTitleData.responsibleName)) detailsTitleData.responsibleName else "")
            tvPhoneNumber?.setText(
                  if (StringUtils.isNotEmpty(detailsTitleData.responsiblePhone)) detailsTitleData.responsiblePhone else "")
            // The four known size labels each map to a background drawable and text colour: red,
            // orange, yellow or blue, from largest to smallest. The same label is then displayed.
            // For example, "大型" sets the orange shape, orange text and the label "大型". Any other
            // non-empty value shows "未知" and keeps the current background and colour. An empty
            // level leaves the type text untouched.
            if (StringUtils.isNotEmpty(detailsTitleData.warningLevel)) {
                  tvProfessionalWarningType?.text =
                        when (detailsTitleData.warningLevel) {
                              "特大型" -> {
                                    rlProfessionalWarningLevel?.setBackground(
                                          ResourceUtils.getDrawable(R.drawable.shape_warning_level_red))
                                    tvProfessionalWarningType?.setTextColor(
                                          ResourceUtils.getColor(R.color.warning_level_red))
                                    "特大型"
                              }
                              "大型" -> {
                                    rlProfessionalWarningLevel?.setBackground(
                                          ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange))
                                    tvProfessionalWarningType?.setTextColor(
                                          ResourceUtils.getColor(R.color.warning_level_orange))
                                    "大型"
                              }
                              "中型" -> {
                                    rlProfessionalWarningLevel?.setBackground(
                                          ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow))
                                    tvProfessionalWarningType?.setTextColor(
                                          ResourceUtils.getColor(R.color.warning_level_yellow))
                                    "中型"
                              }
                              "小型" -> {
                                    rlProfessionalWarningLevel?.setBackground(
                                          ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue))
                                    tvProfessionalWarningType?.setTextColor(
                                          ResourceUtils.getColor(R.color.warning_level_blue))
                                    "小型"
                              }
                              else -> {
                                    "未知"
                              }
                        }
            }
            // The favourites icon's selected state mirrors whether the point is already followed.
            ivFavorites?.setSelected(detailsTitleData.isAttention)
            // Hands the point's geometry and id to the callout and map-query services so the point
            // can be shown on the map.
            DetailsViewSetDataUtils.setSpaceDate(detailsTitleData.geometry, detailsTitleData.id,
                  callOutService, mapViewByQueryService, mapView)
            // Called only after every title view has been filled.
            BroccoliManager.staticClear()
      }

      /**
      * 导航
      */
      fun navigation() {
            // geometry is null until the details have loaded, so a tap before that does nothing.
            if (ObjectUtils.isNotEmpty(geometry)) {
                  DetailsViewSetDataUtils.navigationToGeometry(geometry!!, mContext)
            }
      }

      private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData>) {
            // The phone number is read from the label at click time, so it is whatever
            // setTitleViewByData last displayed. That may be an empty string.
            tvPhoneNumber?.setOnClickListener {
                  CallPhoneUtils.toTipShow(mContext, tvPhoneNumber?.text.toString())
            }
            // The clicked position indexes the list captured when handlers were wired. Entries
            // with an empty phone do nothing.
            lvPersonCharge?.setOnItemClickListener { parent, view, position, id ->
                  if (StringUtils.isNotEmpty(detailsPersonnelDataList[position].phone)) {
                        CallPhoneUtils.toTipShow(mContext,
                              detailsPersonnelDataList[position].phone!!)
                  }
            }
      }

      /**
      * 关注事件回调
      * @param attentionInfoEvent
      */
      fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
            // For type 0 (cancel), the icon is set to the negation of the result. A successful
            // cancel (true) clears the selection, and a failed one (false) keeps it selected. For
            // type 1 (add), the icon follows the result directly. Other attention types are
            // ignored.
            when (attentionInfoEvent.attentionType) {
                  0 -> {
                        //取消关注
                        ivFavorites?.setSelected(if (attentionInfoEvent.isOrNot) {
                              ToastTintUtils.success("取消关注成功")
                              !attentionInfoEvent.isOrNot
                        } else {
                              ToastTintUtils.error("取消关注失败")
                              !attentionInfoEvent.isOrNot
                        })
                  }
                  1 -> {
                        //添加关注
                        staffAttentionId = if (ObjectUtils.isNotEmpty(
                                    attentionInfoEvent.followInfo)) attentionInfoEvent.followInfo!!.staffAttentionId else null

                        ivFavorites?.setSelected(if (attentionInfoEvent.isOrNot) {
                              ToastTintUtils.success("添加关注成功")
                              attentionInfoEvent.isOrNot
                        } else {
                              ToastTintUtils.error("添加关注失败")
                              attentionInfoEvent.isOrNot
                        })
                  }
            }
      }
}
