/*
 * Turns the selections of four dropdown filters (administrative division, warning level,
 * processing status and time range) into one where-clause string and hands it to a
 * GetFilterResultData callback. initView must run first, because it binds the labels, icons and
 * the CardView that every selector service is anchored to. Each filter method opens its selector.
 * On a pick, it stores one clause fragment in a field, rebuilds the whole string through getFilter
 * and sends it. Fragments stay in their fields between picks, so every result combines all current
 * choices.
 */
package com.torrerio.publicfiltermodule.service

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbDateUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.DateUtils
import dev.utils.common.StringUtils

import java.util.Locale

class NormalElementFilterService(private val mContext: Context, private val getFilterResultData: GetFilterResultData) : AppService(
    mContext
) {
    /**
     * A single instance is made once with its no-arg constructor and reused. Each callback only
     * overwrites attFilter before passing this same object on.
     */
    private var titleFilterData: TitleFilterData = TitleFilterData::class.java.newInstance()

    private val administrativeAreaService: AdministrativeAreaService = AdministrativeAreaService(mContext)
    private val warmingLevelSelectedService = WarmingLevelSelectedService(mContext)
    private val processingSatuslSelectedService = ProcessingSatuslSelectedService(mContext)

    private val timeSelectedService = TimeSelectedService(mContext)

    //    行政区划相关信息
    private var tvAdministrativeDivisions: TextView? = null
    private var ivAdministrativeDivisions: ImageView? = null
    /**
     * Holds the complete "adcode like" clause, while areaCode keeps the raw adcode of the picked
     * division.
     */
    private var adCode : String?= null
    var areaCode : String?= null
//    灾害种类相关信息
    var tvObjectType: TextView? = null
    private var ivObjectType: ImageView? = null
    /**
     * Holds the "WarningGrade in" clause, or an empty string when the selection is cleared.
     * warningCode keeps the raw selected value.
     */
    var disasterType : String?= null
    var warningCode : String?= null

    //  查询范围相关信息
    private var tvSelectRange: TextView? = null
    private var ivSelectRange: ImageView? = null
    /**
     * Holds the Processing clause, or null when nothing is selected, so getFilter skips it.
     */
    private var stateType: String? = null
    var warningStatus : String?= null

    //    查询时间相关信息
    private var tvSelectTime: TextView? = null
    private var ivSelectTime: ImageView? = null
    /**
     * Holds the WarningDate clause. time keeps the raw option value.
     */
    var selectTime: String? = null
    var time: String? = null

    private var cardViewParentContainer : CardView? = null

    //    初始化View
    fun initView(tv_administrative_divisions: TextView, iv_administrative_divisions: ImageView,
                 tv_object_type: TextView, iv_object_type: ImageView, tv_select_range: TextView, iv_select_range: ImageView,
                 tv_select_time: TextView, warningDate: String?, warningLevel: String?, iv_select_time: ImageView, card_view_parent_container : CardView) {
        tvAdministrativeDivisions = tv_administrative_divisions
        ivAdministrativeDivisions = iv_administrative_divisions
        tvObjectType = tv_object_type
        ivObjectType = iv_object_type
        tvSelectRange = tv_select_range
        ivSelectRange = iv_select_range
        tvSelectTime = tv_select_time
        ivSelectTime = iv_select_time
        cardViewParentContainer = card_view_parent_container

        if (StringUtils.isNotEmpty(warningDate))
            warningDate?.let {
                if (it.indexOf("and") > -1)
                {
                    val warmingTime = it.lowercase(Locale.getDefault()).split("and")
                    if (warmingTime.size > 1)
                    {
                        val beginTime = warmingTime[0]
                        val endTime = warmingTime[1]
                        // Each half is parsed only if it trims to exactly 27 characters.
                        // Characters at indices 16 to 25 are then read as a yyyy-MM-dd date.
                        if (beginTime.trim().length == 27 && endTime.trim().length == 27)
                        {
                            val beginDate = beginTime.trim().substring(16,26)
                            val endDate = endTime.trim().substring(16,26)
                            val beginMillis = DateUtils.parseLong(beginDate,"yyyy-MM-dd")
                            val endMillis = DateUtils.parseLong(endDate,"yyyy-MM-dd")
                            // Accepts a gap of 518,400,000 to 604,800,011 ms, so a 6-day or 7-day
                            // span shows the one-week label. An 8-day span (691,200,000 ms) leaves
                            // the label unchanged.
                            if ((86400000 * 6) <= (endMillis - beginMillis) &&  (endMillis- beginMillis)<= (86400000 * 7) + 11) {
                                tvSelectTime?.text = "一周内"
                            }
                        }
                    }
                }
            }

        if (StringUtils.isNotEmpty(warningLevel))
            warningLevel?.let {
                // Matching is case-insensitive, so "c3" and "C3" give the same label. Any other
                // code shows the generic warning-level label.
                val types = when(it.uppercase()) {
                    "C1" -> "蓝色预警"
                    "C2" -> "黄色预警"
                    "C3" -> "橙色预警"
                    "C4" -> "红色预警"
                    else -> "预警等级"
                }
                tv_object_type?.text = types
            }

        // Shows the user's own division name when one is stored. Otherwise the label keeps its
        // current text.
        val adInfo = UserDivisionsUtils.getInstance().getUserDivisions(mContext)
        adInfo?.let {
            tvAdministrativeDivisions?.text = adInfo.name
        }
    }

    //    行政区划过滤
    fun administrativeDivisionsFilter() {
        // The !! requires that initView has already set the container, otherwise this throws.
        administrativeAreaService.getAdInfo(tvAdministrativeDivisions, ivAdministrativeDivisions,cardViewParentContainer!!,
            UserDivisionsUtils.getInstance().getUserDivisions(mContext),
            object : GetAdministrativeDivisionsSelected{
                override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the callback hands on a null row and geometry too (nullable, as the interface has it)
                    // triple.third is the division level. Levels 1 to 3 pass 2, 4 or 6 to
                    // StringUtils.substring, level 4 keeps the whole adcode, and any other level
                    // gives null.
                    val administrativeAreaCode = when(triple.third) {
                        1 -> StringUtils.substring(triple.first?.adcode,2)
                        2 -> StringUtils.substring(triple.first?.adcode,4)
                        3 -> StringUtils.substring(triple.first?.adcode,6)
                        4 -> triple.first?.adcode
                        else -> null
                    }
                    areaCode = triple.first?.adcode
                    LogUtil.i("截取之后的行政区划编码："+ administrativeAreaCode)
                    // The cut code becomes a prefix pattern, so every adcode starting with it
                    // matches.
                    adCode = if (StringUtils.isNotEmpty(administrativeAreaCode)) "adcode like '${administrativeAreaCode}%'" else null
                    titleFilterData.attFilter = getFilter()
                    getFilterResultData.getFilterResultData(titleFilterData)
                }
            })
    }

    //     预警信息等级过滤
    fun objectTypeFilter() {
        warmingLevelSelectedService.initQueryRangeData(cardViewParentContainer!!,tvObjectType,ivObjectType,object : GetQueryRangeSelected{
            override fun getQueryRangeSelected(value: String?) {
                // The selected value is inserted verbatim inside the parentheses. A null or empty
                // value clears the clause.
                disasterType = if (StringUtils.isNotEmpty(value)) {
                    "WarningGrade in ($value)"
                }else
                    ""
                warningCode = value
                titleFilterData.attFilter = getFilter()
                getFilterResultData.getFilterResultData(titleFilterData)
            }
        })
    }

    //     查询范围过滤
    fun queryRangeFilter() {
        processingSatuslSelectedService.initQueryRangeData(cardViewParentContainer!!,tvSelectRange,ivSelectRange,object : GetQueryRangeSelected{
            override fun getQueryRangeSelected(value: String?) {
                // "1" selects Processing = true and any other non-empty value selects false. The
                // trailing space is harmless because getFilter adds its own separator.
                stateType = if (StringUtils.isNotEmpty(value)) {
                    if ("1" == value)
                        "Processing = true "
                    else
                        "Processing = false "
                }else
                    null
                warningStatus = value
                titleFilterData.attFilter = getFilter()
                getFilterResultData.getFilterResultData(titleFilterData)
            }
        })
    }
    //     查询时间过滤
    fun queryTimeFilter() {
        timeSelectedService.initQueryTimeData(cardViewParentContainer!!,tvSelectTime,ivSelectTime,object : GetQueryRangeSelected{
            override fun getQueryRangeSelected(value: String?) {

                // "1" filters from today's date and "2" from a week ago. Any other non-empty value
                // filters from a month ago, using a format that also includes the time.
                selectTime =  if (StringUtils.isNotEmpty(value)) {
                    if ("1" == value)
                        " WarningDate >= '${AbDateUtil.getCurrentDate("yyyy-MM-dd")}'"
                    else if ("2" == value)
                        " WarningDate >= '${AbDateUtil.getAWeekAgo()}'"
                    else
                        " WarningDate >= '${AbDateUtil.getMonthAgo("yyyy-MM-dd HH:mm:ss")}'"
                } else {
                    ""
                }

                time = value

                titleFilterData.attFilter = getFilter()
                getFilterResultData.getFilterResultData(titleFilterData)
            }
        })
    }

    // 查询条件
    fun getFilter() : String {
        // Clauses are always added in the same order: division, level, status, time. Each one is
        // prefixed with "and ".
        var filter = ""
        if (StringUtils.isNotEmpty(adCode))
            filter += "and $adCode "
        if (StringUtils.isNotEmpty(disasterType)) {
            filter += "and $disasterType "
        }
        if (StringUtils.isNotEmpty(stateType)) {
            filter += "and $stateType "
        }
        if (StringUtils.isNotEmpty(selectTime)) {
            filter += "and $selectTime"
        }
        // Cutting the first 3 characters removes the leading "and". For example, "and adcode like
        // '11%' and Processing = true " becomes " adcode like '11%' and Processing = true ", which
        // keeps its leading space. With nothing selected, the method returns an empty string.
        if (StringUtils.isNotEmpty(filter) && filter.length > 3) {
            filter = filter.substring(3, filter.length)
        }
        return filter

    }
}
