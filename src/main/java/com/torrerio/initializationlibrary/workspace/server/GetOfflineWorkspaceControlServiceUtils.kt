/*
 * Holds one process-wide instance that creates the database and download services lazily and then
 * reuses them. The first Context passed to each getter builds that service; later calls return the
 * same object and ignore their Context argument.
 */
package com.torrerio.initializationlibrary.workspace.server

import android.content.Context

/**
 *@describe 获取工作空间控制工具类
 */
class GetOfflineWorkspaceControlServiceUtils private constructor() {

    private var offlineWorkspaceFileDataBaseService: OfflineWorkspaceFileDataBaseService? = null
    private var offlineWorkspaceDownloadService: OfflineWorkspaceDownloadService? = null

    private object OfflineWorkspaceFileDataBaseHolder {
        /**
         * Built when the holder object is first touched, which happens when the companion object
         * initializes instance.
         */
        private val holder = GetOfflineWorkspaceControlServiceUtils()
        fun getHolder(): GetOfflineWorkspaceControlServiceUtils {
            return holder
        }
    }

    /**
     * A later call with a different Context still gets the service tied to the first Context.
     */
    fun getOfflineWorkspaceFileDataBaseService(mContext: Context): OfflineWorkspaceFileDataBaseService {
        if (offlineWorkspaceFileDataBaseService == null) {
            offlineWorkspaceFileDataBaseService = OfflineWorkspaceFileDataBaseService(mContext)
        }
        return offlineWorkspaceFileDataBaseService!!
    }

    fun getOfflineWorkspaceDownloadService(mContext: Context) : OfflineWorkspaceDownloadService {
        if (offlineWorkspaceDownloadService == null) {
            offlineWorkspaceDownloadService = OfflineWorkspaceDownloadService(mContext)
        }
        return offlineWorkspaceDownloadService!!
    }

    companion object {
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: GetOfflineWorkspaceControlServiceUtils = OfflineWorkspaceFileDataBaseHolder.getHolder()
        fun getInstance(): GetOfflineWorkspaceControlServiceUtils {
            return instance
        }
    }

}
