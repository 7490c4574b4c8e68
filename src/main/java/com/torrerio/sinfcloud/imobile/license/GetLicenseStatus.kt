/*
 * Reads the license status after initializing the Environment with the given context, and reports
 * whether a status is a trial license.
 */
package com.torrerio.sinfcloud.imobile.license

import android.content.Context

import com.torrerio.data.Environment
import com.torrerio.data.LicenseStatus

/**
 * 功能简述: 许可工具类
 * 包 名: com.torrerio.sinfcloud.imobile.license
 */
object GetLicenseStatus {
    /**
     * 获取许可状态
     * */
    fun getLicenseStatus(mContext: Context): LicenseStatus {
        // Initialization runs on every call, before the status is read.
        Environment.initialization(mContext)
        val licenseStatus = Environment.getLicenseStatus()
        return licenseStatus
    }

    /**
     * 是否为试用许可
     * */
    fun isTrailLicense(licenseStatus: LicenseStatus): Boolean {
        return licenseStatus.isTrailLicense
    }
}
