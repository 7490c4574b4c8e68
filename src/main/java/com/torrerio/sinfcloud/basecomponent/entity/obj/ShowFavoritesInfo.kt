/*
 * Holds a start and end point, each as longitude, latitude and optional address, plus a required
 * distance string.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.torrerio.sinfcloud.basecomponent.entity.Poko

import java.io.Serializable

@Poko
data class ShowFavoritesInfo(
    var outsetLng: Double,
    var outsetLat: Double,
    var outsetAddress: String?,
    var endLng: Double,
    var endLat: Double,
    var endAddress: String?,
    var distance: String
    ) :  Serializable
