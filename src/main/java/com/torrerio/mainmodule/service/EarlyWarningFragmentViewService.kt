/*
 * Sets up the early-warning screen: it prepares the map and the location button, links the bottom
 * sheet to a tip title, and fills seven counters from three server requests. initView stores the
 * TextViews it is given, attaches the sheet callback, then sends the station-count, rainfall and
 * weather-warning requests through EarlyWarningFragmentControlService. Their answers arrive
 * asynchronously and in no fixed order, and each writes only its own TextViews. initMapView does
 * not depend on initView and can be called before or after it. The map service and the control
 * service are created when this object is constructed, so the MapView must already exist at that
 * point.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.mainmodule.api.GetCityRainfallDataCallBack
import com.torrerio.mainmodule.api.GetMonitorStationCountCallBack
import com.torrerio.mainmodule.api.GetWeatherWarningResult
import com.torrerio.mainmodule.entity.response.GetCityRainfallData
import com.torrerio.mainmodule.entity.response.GetWeatherWarningData
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoService
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.common.CollectionUtils

/**
 * 功能描述：EarlyWarningFragment的视图处理类
 */
class EarlyWarningFragmentViewService(private val mContext: Context, private val mapView: MapView, private val mapLocation: LayoutMapLocation) :AppService(mContext){
    /**
     * Obtained from the GetShowMapInfoUtils singleton for this context and map view; it shows the
     * map and handles locating.
     */
    private val getShowMapInfoService: GetShowMapInfoService=GetShowMapInfoUtils.getInstance().getShowMapInfoService(mContext,mapView)//定位
    private val  earlyWarningFragmentControlService= EarlyWarningFragmentControlService(mContext)

    //视图的实例
    private var tvRedNum: TextView? = null
    private var tvOrangeNum: TextView? = null
    private var tvYellowNum: TextView? = null
    private var tvBlueNum: TextView? = null
    private var tvEquipmentNum: TextView? = null
    private var tvRainfallNum: TextView? = null
    private var tvRainfallCity: TextView? = null

    //初始化地图
    fun initMapView(){
        // Both arguments are passed as null; afterwards a location click only calls locationInfo
        // on the same service.
        getShowMapInfoService.getShowMapInfo(null, null)

        //定位点击事件
        mapLocation.setOnLocationClickListener {
            getShowMapInfoService.locationInfo()
        }

    }

    /**
     * description: 初始化视图
     */
    fun initView(tvRedNum: TextView,
                 tvOrangeNum: TextView,
                 tvYellowNum: TextView,
                 tvBlueNum: TextView,
                 tvEquipmentNum: TextView,
                 tvRainfallNum: TextView,
                 tvRainfallCity: TextView,
                 layoutTipTitle: LayoutTipTitle,
                 llContentBottomSheet: LinearLayout){

        // The fields keep references to the views, but the callbacks below capture the parameters
        // directly.
        this.tvRedNum=tvRedNum
        this.tvOrangeNum=tvOrangeNum
        this.tvYellowNum=tvYellowNum
        this.tvBlueNum=tvBlueNum
        this.tvEquipmentNum=tvEquipmentNum
        this.tvRainfallNum=tvRainfallNum
        this.tvRainfallCity=tvRainfallCity

        //底下弹出的状态
        val bottomSheetBehavior:BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(llContentBottomSheet)

        //给底部滑动控件设置监听  通过改变tipTitle view的状态
        bottomSheetBehavior.setBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
            // In Material's BottomSheetBehavior, STATE_EXPANDED is 3 and STATE_COLLAPSED is 4. The
            // handler reads the behavior's current state and marks the title as dropped when the
            // sheet is expanded and pulled when it is collapsed; dragging, settling and hidden
            // states are ignored.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //如果dropdown=》3   如果pullup=》4
                if(bottomSheetBehavior.state==3){
                    layoutTipTitle.setDropOrPull(true)
                }else if (bottomSheetBehavior.state==4){
                    layoutTipTitle.setDropOrPull(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        })


        // A failed request arrives here as 0, so the label reads "0" instead of staying blank.
        earlyWarningFragmentControlService.getServerByMonitoringEquipment(object :GetMonitorStationCountCallBack{
            override fun getMonitorStationCount(count: Int) {
                tvEquipmentNum.setText("" +count)
            }

        })

        //判断降雨量
        earlyWarningFragmentControlService.getServerByCityRainfall(object :GetCityRainfallDataCallBack{
            override fun getCityRainfallData(rainfallDataList: List<GetCityRainfallData>?) {
                // Null and empty lists are both skipped, which leaves the label unchanged.
                if(CollectionUtils.isNotEmpty(rainfallDataList)){
                    val dataList= rainfallDataList!!.filter {
                        it.city == "成都市"
                    }
                    if(CollectionUtils.isNotEmpty(dataList)){
                        // Only rows for the fixed city name survive the filter, and the first
                        // match is shown as minpre~maxpre; for example, minpre 5 and maxpre 12
                        // give "5~12".
                        tvRainfallNum.setText(""+dataList[0].minpre+"~"+dataList[0].maxpre)
                    }
                }
            }

        })

        //判断是否有预警
        earlyWarningFragmentControlService.getServerByWeatherWarning(object :GetWeatherWarningResult{
            override fun getWeatherWarningResultData(weatherWarningDataList: List<GetWeatherWarningData>?) {
                if(CollectionUtils.isNotEmpty(weatherWarningDataList)){
                    for (weatherWarning in weatherWarningDataList!!){
                        // Each level string maps to one colored counter. Unknown levels are
                        // ignored, and a repeated level overwrites the earlier value, so the last
                        // row for that level is the one shown.
                        when (weatherWarning.level) {
                            "橙色预警" -> {
                                tvOrangeNum.setText(""+weatherWarning.value)
                            }
                            "红色预警" -> {
                                tvRedNum.setText(""+weatherWarning.value)
                            }
                            "蓝色预警" -> {
                                tvBlueNum.setText(""+weatherWarning.value)
                            }
                            "黄色预警" -> {
                                tvYellowNum.setText(""+weatherWarning.value)

                            }
                        }
                    }
                }
            }

        })


    }


}
