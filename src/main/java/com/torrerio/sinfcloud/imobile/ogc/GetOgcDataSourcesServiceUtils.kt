/*
 * Keeps one instance of this helper, created when the private holder object is first initialized,
 * and that instance lazily builds a single OgcDatasourceService on the first call.
 */
package com.torrerio.sinfcloud.imobile.ogc

import android.content.Context

/**
 * @Description 获取OgcDatasourceService工具类
 */
class GetOgcDataSourcesServiceUtils private constructor() {
    private var ogcDatasourceService: OgcDatasourceService? = null

    fun getOgcDatasourceService(mContext: Context): OgcDatasourceService {
        // Only the first call's Context is used, and later calls return the cached service.
        if (null == ogcDatasourceService) {
            ogcDatasourceService = OgcDatasourceService(mContext)
            return ogcDatasourceService!!
        }
        return ogcDatasourceService!!
    }

    companion object {

        /**
         * 单例实例
         */
        // The callers ask getInstance(), which a public val gives Java callers only.
        private val instance: GetOgcDataSourcesServiceUtils = OnlineMapServiceHolder.holder
        fun getInstance(): GetOgcDataSourcesServiceUtils = instance
    }

    private object OnlineMapServiceHolder {
        val holder = GetOgcDataSourcesServiceUtils()

    }
}
