/*
 * Keeps one instance of this helper through the private holder object, and that instance lazily
 * builds and caches a single AddOgcMapService.
 */
package com.torrerio.sinfcloud.imobile.ogc

import android.content.Context

/**
 * @Description 获取在线地图服务的工具类
 */
class GetOnlineMapServiceUtils private constructor() {
    private var addOgcMapService: AddOgcMapService? = null

    fun getAddOgcMapService(mContext: Context): AddOgcMapService {
        // The Context passed on the first call builds the service, and later Contexts are ignored.
        if (null == addOgcMapService) {
            addOgcMapService = AddOgcMapService(mContext)
            return addOgcMapService!!
        }
        return addOgcMapService!!
    }

    companion object {

        /**
         * 单例实例
         */
        // The callers ask getInstance(), which a public val gives Java callers only.
        private val instance: GetOnlineMapServiceUtils = OnlineMapServiceHolder.holder
        fun getInstance(): GetOnlineMapServiceUtils = instance
    }

    private object OnlineMapServiceHolder {
        val holder = GetOnlineMapServiceUtils()

    }
}
