/*
 * Shows the detail bottom sheet for one professional warning point. The data, map and follow
 * services are built once in init, and initView takes the sheet's views. getDetailsInfo then
 * fetches a title, personnel and details triple and spreads it over the header, the two lists, the
 * map callout and the click handlers. The view fields stay null until initView runs, so it must
 * come before getDetailsInfo: the list steps read them with !!, while the header steps just skip
 * missing views. id and staffAttentionId come from the loaded title, and getAttentionInfoEvent
 * later updates staffAttentionId and keeps the favorites icon in step with each follow result.
 */
package com.torrerio.professionalwarningmodule.service

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.earlywarningmodule.entity.obj.HiddenDangerPointDetailsData
import com.torrerio.mapping.MapView
import com.torrerio.professionalwarningmodule.R
import com.torrerio.professionalwarningmodule.api.GetProfessionalDetailsResult
import com.torrerio.professionalwarningmodule.entity.obj.DetailsPersonnelData
import com.torrerio.professionalwarningmodule.entity.obj.DetailsTitleData
import com.torrerio.professionalwarningmodule.utils.DetailsViewSetDataUtils
import com.torrerio.sinfcloud.basecomponent.entity.event.AttentionInfoEvent
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.service.CallOutService
import com.torrerio.sinfcloud.imobile.service.MapViewByQueryService
import com.yinglan.scrolllayout.content.ContentListView

import dev.utils.app.ResourceUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

