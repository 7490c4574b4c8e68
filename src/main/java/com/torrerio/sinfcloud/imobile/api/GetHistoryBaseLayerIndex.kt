/*
 * Callback that hands back the map's view bounds and the indexes of the base layers found before a switch, or
 * null when none was found.
 */
package com.torrerio.sinfcloud.imobile.api

import com.torrerio.sinfcloud.imobile.entity.SwitchBaseLayerInfo

interface GetHistoryBaseLayerIndex {
    fun getHistoryBaseLayerIndex(switchBaseLayerInfo: SwitchBaseLayerInfo?)
}
