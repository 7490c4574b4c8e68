/*
 * Holds full map service addresses for disaster-point and danger-point data; both are written out
 * whole rather than built from the prefix constant.
 */
package com.torrerio.configlibrary.map

import com.torrerio.configlibrary.http.HttpConfigTag

object MapServerConstantTag {

    // 服务器地址前缀
    private val MAP_SERVER_PREFIX get() = "http://${HttpConfigTag.server("203.0.113.10:12000")}/iserver/"

    // 灾情点数据服务地址
    val DISASTER_SERVER get() =  "http://${HttpConfigTag.server("203.0.113.10:12000")}/iserver/services/map-ZaiXianQing/rest/maps/%E7%81%BE%E6%83%85%E7%82%B9"

    // 险情数据服务地址
    val Danger_SERVER get() = "http://${HttpConfigTag.server("203.0.113.10:12000")}/iserver/services/map-ZaiXianQing/rest/maps/%E9%99%A9%E6%83%85%E7%82%B9"

}
