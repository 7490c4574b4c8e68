/*
 * Serializable holder for a single mutable map-load completion flag.
 */
package com.torrerio.sinfcloud.imobile.entity

import java.io.Serializable

data class MapLoadCompleteEvent(
    var complete: Boolean//地图是否加载完成
) : Serializable
