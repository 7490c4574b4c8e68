/*
 * Drives a real-time rainfall map screen. The location and zoom buttons go to the shared
 * map-operation service, and data loading goes to RealTimeRainfallControlService, which gets that
 * same map service. initData seeds today's date and the first administrative division, runs the
 * main query, then asks for the legend, which comes back asynchronously through getLegendData into
 * the ListView. The current date, division code and boundary are kept as fields.
 * setFilterResultByServer overwrites only the non-empty parts of a filter result and queries again
 * with the merged values, so forecastTime and adcode must already be set by initData before a
 * filter callback arrives.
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

// 实时降雨业务处理类
class RealTimeRainfallViewService(private val mContext: Context, private val mapView: MapView, private val layoutMapLocation: LayoutMapLocation
                                  , private val layoutMapEnlargeZoom: LayoutMapEnlargeZoom, private val listView : ListView) : AppService(mContext), GetLegendData {
    //地图操作
    val getShowMapInfoService: GetShowMapInfoService = GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext, mapView)
    //过滤机制类
    val meteorologicalFilterService = MeteorologicalFilterService(mContext)
    //实时降雨控制类
    val realTimeRainfallControlService = RealTimeRainfallControlService(mContext, mapView, getShowMapInfoService)

    //获取时间，时间默认仅返回当前日期， 规则：格式为yyyy-MM-dd
    private var forecastTime: String? = null
    //获取行政区code
    private var adcode: String? = null
    //获取行政区边界
    private var geometryGeoJson: String? = null



    //设置view点击事件
    fun initViewEvent(){
        //重置选择定位
        layoutMapLocation.setOnLocationClickListener { getShowMapInfoService.locationInfo() }
        //地图放大与缩小事件设置
        layoutMapEnlargeZoom.setMapZoomOnClickListener(object : LayoutMapEnlargeZoom.SetOnEnlargeNarrow{
            // Each enlarge click zooms in one step through the map service that the control
            // service also uses; the clicked View is ignored.
            override fun setOnEnlargeClickListener(view: View?) {
                //地图放大
                getShowMapInfoService.mapEnlarge()
            }
            // Each narrow click zooms out through the same shared map service; the clicked View is
            // ignored.
            override fun setOnNarrowClickListener(view: View?) {
                //地图缩小
                getShowMapInfoService.mapNarrow()
            }
        })
    }

    //构建View
    fun initView(){
        //添加页面加载框、页面缺省框、页面网络异常框
        realTimeRainfallControlService.addDynamicView()
    }

    //构建数据
    fun initData(){
        //获取时间，时间默认仅返回当前日期， 规则：格式为yyyy-MM-dd
        forecastTime  = DateUtils.getDateNow("yyyy-MM-dd")

        //获取第一个行政区域，适配服务端数据区域
        val firstDivision= meteorologicalFilterService.getFirstDivisionsCode()
        // With no division available, adcode and the boundary stay null and no main query runs,
        // but the legend request below is still sent.
        if(ObjectUtils.isNotEmpty(firstDivision)){
            // firstDivision was checked non-empty just above, so this unwrap holds; storing the
            // code and boundary lets later filter results fall back to them.
            adcode = firstDivision!!.adcode
            geometryGeoJson = firstDivision.geometry
            //查询主数据
            realTimeRainfallControlService.getQueryInfo(forecastTime!!, adcode!!, firstDivision.geometry, true)
        }

        //获取气象图例
        realTimeRainfallControlService.getMeteorologicalLegend(this)

    }


    //=============================气象图例 接口异步回调===============================
    //获取气象图例 接口异步回调
    override fun getLegendData(legendDataList: MutableList<LegendData>?) {
        // A null or empty legend list leaves whatever adapter the ListView already has.
        if(CollectionUtils.isNotEmpty(legendDataList)){
            //设置图例
            val legendAdapter = LegendAdapter(mContext, legendDataList!!)
            // Each delivered legend list builds a fresh adapter that replaces the previous one.
            listView.adapter = legendAdapter
        }
    }
    //=============================气象图例 接口异步回调===============================

    //筛选条件回调事件
    fun setFilterResultByServer(filterResult: MeteorologicalForecastRequest){
        //时间
        forecastTime = if(StringUtils.isNotEmpty(filterResult.forecastTime)) filterResult.forecastTime else forecastTime
        //地址
        adcode = if(ObjectUtils.isNotEmpty(filterResult.pair)){
            //key 为地址编号
            if(StringUtils.isNotEmpty(filterResult.pair!!.first)) filterResult.pair!!.first else adcode
        }else {
            // Without a pair the previous code is kept. Each half of the pair is checked on its
            // own, so a pair of ("", boundaryX) keeps the old code but still takes boundaryX
            // below.
            adcode
        }
        geometryGeoJson = if(ObjectUtils.isNotEmpty(filterResult.pair)){
            //value 为地址边界
            if(StringUtils.isNotEmpty(filterResult.pair!!.second)) filterResult.pair!!.second else geometryGeoJson
        }else {
            // Without a pair the old boundary is kept too, so a date-only filter queries the same
            // area again for the new date.
            geometryGeoJson
        }

        //从起始位置开始查询
        realTimeRainfallControlService.getQueryInfo(forecastTime!!, adcode ?: return, geometryGeoJson, false)
    }

}
