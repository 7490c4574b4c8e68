package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo

/**
 * Callback passing a Boolean status with the VersionInfo from an app version check.
 */
interface GetAppVersionStatus {
    fun getAppVersionStatus(status: Boolean, versionInfo: VersionInfo)
}
