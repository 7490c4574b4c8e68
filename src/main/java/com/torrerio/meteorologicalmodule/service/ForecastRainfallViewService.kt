/*
 * Drives the forecast rainfall map screen by wiring the location and zoom widgets to one shared
 * map-info service. It keeps the current forecast date, area code and area GeoJSON, and passes
 * them to ForecastRainfallControlService for queries. initData seeds these from today's date and
 * from the single division returned for code "100000". It then requests legend data with itself as
 * the callback, which fills the ListView. setFilterResultByServer later replaces whichever filter
 * fields are non-empty and reruns the query, so initData must run first to seed forecastTime and
 * adcode.
 */
package com.torrerio.meteorologicalmodule.service

import android.content.Context
import android.view.View
import android.widget.ListView

import com.torrerio.mapping.MapView
import com.torrerio.meteorologicalmodule.adapter.LegendAdapter
import com.torrerio.meteorologicalmodule.api.GetLegendData
import com.torrerio.meteorologicalmodule.entity.request.MeteorologicalForecastRequest
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class ForecastRainfallViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val layoutMapLocation: LayoutMapLocation,
    private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom,
    private val listView: ListView
) : AppService(mContext), GetLegendData {

    /**
     * Created once from the MapView and also handed to forecastRainfallControlService, so location
     * and zoom clicks act on the same service the queries use.
     */
    val getShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)

    val meteorologicalFilterService = MeteorologicalFilterService(mContext)

    val forecastRainfallControlService =
        ForecastRainfallControlService(mContext, mapView, getShowMapInfoService)

    fun initViewEvent() {
        layoutMapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }
        layoutMapEnlargeZoom.setMapZoomOnClickListener(object : LayoutMapEnlargeZoom.SetOnEnlargeNarrow {
            override fun setOnEnlargeClickListener(view: View?) {
                getShowMapInfoService.mapEnlarge()
            }

            override fun setOnNarrowClickListener(view: View?) {
                getShowMapInfoService.mapNarrow()
            }
        })
    }


    /**
     * Filter state starts null and is filled by initData; afterwards each field changes only when
     * a filter result supplies a non-empty value for it.
     */
    private var forecastTime: String? = null
    private var adcode: String? = null
    private var geometryGeoJson: String? = null
    fun initView() {
        forecastRainfallControlService.addDynamicView()
    }

    fun initData() {
        // Formatted as year-month-day, the same string shape the filter dialog produces for later
        // queries.
        forecastTime = DateUtils.getDateNow("yyyy-MM-dd")
        val firstDivisionsCode = meteorologicalFilterService.getFirstDivisionsCode()
        // When no unique division is found, adcode and geometry stay null and no initial query
        // runs, but the legend is still requested below.
        if (ObjectUtils.isNotEmpty(firstDivisionsCode)) {
            adcode = firstDivisionsCode!!.adcode
            geometryGeoJson = firstDivisionsCode.geometry
            // The last argument is true here, while queries rerun by setFilterResultByServer pass
            // false.
            forecastRainfallControlService.getQueryInfo(forecastTime!!, adcode!!, firstDivisionsCode.geometry, true)
        }
        forecastRainfallControlService.getMeteorologicalLegend(this)
    }


    /**
     * Callback from getMeteorologicalLegend; a null or empty list leaves any existing adapter in
     * place.
     */
    override fun getLegendData(legendDataList: MutableList<LegendData>?) {
        if (CollectionUtils.isNotEmpty(legendDataList)) {
            val legendAdapter = LegendAdapter(mContext, legendDataList!!)
            listView.adapter = legendAdapter
        }
    }

    /**
     * Merges a filter result into the stored state, with each field falling back to its previous
     * value when the result's value is empty. For example, a result carrying only a new
     * forecastTime keeps the old adcode and geometry. The pair's first is the area code and its
     * second is the GeoJSON geometry, matching how MeteorologicalFilterService builds it.
     */
    fun setFilterResultByServer(filterResult: MeteorologicalForecastRequest) {
        forecastTime = if (StringUtils.isNotEmpty(filterResult.forecastTime))
            filterResult.forecastTime
        else
            forecastTime
        adcode = if (ObjectUtils.isNotEmpty(filterResult.pair) && StringUtils.isNotEmpty(filterResult.pair!!.first))
            filterResult.pair!!.first
        else
            adcode
        geometryGeoJson =
            if (ObjectUtils.isNotEmpty(filterResult.pair) && StringUtils.isNotEmpty(filterResult.pair!!.second))
                filterResult.pair!!.second
            else
                geometryGeoJson
        // forecastTime must be non-null by this point, coming either from initData or from this
        // result; the query runs only once an adcode is known.
        adcode?.let { forecastRainfallControlService.getQueryInfo(forecastTime!!, it, geometryGeoJson, false) }
    }
}
