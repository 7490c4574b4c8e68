/*
 * Builds one combined query filter from three selectors (administrative division, disaster type
 * and query range) and reports it through GetFilterResultData after every change. initView must
 * run first, because each filter method dereferences the stored CardView with !!, which throws if
 * it is still null. Each selector's helper service calls back with the user's choice. The callback
 * updates the remembered adCode or disasterType clause, or the geoFilter, and then rewrites one
 * shared TitleFilterData. That same instance is passed on every callback, so earlier conditions
 * persist across selections.
 */
package com.torrerio.publicfiltermodule.service

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetObjectTypeSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.earlywarningmodule.service.ObjectTypeSelectedService
import com.torrerio.earlywarningmodule.service.QueryRangeSelectedService
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.sinfcloud.basecomponent.entity.request.GeoFilter
import com.torrerio.sinfcloud.basecomponent.entity.request.GeometryFilter
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.StringUtils

/**
 * @Description:
 *
 * 筛选条件 业务逻辑
 */

class ElementFilterService(
    private val mContext: Context,
    private val getFilterResultData: GetFilterResultData
) : AppService(mContext) {

    //筛选条件实体
    private var titleFilterData: TitleFilterData = TitleFilterData::class.java.newInstance()

    //常用service实例
    private val administrativeAreaService = AdministrativeAreaService(mContext)
    private val objectTypeSelectedService = ObjectTypeSelectedService(mContext)
    private val queryRangeSelectedService = QueryRangeSelectedService(mContext)
    private val locationGpsInfoService = LocationGpsInfoService(mContext)

    //控件
    private var tvAdministrativeDivisions: TextView? = null
    private var ivAdministrativeDivisions: ImageView? = null
    private var tvObjectType: TextView? = null
    private var ivObjectType: ImageView? = null
    private var tvSelectRange: TextView? = null
    private var ivSelectRange: ImageView? = null
    private var cardViewParentContainer: CardView? = null

    //筛选条件
    private var adCode: String? = null                          //行政区划
    /**
     * Like adCode above, this holds a clause kept between callbacks so that each selection can be
     * joined with the other; null means no condition of that kind.
     */
    private var disasterType: String? = null                    //灾害类型

    /**
     * 初始化
     *
     * 初始化各种控件
     */
    fun initView(
        tv_administrative_divisions: TextView,
        iv_administrative_divisions: ImageView,
        tv_object_type: TextView,
        iv_object_type: ImageView,
        tv_select_range: TextView,
        iv_select_range: ImageView,
        card_view_parent_container: CardView
    ) {
        // Only stores the references; the filter methods later hand them to the selector services.
        tvAdministrativeDivisions = tv_administrative_divisions
        ivAdministrativeDivisions = iv_administrative_divisions
        tvObjectType = tv_object_type
        ivObjectType = iv_object_type
        tvSelectRange = tv_select_range
        ivSelectRange = iv_select_range
        cardViewParentContainer = card_view_parent_container
    }

    /**
     * 行政区划 筛选条件
     */
    fun administrativeDivisionsFilter() {
        // The user's own divisions are passed in so the selector can start from them, and the
        // callback fires once for each choice.
        administrativeAreaService.getAdInfo(
            tvAdministrativeDivisions, ivAdministrativeDivisions, cardViewParentContainer!!, UserDivisionsUtils.getInstance().getUserDivisions(
                mContext),
            object : GetAdministrativeDivisionsSelected {
                override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the callback hands on a null geometry too (nullable, as the interface has it)
                    //按层级对adcode进行截取，其余层级不设编码
                    val newAdcode: String? = when (triple.third) {
                        // Levels 1 to 3 keep only the first 2, 4 or 6 characters, which then serve
                        // as a prefix in the LIKE clause so every code under the chosen area
                        // matches. For example, a level 2 code 123456 becomes 1234 and yields
                        // adcode like '1234%'. Level 4 keeps the full code.
                        1 -> StringUtils.substring(triple.first?.adcode, 2)
                        2 -> StringUtils.substring(triple.first?.adcode, 4)
                        3 -> StringUtils.substring(triple.first?.adcode, 6)
                        4 -> triple.first?.adcode
                        else -> null
                    }
                    LogUtil.i("截取之后的行政区划编码：$newAdcode")
                    adCode = if (newAdcode != null) "adcode like '" + newAdcode + "%'" else null
                    titleFilterData.attFilter = getAttFilter()
                    getFilterResultData.getFilterResultData(titleFilterData)
                }
            }
        )
    }

    /**
     * 灾害类型
     */
    fun objectTypeFilter() {
        objectTypeSelectedService.initObjectTypeData(
            cardViewParentContainer!!, tvObjectType, ivObjectType,
            object : GetObjectTypeSelected {
                override fun getObjectTypeSelected(ids: String?) {
                    // The selected ids are placed verbatim inside IN (...), and an empty or null
                    // selection clears the type condition.
                    disasterType = if (StringUtils.isNotEmpty(ids)) "disasterType in ($ids)" else null
                    titleFilterData.attFilter = getAttFilter()
                    getFilterResultData.getFilterResultData(titleFilterData)
                }
            })
    }

    /**
     * Recomputes the clause from both stored parts, joined with AND. It is null when neither is
     * set and holds just one part when only that one is set.
     */
    private fun getAttFilter(): String? = if (StringUtils.isNotEmpty(adCode)) {
        if (StringUtils.isNotEmpty(disasterType)) "$adCode and $disasterType" else adCode
    } else {
        disasterType
    }


    /**
     * 查询范围
     */
    fun queryRangeFilter() {
        queryRangeSelectedService.initQueryRangeData(
            cardViewParentContainer!!,
            tvSelectRange,
            ivSelectRange,
            object : GetQueryRangeSelected {
                override fun getQueryRangeSelected(value: String?) {
                    // An empty or null value removes the range condition but leaves attFilter as
                    // it was.
                    if (StringUtils.isNotEmpty(value)) {
                        //当前位置为中心点，设置查询范围
                        val geoFilter = GeoFilter::class.java.newInstance()
                        // The value is read as a whole number for maxDistance; a non-numeric
                        // string makes toInt throw NumberFormatException.
                        geoFilter.maxDistance = value!!.toInt()
                        geoFilter.relation = "near"
                        //构建几何对象
                        val geometryFilter = GeometryFilter::class.java.newInstance()
                        geometryFilter.type = "Point"
                        val realCoordinates = mutableListOf<Double>() // the filter's coordinates are non-null Doubles
                        // Longitude goes before latitude, the order GeoJSON Point coordinates use.
                        // The position is read when the range is chosen, from the stored GPS or
                        // network location.
                        realCoordinates.add(locationGpsInfoService.locationGpsOrNetWorkTable.longitude)
                        realCoordinates.add(locationGpsInfoService.locationGpsOrNetWorkTable.latitude)
                        geometryFilter.coordinates = realCoordinates

                        geoFilter.geometry = geometryFilter
                        // Only geoFilter is replaced, so any attFilter already set stays in the
                        // reported data.
                        titleFilterData.geoFilter = geoFilter
                        getFilterResultData.getFilterResultData(titleFilterData)
                    } else {
                        titleFilterData.geoFilter = null
                        getFilterResultData.getFilterResultData(titleFilterData)
                    }
                }

            }

        )
    }
}
