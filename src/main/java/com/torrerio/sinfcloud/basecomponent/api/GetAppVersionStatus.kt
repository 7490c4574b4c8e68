package com.torrerio.sinfcloud.basecomponent.api

import com.torrerio.sinfcloud.basecomponent.entity.response.VersionInfo

/**
 * Callback passing a Boolean status with the VersionInfo from an app version check.
 */
interface GetAppVersionStatus {
    // Callers hand on null here, so the parameter takes null (nullable type).
    fun getAppVersionStatus(status: Boolean, versionInfo: VersionInfo?)
}
