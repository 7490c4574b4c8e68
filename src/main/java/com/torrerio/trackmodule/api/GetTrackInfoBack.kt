/*
 * Implementers receive a mutable list of TrackInfo records through one method.
 */
package com.torrerio.trackmodule.api

import com.torrerio.trackmodule.entity.response.TrackInfo

//轨迹信息回调
interface GetTrackInfoBack {
    fun getTrackInfo(infoList:MutableList<TrackInfo>)
}
