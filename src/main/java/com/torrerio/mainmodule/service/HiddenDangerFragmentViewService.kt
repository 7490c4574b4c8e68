/*
 * Connects the hidden-danger screen's widgets to HiddenDangerFragmentControl: it starts the map,
 * fills the grid with per-type statistics and writes two ledger counts into text views. initView
 * must run before counts can appear, because it stores the text views and then launches both count
 * requests. getHiddenDangerDataType can be called on its own. Results arrive asynchronously
 * through listeners that touch only widgets this object holds.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torrerio.mainmodule.adapter.HiddenDangerTypeAdapter
import com.torrerio.mainmodule.api.GetHiddenDangerTypeDataList
import com.torrerio.mainmodule.api.GetSuccessfulHedgingResult
import com.torrerio.mainmodule.entity.response.GetHiddenDangerTypeData
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.service.GetShowMapInfoUtils
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutMapLocation
import com.torrerio.sinfcloud.basecomponent.uiwidget.LayoutTipTitle
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.common.CollectionUtils

class HiddenDangerFragmentViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val mapLocation: LayoutMapLocation,
    private val gvList: MyGridView
) : AppService(
    mContext
) {
    /**
     * Created when the object is built, so the map view must already exist; initMapView and the
     * location button share this one instance.
     */
    private val getShowMapInfoService =
        GetShowMapInfoUtils.getInstance().getShowMapInfoService(
            mContext,
            mapView
        )
    private val hiddenDangerFragmentControl = HiddenDangerFragmentControl(
        mContext
    )
    /**
     * Null until initView stores them; the count listener uses safe calls, so a null view just
     * skips the update.
     */
    private var tvRainfallNum: TextView? = null
    private var tvEquipmentNum: TextView? = null
    
    /**
     * 功能：初始化地图
     */
    fun initMapView() {
        getShowMapInfoService.getShowMapInfo(null, null)
        mapLocation.setOnLocationClickListener { getShowMapInfoService.locationInfo() }
    }
    
    /**
     * 功能：隐患数据统计信息
     */
    fun getHiddenDangerDataType() {
        // A null or empty result leaves the grid's current adapter in place; only a non-empty list
        // replaces it.
        hiddenDangerFragmentControl.getServerByHiddenDangerTypeCount(object : GetHiddenDangerTypeDataList {
            override fun getHiddenDangerTypeDataList(hiddenDangerTypeDataList: List<GetHiddenDangerTypeData>?) {
                if (CollectionUtils.isNotEmpty(hiddenDangerTypeDataList)) {
                    // the adapter takes a MutableList, the result is a List
                    val hiddenDangerTypeAdapter = HiddenDangerTypeAdapter(
                        mContext,
                        hiddenDangerTypeDataList!!.toMutableList()
                    )
                    gvList.adapter = hiddenDangerTypeAdapter
                }
            }
        })
    }
    
    /**
     * 功能：初试化布局组件
     */
    fun initView(
        tvRainfallNum: TextView, tvEquipmentNum: TextView,
        layoutTipTitle: LayoutTipTitle, llDetailsContent: LinearLayout
    ) {
        this.tvRainfallNum = tvRainfallNum
        this.tvEquipmentNum = tvEquipmentNum
        val bottomSheetBehavior =
            BottomSheetBehavior.from<View>(llDetailsContent)
        // The listener reads the behavior's own state rather than newState. Only the expanded and
        // collapsed states change the title's dropOrPull flag; dragging or settling leave it as it
        // was.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    // LayoutTipTitle has the setter function only, no property
                    layoutTipTitle.setDropOrPull(true)
                } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    layoutTipTitle.setDropOrPull(false)
                }
            }
            
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // Both views are assigned above before these requests start, and nothing clears them, so
        // the listeners find them set.
        initCountData("geodisaster")
        initCountData("riskoffReport")
    }
    
    /**
     * 功能：统计风险隐患数量（易发台账、风险隐患台账）
     */
    private fun initCountData(tableName: String) {
        hiddenDangerFragmentControl.getSuccessfulHedging(
            tableName,
            object : GetSuccessfulHedgingResult {
                // Routes by the echoed table name: riskoffReport fills tvEquipmentNum, geodisaster
                // fills tvRainfallNum, and any other name is ignored. For example, a failed
                // geodisaster request sets tvRainfallNum to 0.
                override fun getSuccessfulHedgingResultCount(count: Int, tableName: String) {
                    if (tableName == "riskoffReport") {
                        tvEquipmentNum?.text = count.toString()
                    } else if (tableName == "geodisaster") {
                        tvRainfallNum?.text = count.toString()
                    }
                }
            })
    }
}
