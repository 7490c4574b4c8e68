/*
 * Returns the visible layer with the highest index in a MapView's layer collection, or null when
 * no layer is visible.
 */
package com.torrerio.sinfcloud.imobile.layers

import com.torrerio.mapping.Layer
import com.torrerio.mapping.Layers
import com.torrerio.mapping.MapView

import dev.utils.common.CollectionUtils

/**
 * 底图动态加载
 */
object GetLayerUtils {

    /**
     * 功能描述: 如果地图应用是带有底图切换的,该方法可用于获取到当前正在显示的底图(最后一个可见图层)
     *
     * @param mapView
     */
    public fun getLaseIsShowLayer(mapView: MapView): Layer? {
        var goodLayer: Layer?
        val layerList = ArrayList<Layer>()
        val layers: Layers = mapView.mapControl.map.layers
        for (i in 0 until layers.count) {
            val visible = layers[i].isVisible
            if (visible) {
                layerList.add(layers[i])
            }
        }

        // Index order is kept, so with layers 0 and 2 visible and 1 hidden, layer 2 is returned.
        goodLayer = if (CollectionUtils.isNotEmpty(layerList)) CollectionUtils.getLast(layerList) else null
        return goodLayer
    }
}
