/*
 * Process-wide singleton that lazily creates one ResourceVersionTableDao and one
 * ResourceDownloadService, then returns those cached instances to all callers.
 */
package com.torrerio.initializationlibrary.resource.server

import android.content.Context
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao

class GetResourceControlServiceUtils private constructor() {

    private var resourceVersionTableDao: ResourceVersionTableDao? = null
    private var resourceDownloadService: ResourceDownloadService? = null

    companion object {
        /**
         * The holder object is initialised by the JVM only when instance is first read, giving one
         * lazily built instance.
         */
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: GetResourceControlServiceUtils=ResourceControlServiceHolder.holder

        fun getInstance(): GetResourceControlServiceUtils = instance
    }

    private object ResourceControlServiceHolder {
        val holder=GetResourceControlServiceUtils()
    }


    /**
     * The context is used only on the first call; later calls return the cached DAO whatever
     * context they pass.
     */
    fun getResourceVersionTableDao(mContext:Context): ResourceVersionTableDao {
        if (resourceVersionTableDao == null) {
            resourceVersionTableDao = ResourceVersionTableDao(mContext)
        }
        return resourceVersionTableDao!!
    }

    fun getResourceDownloadService(mContext: Context): ResourceDownloadService {
        if (null == resourceDownloadService) {
            resourceDownloadService = ResourceDownloadService(mContext)
        }
        return resourceDownloadService!!
    }
}
