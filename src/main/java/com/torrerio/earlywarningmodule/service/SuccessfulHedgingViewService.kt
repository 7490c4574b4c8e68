/*
 * Loads successful-hedging records for one administrative division and shows them in a ListView,
 * optionally limited to one year. Both initView and the year-filter callback work out a division
 * name and an area code from the constructor's cityName or table. They also build an optional date
 * SQL fragment from the riskoffReport hidden filter pair, then pass all of this, with
 * tv_title_num, to SuccessfulHedgingControlService.getDeviceInfo. Results arrive in a callback
 * that fills successfulList, the same list instance the adapter was built over, and then attaches
 * the adapter to mListView. yearSelect hands the year choice to YearFilterService, which was given
 * this object as its GetYearFilterResultData.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.widget.ListView
import android.widget.TextView

import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.adapter.SuccessfulHedgingAdapter
import com.torrerio.earlywarningmodule.api.GetSuccessfulHedging
import com.torrerio.earlywarningmodule.api.GetYearFilterResultData
import com.torrerio.earlywarningmodule.entity.obj.SuccessfulHedging
import com.torrerio.sinfcloud.basecomponent.utils.GetHiddenAttFilterSqlUtils
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class SuccessfulHedgingViewService(
    private val mContext: Context,
    private var tv_title_num: TextView,
    private val cityName: String?,
    private val time: String?,
    private val administrativeDivisionsTable: AdministrativeDivisionsTable?,
    private val mListView: ListView
) : AppService(mContext), GetYearFilterResultData {
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao
    /**
     * Shared backing list: the adapter receives this instance in init, so the callbacks change it
     * in place rather than replacing it.
     */
    private val successfulList = mutableListOf<SuccessfulHedging>()
    val deviceRateAdapter: SuccessfulHedgingAdapter
    val yearFilterService: YearFilterService
    private val actualRainfallControlService: SuccessfulHedgingControlService

    init {
        val userDivisionsUtils = UserDivisionsUtils.getInstance()
        this.administrativeDivisionsTableDao = userDivisionsUtils.getAdministrativeDivisionsTableDao(mContext)
        this.deviceRateAdapter = SuccessfulHedgingAdapter(mContext, time, successfulList)
        // This object is passed as the GetYearFilterResultData listener, which is how
        // getFilterResultData is reached.
        this.yearFilterService = YearFilterService(mContext, this)
        this.actualRainfallControlService = SuccessfulHedgingControlService(mContext)
    }

    /**
     * Runs the first query. When initYear is empty, or the riskoffReport pair is null or has an
     * empty first part, yearFilterSql stays null and the query has no date condition.
     */
    fun initView(initYear: String?) {
        val attFilterSql: String? = getCityNameByDivisions()
        val cityNameIdByDivisions: String? = getAdCodeByDivisions()
        val yearFilterSql =
            if (StringUtils.isNotEmpty(initYear)) {
                val hiddenAttFilterSql =
                    GetHiddenAttFilterSqlUtils.getHiddenAttFilterSqlByDate("riskoffReport")
                if (hiddenAttFilterSql != null) {
                    val dateFilterField = hiddenAttFilterSql.first
                    val yearSelectedEnd = hiddenAttFilterSql.second
                    // The fragment is the first part, then initYear and the second part together
                    // inside single quotes; for first part F, year Y and second part S it reads
                    // F'YS'.
                    if (StringUtils.isNotEmpty(dateFilterField)) {
                        "$dateFilterField'$initYear$yearSelectedEnd'"
                    }
                    else { null }
                }
                else { null }
            }
            else { null }
        actualRainfallControlService.getDeviceInfo(
            tv_title_num,
            attFilterSql,
            cityNameIdByDivisions,
            yearFilterSql,
            object : GetSuccessfulHedging {
                override fun getSuccessfulHedging(dataList: MutableList<SuccessfulHedging>) {
                    LogUtil.e("================")
                    // Adds to whatever successfulList already holds; only the filter callback
                    // clears it first.
                    successfulList.addAll(dataList)
                    // Setting the adapter again makes the ListView rebuild its rows from the
                    // updated list.
                    mListView.adapter = deviceRateAdapter
                }
            }
        )
    }

    /**
     * Re-runs the query for a year choice code. If the riskoffReport pair is null nothing happens,
     * not even the adapter time update. Codes "1" to "5" mean the current year Y down to Y-4, so
     * "3" yields navigationBack followed by Y-2 and histogramClose inside single quotes, the same
     * shape as in initView; any other code gives no date condition.
     */
    override fun getFilterResultData(yearFilterData: String?) {
        val administrativeDivisionsTableByCode = GetHiddenAttFilterSqlUtils.getHiddenAttFilterSqlByDate("riskoffReport")
        if (administrativeDivisionsTableByCode != null) {
            val navigationBack = administrativeDivisionsTableByCode.first
            val histogramClose = administrativeDivisionsTableByCode.second
            var selectResultSql: String? = null
            if (StringUtils.isNotEmpty(navigationBack)) {
                if (StringUtils.isNotEmpty(yearFilterData)) {
                    // "1".."5" select the current year and the four before it; anything else means no year filter
                    selectResultSql = when(yearFilterData) {
                        "1" -> navigationBack + "\'" + DateUtils.getYear() + histogramClose + "\'"
                        "2" -> navigationBack + "\'" + (DateUtils.getYear() - 1) + histogramClose + "\'"
                        "3" -> navigationBack + "\'" + (DateUtils.getYear() - 2) + histogramClose + "\'"
                        "4" -> navigationBack + "\'" + (DateUtils.getYear() - 3) + histogramClose + "\'"
                        "5" -> navigationBack + "\'" + (DateUtils.getYear() - 4) + histogramClose + "\'"
                        "6" -> null
                        else -> null
                    }
                }
            }
            // The adapter's time follows the same code mapping but is set even when navigationBack
            // is empty, so it can hold a year while the query has no date condition.
            deviceRateAdapter.time = (
                if (StringUtils.isNotEmpty(yearFilterData)) {
                    when(yearFilterData) {
                        "1" -> DateUtils.getYear().toString()
                        "2" -> (DateUtils.getYear() - 1).toString()
                        "3" -> (DateUtils.getYear() - 2).toString()
                        "4" -> (DateUtils.getYear() - 3).toString()
                        "5" -> (DateUtils.getYear() - 4).toString()
                        "6" -> null
                        else -> null
                    }
                }
                else { null }
            )
            val divisionsNameByDivisions = getCityNameByDivisions()
            val cityNameIdByDivisions = getAdCodeByDivisions()
            actualRainfallControlService.getDeviceInfo(
                tv_title_num,
                divisionsNameByDivisions,
                cityNameIdByDivisions,
                selectResultSql,
                object : GetSuccessfulHedging {
                    override fun getSuccessfulHedging(dataList: MutableList<SuccessfulHedging>) {
                        LogUtil.e("================")
                        // Clearing before adding replaces the previous results instead of
                        // appending to them.
                        successfulList.clear()
                        successfulList.addAll(dataList)
                        mListView.adapter = deviceRateAdapter
                    }
                }
            )
        }
    }

    fun yearSelect(initYear: String?){
        yearFilterService.initQueryTimeData(initYear)
    }

    /**
     * Resolves the division name sent with the query. It uses the constructor table when present,
     * otherwise looks cityName up by name, and returns null if cityName is empty or no record is
     * found. A district yields its parent's name, found by the parent code, or null if that parent
     * is missing. Any other level returns cityName unchanged, not the record's name.
     */
    private fun getCityNameByDivisions(): String? {
        var cityName: String? = null
        if (StringUtils.isNotEmpty(this.cityName)) {
            val filedId = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable))
                administrativeDivisionsTable!!
            else administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(this.cityName)
            cityName =
                if (ObjectUtils.isNotEmpty(filedId)) {
                    // a district is reported under the name of its parent division
                    if (filedId.level == "district") {
                        val parent = filedId.parent
                        val privateDivisionById = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(parent)
                        if (ObjectUtils.isNotEmpty(privateDivisionById))
                            privateDivisionById.name
                        else null
                    }
                    else this.cityName
                }
                else null
        }
        return cityName
    }

    /**
     * Resolves the area code sent with the query from the same record that getCityNameByDivisions
     * uses. Province, city and district pass adcode through StringUtils.substring with 2, 4 and 6.
     * A town keeps its full adcode, and any other level gives the fixed code. An empty cityName or
     * missing record gives null.
     */
    private fun getAdCodeByDivisions(): String? {
        var cityId: String? = null
        if (StringUtils.isNotEmpty(this.cityName)) {
            val filedId = if (ObjectUtils.isNotEmpty(administrativeDivisionsTable))
                administrativeDivisionsTable!!
            else administrativeDivisionsTableDao.getAdministrativeDivisionsTableByName(this.cityName)
            cityId =
                if (ObjectUtils.isNotEmpty(filedId)) {
                    when (filedId.level) {
                        "province" -> StringUtils.substring(filedId.adcode, 2)
                        "city" -> StringUtils.substring(filedId.adcode, 4)
                        "district" -> StringUtils.substring(filedId.adcode, 6)
                        "town" -> filedId.adcode
                        // unknown or missing level falls back to the default code
                        else -> "51"
                    }
                }
                else null
        }
        return cityId
    }
}
