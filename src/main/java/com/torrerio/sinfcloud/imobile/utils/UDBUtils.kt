/*
 * Removes the datasource named "FeatureCollection" and its layers from the MapView's map. Each
 * dataset's layer is looked up as "dataset@alias" and removed if present. Only after that loop is
 * the datasource closed, and the map and view are refreshed if closing succeeds.
 */
package com.torrerio.sinfcloud.imobile.utils

import com.torrerio.data.Datasources
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil

/**
 * ======================================
 *
 * @Description: UDB工具类
 */
object UDBUtils {
    fun dataLoadDeleteUdb(dataSources: Datasources, mapView: MapView) {
        //遍历检索并删除FeatureCollection这个数据源 下面的内容
        val name = "FeatureCollection"
        val index = dataSources.indexOf(name)
        // A negative index means no such datasource is open, and the method returns without
        // changes.
        if (index > -1) {
            val map = mapView.mapControl.map
            val mLayers = map.layers
            //获取数据源集合中的指定数据源
            val udbDatasource = dataSources[index]
            //删除当前地图中该数据源对应的矢量图层
            for (j in 0 until udbDatasource.datasets.count) {
                val d = udbDatasource.datasets[j]
                // For example, a dataset Roads in a datasource aliased FeatureCollection matches
                // the layer "Roads@FeatureCollection".
                val name = d.name + "@" + udbDatasource.alias
                if (mLayers.contains(name)) {
                    if (mLayers.remove(name)) {
                        LogUtil.i("----UDB指定图层删除成功---")
                    }
                }
            }
            //关闭该数据源
            if (dataSources.close(index)) {
                LogUtil.i("-----数据集集合UDB数据删除成功-----")
                map.refresh()
                mapView.refresh()
            }
        }
    }
}
