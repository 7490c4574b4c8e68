/*
 * Callback that hands back the names of the base layers a saved service list put on the map.
 */
package com.torrerio.sinfcloud.imobile.api

interface GetHistoryBaseLayerNames {
    fun getHistoryBaseLayerNames(layerNames: List<String>?)
}
