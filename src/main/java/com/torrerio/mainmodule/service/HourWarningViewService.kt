/*
 * Receives the hourly warning results and shows them on the map. Contour features are converted to
 * map geometries, filled with a colour taken from their properties, and added to the tracking
 * layer. The legend list is shown in a card. The class builds its own HourWarningControlService
 * with itself as the callback, so callers start a load through
 * hourWarningControlService.getServerByHourWarning().
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.view.View
import android.widget.ListView

import androidx.cardview.widget.CardView

import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Geometry
import com.torrerio.data.Toolkit
import com.torrerio.mainmodule.api.GetHourWarningResult
import com.torrerio.mapping.MapView
import com.torrerio.mapping.TrackingLayer
import com.torrerio.meteorologicalmodule.adapter.LegendAdapter
import com.torrerio.meteorologicalmodule.entity.response.DynamicWarningData
import com.torrerio.meteorologicalmodule.entity.response.LegendData
import com.torrerio.meteorologicalmodule.entity.response.PropertiesData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import dev.utils.common.CollectionUtils
import dev.utils.common.ColorUtils
import dev.utils.common.ObjectUtils

import java.util.ArrayList

class HourWarningViewService(
    private val mContext: Context,
    private val mapView: MapView,
    private val trackingLayer: TrackingLayer,
    private val cardView: CardView,
    private val listView: ListView
) : AppService(mContext),
    GetHourWarningResult {
    val hourWarningControlService: HourWarningControlService
    /**
     * Backing list shared with legendAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private val legendDataList1: MutableList<LegendData> = ArrayList<LegendData>()
    private val legendAdapter: LegendAdapter

    init {
        hourWarningControlService = HourWarningControlService(mContext, this)
        legendAdapter = LegendAdapter(mContext, legendDataList1)
    }

    /**
     * Null or empty input draws nothing and leaves existing tracking-layer items in place.
     */
    override fun getDynamicWarningDataList(dynamicWarningDataList: List<DynamicWarningData>?) {
        if (CollectionUtils.isNotEmpty(dynamicWarningDataList)) {
            addDataByMap(dynamicWarningDataList!!)
        }
    }

    override fun getLegendDataList(legendDataList: List<LegendData>?) {
        if (CollectionUtils.isNotEmpty(legendDataList)) {
            cardView.visibility = View.VISIBLE
            // The list stays unbound until the first non-empty legend arrives.
            listView.adapter = legendAdapter
            legendDataList1.clear()
            legendDataList1.addAll(legendDataList!!)
            legendAdapter.notifyDataSetChanged()
        } else {
            // A null or empty legend hides the card and empties the adapter.
            cardView.visibility = View.GONE
            legendDataList1.clear()
            legendAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Features are only appended and nothing is removed from the tracking layer first, so each
     * delivery adds its geometries again.
     */
    private fun addDataByMap(dataList: List<DynamicWarningData>) {
        for (dynamicWarningData: DynamicWarningData in dataList) {
            if (ObjectUtils.isNotEmpty(dynamicWarningData.geometry)) {
                val geometry = dynamicWarningData.geometry
                // The stored JSON geometry is turned back into a string for Toolkit's GeoJSON
                // parser.
                val geometry1: Geometry = Toolkit.GeoJsonToGeometry(geometry!!.toJSONString())
                val propertiesData: PropertiesData? = dynamicWarningData.propertiesData
                // Without properties, the geometry is added with its default style.
                if(ObjectUtils.isNotEmpty(propertiesData)){
                    val style = GeoStyle()
                    style.fillForeColor = Color(ColorUtils.parseColor(propertiesData!!.color))
                    // A fill opaque rate of 50 keeps the base map visible through the coloured
                    // fill.
                    style.fillOpaqueRate = 50
                    style.fillBackColor = Color(ColorUtils.parseColor(propertiesData.color))
                    style.setFillBackOpaque(false)
                    style.lineSymbolID = 5
                    geometry1.style = style
                }
                // The tag is the feature id as text; a null id becomes the string "null".
                trackingLayer.add(geometry1, "${dynamicWarningData.id}")
            }
        }
    }
}
