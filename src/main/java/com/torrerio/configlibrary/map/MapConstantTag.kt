/*
 * Holds string keys in a companion object: service-type labels for REST, WMTS and WMS, plus two
 * viewable-range keys.
 */
package com.torrerio.configlibrary.map

class MapConstantTag {

    companion object {
        // 服务路由
        const val REST = "Rest"

        // 网络底图
        const val WMTS = "WMTS"

        // 网络底图
        const val WMS = "WMS"

        const val VIEWABLE_RANGE = "VIEWABLE_RANGE"

        const val VIEWABLE_RANGE_BUSINESS = "VIEWABLE_RANGE_BUSINESS"
    }

}
