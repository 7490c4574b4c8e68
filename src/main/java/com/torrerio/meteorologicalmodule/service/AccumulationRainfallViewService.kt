/*
 * Runs one accumulated-rainfall screen by tying the map buttons, the legend list and the rainfall
 * query to shared map services. The constructor builds the map-info and filter services, then a
 * control service that reuses the same map-info instance. Callers wire events, call initView to
 * add the dynamic view, and then call initData. initData seeds the date and the first division,
 * sends the first query and asks for the legend, which returns through getLegendData. Later filter
 * choices are merged into the stored state by setFilterResultByServer, which queries again.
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
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapEnlargeZoom
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.common.CollectionUtils
import dev.utils.common.DateUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 *	功能：累计雨量预报业务类
 *  类名：AccumulationRainfallViewService
 */
class AccumulationRainfallViewService(
	private val mContext: Context,
	private val mapView: MapView,
	private val layoutMapLocation: LayoutMapLocation,
	private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom,
	private val listView: ListView
) : AppService(mContext), GetLegendData {

	/**
	 * These hold the query state between calls and stay null until initData or a filter result
	 * sets them.
	 */
	private var forecastTime: String? = null
	private var adcode: String? = null
	private var geometryGeoJson: String? = null

	//获取地图基础服务信息
	private val mGetShowMapInfoService: GetShowMapInfoService
	private val meteorologicalFilterService: MeteorologicalFilterService
	private val accumulationRainfallControlService: AccumulationRainfallControlService

	/**
	 * The control service is built last because it takes the already created
	 * mGetShowMapInfoService.
	 */
	init {
		mGetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
		meteorologicalFilterService = MeteorologicalFilterService(mContext)
		accumulationRainfallControlService = AccumulationRainfallControlService(
			mContext,
			mapView, mGetShowMapInfoService
		)
	}

	fun getMeteorologicalFilterService(): MeteorologicalFilterService {
		return meteorologicalFilterService
	}

	fun getGetShowMapInfoService(): GetShowMapInfoService {
		return mGetShowMapInfoService
	}

	fun getAccumulationRainfallControlService(): AccumulationRainfallControlService {
		return accumulationRainfallControlService
	}

	/**
	 * 初始化事件
	 */
	fun initViewEvent() {

		 // Both map widgets forward their clicks straight to the shared map-info service.
		 layoutMapLocation.setOnLocationClickListener(LayoutMapLocation.SetOnLocationListener { mGetShowMapInfoService.locationInfo() })


		layoutMapEnlargeZoom.setMapZoomOnClickListener(object : LayoutMapEnlargeZoom.SetOnEnlargeNarrow {
			override fun setOnEnlargeClickListener(v: View?) {
				mGetShowMapInfoService.mapEnlarge()

			}

			override fun setOnNarrowClickListener(v: View?) {

				mGetShowMapInfoService.mapNarrow()
			}
		})
	}

	/**
	 * 初始化页面
	 */
	fun initView() {

		accumulationRainfallControlService.addDynamicView()
	}

	/**
	 * 初始化数据
	 */
	fun initData() {

		// This is a date only, with no time of day.
		forecastTime = DateUtils.getDateNow("yyyy-MM-dd")
		val administrativeDivisionsTable = meteorologicalFilterService.getFirstDivisionsCode()
		// With no first division, adcode and geometry stay null and no query runs, but the legend
		// is still requested.
		if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
			adcode = administrativeDivisionsTable!!.adcode
			geometryGeoJson = administrativeDivisionsTable.geometry
			// The final true marks this as the initial query; setFilterResultByServer passes
			// false.
			accumulationRainfallControlService.getQueryInfo(this.forecastTime!!, adcode!!, administrativeDivisionsTable.geometry, true)
		}
		// This object is passed as the callback, so the result arrives in getLegendData.
		accumulationRainfallControlService.getMeteorologicalLegend(this)
	}

    override fun getLegendData(legendDataList: MutableList<LegendData>?) {
        // A null or empty list leaves any existing adapter on the list unchanged.
        if(CollectionUtils.isNotEmpty(legendDataList)){
            val legendAdapter = LegendAdapter(mContext,legendDataList!!)
            listView.adapter=legendAdapter
        }
    }

	/**
	 * 重新定义选择结果
	 */
	fun setFilterResultByServer(filterResult: MeteorologicalForecastRequest) {
		// Blank fields keep the earlier values, so a result with only a new date queries again
		// with the same adcode and geometry.
		forecastTime = if (StringUtils.isNotEmpty(filterResult.forecastTime)) filterResult.forecastTime else forecastTime

		if (ObjectUtils.isNotEmpty(filterResult.pair)) {
			adcode = if (StringUtils.isNotEmpty(filterResult.pair!!.first)) filterResult.pair!!.first else adcode
		}

		if (ObjectUtils.isNotEmpty(filterResult.pair)) {
			geometryGeoJson = if (StringUtils.isNotEmpty(filterResult.pair!!.second)) filterResult.pair!!.second else geometryGeoJson
		}
		// The query runs only once adcode is set, by initData or by this result's pair.
		accumulationRainfallControlService.getQueryInfo(this.forecastTime!!, adcode ?: return, geometryGeoJson, false)
	}

}
