/*
 * Turns a service record's serviceType text into the engine type and the driver rule used when a
 * datasource connection is built, and adds a dataset to a layer collection according to a numeric
 * service type.
 */
package com.torrerio.sinfcloud.imobile.ogc

import com.torrerio.data.Dataset
import com.torrerio.data.EngineType
import com.torrerio.databaselibrary.table.ServiceSonListTable
import com.torrerio.mapping.Layers
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

import dev.utils.common.StringUtils

/**
 * @Description  根据数据集信息获取指定信息
 */
object DataSourceUtils {

    /**
     * Matching is exact and case-sensitive: "Rest" gives Rest, "WMS" or "WMTS" give OGC, other
     * text gives UDB, and an empty serviceType falls back to OGC.
     */
    fun getEngineType(serviceSonListTable: ServiceSonListTable): EngineType {
        var type: EngineType = EngineType.UDB
        type = if (StringUtils.isNotEmpty(serviceSonListTable.serviceType)) {
            when (serviceSonListTable.serviceType) {
                "Rest" -> EngineType.Rest
                "WMS" -> EngineType.OGC
                "WMTS" -> EngineType.OGC
                else -> EngineType.UDB
            }
        } else {
            EngineType.OGC
        }
        return type
    }

    /**
     * Returns false only for exactly "Rest"; WMS, WMTS, other text and an empty value all yield
     * true.
     */
    fun getIsExistDriver(serviceSonListTable: ServiceSonListTable): Boolean {
        //只有Rest为 false
        var type: Boolean = false
        type = if (StringUtils.isNotEmpty(serviceSonListTable.serviceType)) {
            when (serviceSonListTable.serviceType) {
                "Rest" -> false
                "WMS" -> true
                "WMTS" -> true
                else -> true
            }
        } else {
            true
        }
        return type
    }

    /**
     * 根据数据集添加图层
     * @param dataSet 要添加的数据集
     * @param layers
     */
    fun addLayerByDataSet(dataSet: Dataset, layers: Layers, serviceType: Int) {
        // Type 1 adds the layer and moves it below every other layer, type 2 adds it with
        // opaqueRate 50, and any other value adds nothing.
        when (serviceType) {
            //加载OGC数据
            1 -> {
                val layer = layers.add(dataSet, true)
                //指定图层
                val addIndex = layer.name
                // moveToBottom takes an index, so the new layer's position is looked up by its
                // name.
                val layerIndex = layers.indexOf(addIndex)
                val isSuccess = layers.moveToBottom(layerIndex)
                if (isSuccess) {
                    LogUtil.i("-----图层添加成功并移动到最底部-----")
                }
            }
            //加载在线地图的数据
            2 -> {
                val layer = layers.add(dataSet, true)
                if (null != layer) {
                    layer.opaqueRate = 50
                    LogUtil.i("-----图层添加成功-----")
                }
            }
            else -> {

            }
        }
    }
}
