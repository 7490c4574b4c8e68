/*
 * Implementers receive a mutable list of TrackInfo records through one method.
 */
package com.torrerio.trackmodule.api

import com.torrerio.trackmodule.entity.response.TrackInfo

//轨迹信息回调
interface GetTrackInfoBack {
    // The list is nullable: its callers pass null and its implementers take List<...>?
    fun getTrackInfo(infoList:List<TrackInfo>?)
}