//专业预警服务类
class ProfessionalWarningDetailsViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val getCurWarningData: HiddenDangerPointData,
    private val schemaInfoData: SchemaInfoData
) : AppService(mContext) {
    //这里传递的是所有数据 地图  和所选择的一条数据
    //获得专业预警数据的服务类
    private val professionalWarningDetailsControlService: ProfessionalWarningDetailsControlService
    /**
     * All view fields below stay null until initView assigns them; the header setters use safe
     * calls, so a missing view is simply skipped.
     */
    private var tvProfessionalWarningName //专业预警名称
            : TextView? = null
    private var tvZrrName //责任人名称
            : TextView? = null
    private var tvPhoneNumber //电话号码
            : TextView? = null
    private var tvProfessionalWarningType //预警等级
            : TextView? = null
    private var rlProfessionalWarningLevel //预警等级背景
            : RelativeLayout? = null
    /**
     * Read with !! in the data callback, so initView must have set it before the details arrive.
     */
    private var lvPersonCharge //负责人
            : ContentListView? = null
    /**
     * Also read with !! in the data callback and filled by setDetailsInfo with the point's detail
     * rows.
     */
    private var lvDetails //隐患详情listView
            : ListView? = null
    /**
     * Its selected state mirrors whether the point is followed: set from isAttention on load and
     * from AttentionInfoEvent results afterwards.
     */
    private var ivFavorites //收藏按钮
            : ImageView? = null

    //关注请求服务类
    val followService: FollowService
    /**
     * Taken from the loaded title data; null until getDetailsInfo has delivered a non-empty
     * result.
     */
    var id: String? = null
    /**
     * Starts as the title's staffAttentionId and is overwritten by every follow-add event,
     * becoming null when that event carries no followInfo.
     */
    var staffAttentionId: String? = null

    //附近搜索小红点的服务类
    val getShowMapInfoService: GetShowMapInfoService

    //右边地图中心点
    private val callOutService: CallOutService
    /**
     * Passed together with callOutService into setSpaceDate, which places this point's geometry on
     * mapView.
     */
    private val mapViewByQueryService: MapViewByQueryService

    //初始化地图小白点
    fun initShowMap() {
        getShowMapInfoService.getShowMapInfo(null, null)
    }

    //初始化所有视图控件
    fun initView(
        lvPersonCharge: ContentListView, lvDetails: ListView, tvProfessionalWarningName: TextView,
        tvZrrName: TextView, tvPhoneNumber: TextView, rlProfessionalWarningLevel: RelativeLayout,
        tvProfessionalWarningType: TextView,
        ivFavorites: ImageView, svScrollView: NestedScrollView, layoutTipTitle: LayoutTipTitle,
        llDetailsContent: LinearLayout
    ) {
        // Kept on the service so the asynchronous data callback and later follow events can reach
        // these views.
        this.lvDetails = lvDetails
        this.lvPersonCharge = lvPersonCharge
        this.tvProfessionalWarningName = tvProfessionalWarningName
        this.tvZrrName = tvZrrName
        this.tvPhoneNumber = tvPhoneNumber
        this.rlProfessionalWarningLevel = rlProfessionalWarningLevel
        this.tvProfessionalWarningType = tvProfessionalWarningType
        this.ivFavorites = ivFavorites
        //整体的BottomSheet  专业预警
        val bottomSheetBehavior = BottomSheetBehavior.from(llDetailsContent)
        //设置展开收缩状态回调
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Reads bottomSheetBehavior.state rather than newState; only the fully expanded and
            // collapsed states flip the title arrow, so dragging, settling or hiding leave it
            // unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //判断时候处于展开
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    //处于展开状态
                    layoutTipTitle.setDropOrPull(true)
                } //处于收缩状态
                else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            // Slide progress is ignored; only settled states change the title.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    //专业预警数据 请求
    fun getDetailsInfo() {
        // The result comes back through the callback, so nothing is drawn until the control
        // service delivers the triple.
        professionalWarningDetailsControlService.getAssemblyPageData(object :
            GetProfessionalDetailsResult {
            override fun getProfessionalDetailsResult(
            //拿到了对应点的全部数据 和  对应点的详细数据
                triple: Triple<DetailsTitleData, List<DetailsPersonnelData>, List<HiddenDangerPointDetailsData>>?
            ) {
                // A null or empty triple leaves every view as it was; otherwise the parts are
                // applied in order: header, people list, details list, then the click handlers
                // that need the people list.
                if (ObjectUtils.isNotEmpty(triple)) {
                    //第一个为预警的信息
                    val detailsTitleData = triple!!.first
                    //设置标题信息
                    setTitleViewByData(detailsTitleData)

                    //第二个为责任人  责任部门
                    val detailsPersonnelDataList = triple.second
                    //设置负责人
//                    页面数据展示工具类
                    DetailsViewSetDataUtils.setPersonnel(
                        mContext,
                        detailsPersonnelDataList,
                        lvPersonCharge!!
                    )

                    // 第三个为隐患点详细数据   ---》右边的数据
                    val hiddenDangerPointDetailsDataList = triple.third
                    //自己的隐患详情设置
                    DetailsViewSetDataUtils.setDetailsInfo(
                        mContext, hiddenDangerPointDetailsDataList,
                        lvDetails!!
                    )

                    //设置点击事件
                    setViewEvent(detailsPersonnelDataList)


                }
            }

        })
    }

    //通过数据设置标题UI
    //通过数据展示判断级别给出颜色
    private fun setTitleViewByData(detailsTitleData: DetailsTitleData) {
//            基本信息数据
        id = detailsTitleData.id
        // Stored on the service so it can be read and replaced from outside, as
        // getAttentionInfoEvent does for follow-add results.
        staffAttentionId = detailsTitleData.staffAttentionId
        //设置预警名称
        tvProfessionalWarningName?.setText(detailsTitleData.name)
        //设置责任责任人
        tvZrrName?.setText(detailsTitleData.responsibleName)
        //设置责任人联系电话
        tvPhoneNumber?.setText(detailsTitleData.responsiblePhone)
        // The whole level block is skipped when the level text view is absent, which also leaves
        // the background untouched.
        if (tvProfessionalWarningType != null) {
            val warningLevel = detailsTitleData.warningLevel
            var warningLabel: String
            // Codes C1 to C4 pick the blue, yellow, orange and red background drawable and text
            // color with a matching label; for example, C3 gives an orange background and orange
            // text.
            if (warningLevel != null) {
                when (warningLevel) {
                    "C1" -> {
                        rlProfessionalWarningLevel?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_blue)

                        tvProfessionalWarningType?.setTextColor(
                            ResourceUtils.getColor(
                                R.color
                                    .warning_level_blue
                            )
                        )
                        warningLabel = "蓝色预警"
                    }
                    "C2" -> {
                        rlProfessionalWarningLevel?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_yellow)

                        tvProfessionalWarningType?.setTextColor(
                            ResourceUtils.getColor(
                                R.color
                                    .warning_level_yellow
                            )
                        )
                        warningLabel = "黄色预警"
                    }
                    "C3" -> {
                        rlProfessionalWarningLevel?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_orange)
                        tvProfessionalWarningType?.setTextColor(
                            ResourceUtils.getColor(
                                R.color
                                    .warning_level_orange
                            )
                        )
                        warningLabel = "橙色预警"

                    }
                    "C4" -> {
                        rlProfessionalWarningLevel?.background =
                            ResourceUtils.getDrawable(R.drawable.shape_warning_level_red)
                        tvProfessionalWarningType?.setTextColor(
                            ResourceUtils.getColor(
                                R.color
                                    .warning_level_red
                            )
                        )
                        warningLabel = "红色预警"
                    }
                    else -> {
                        // An unrecognised code only changes the label; the background and text
                        // color keep whatever they had before, for example from an earlier load.
                        warningLabel = "未知"
                    }

                }
            } else {
                // A null level is handled the same way as an unrecognised code.
                warningLabel = "未知"
            }
            // Every branch assigns warningLabel, so the label is set for any level value.
            tvProfessionalWarningType?.text = warningLabel

        }

        //收藏赋值
        ivFavorites?.isSelected = (detailsTitleData.isAttention)
        // Hands the geometry and id to the map helpers so the point is shown on mapView with a
        // callout; this runs even when the header views are missing.
        DetailsViewSetDataUtils.setSpaceDate(
            detailsTitleData.geometry,
            detailsTitleData.id,
            callOutService,
            mapViewByQueryService,
            mapView
        )
    }

    //设置所有视图控件的事件
    //设置点击事件

    private fun setViewEvent(detailsPersonnelDataList: List<DetailsPersonnelData>) {
        // Reads the phone text at click time, so it dials whatever the header currently shows,
        // through CallPhoneUtils.toTipShow.
        tvPhoneNumber?.setOnClickListener {
            CallPhoneUtils.toTipShow(
                mContext,
                tvPhoneNumber?.text.toString()
            )
        }

//         listview
        lvPersonCharge?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            //电话号码不为空  能点击  直接打电话
            if (StringUtils.isNotEmpty(
                    detailsPersonnelDataList.get(
                        position
                    ).phone
                )
            ) {
                // Only rows with a non-empty phone react; position indexes the same list given to
                // setPersonnel, so the list's rows must keep that order.
                CallPhoneUtils.toTipShow(
                    mContext,
                    detailsPersonnelDataList.get(position).phone!!
                )
            }
        })
    }

    /**
     * 获取关注返回状态
     *
     * @param attentionInfoEvent
     */
    //添加还是取消关注请求
    fun getAttentionInfoEvent(attentionInfoEvent: AttentionInfoEvent) {
        // As the toast texts show, attentionType 0 is a cancel result and 1 an add result; any
        // other value is ignored.
        when (attentionInfoEvent.attentionType) {
            0 -> {
                if (ivFavorites != null)
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("取消关注成功")
                        // A successful cancel (isOrNot true) deselects the icon; a failed one
                        // keeps it selected because both branches set the negation.
                        ivFavorites?.isSelected = !attentionInfoEvent.isOrNot
                    } else {
                        ToastTintUtils.error("取消关注失败")
                        ivFavorites?.isSelected = !attentionInfoEvent.isOrNot
                    }
            }

            1 -> {
                val followInfo = attentionInfoEvent.followInfo
                var string: String? = null
                if (ObjectUtils.isNotEmpty(followInfo)) {
                    string = attentionInfoEvent.followInfo!!.staffAttentionId
                }
                // Overwritten on every add result, including failures, and ends up null when
                // followInfo is empty.
                staffAttentionId = string
                if (ivFavorites != null)
                    if (attentionInfoEvent.isOrNot) {
                        ToastTintUtils.success("添加关注成功")
                        // Here the icon tracks isOrNot directly: selected after a successful add,
                        // deselected after a failed one.
                        ivFavorites?.isSelected = (attentionInfoEvent.isOrNot)
                    } else {
                        ToastTintUtils.error("添加关注失败")
                        ivFavorites?.isSelected = (attentionInfoEvent.isOrNot)
                    }
            }
        }
    }

    //构造方法
    init {
        //右边物体的服务
        getShowMapInfoService = GetShowMapInfoUtils.getInstance()
            .getShowMapInfoService(mContext, mapView)
        //        关注服务
        followService = FollowService(mContext)
        //专业预警的数据服务
        professionalWarningDetailsControlService = ProfessionalWarningDetailsControlService(
            mContext,
            getCurWarningData,
            schemaInfoData,
            null,null,null,null
        )
        //创建地图中心点
        callOutService = CallOutService(mContext, mapView)
        // These two map helpers are created here but only used by setTitleViewByData once data has
        // loaded.
        mapViewByQueryService = MapViewByQueryService(mContext)
    }
}
