/*
 * Callback that hands back the layer names of an offline base map's datasets.
 */
package com.torrerio.sinfcloud.imobile.api

interface GetOfflineBaseLayerNames {
    fun getOfflineBaseLayerNames(layerNames: List<String>?)
}
