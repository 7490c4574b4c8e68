/*
 * Callback for formal license apply and recycle outcomes, each passing a success flag, the
 * LicenseStatus and an info message.
 */
package com.torrerio.sinfcloud.imobile.api

import com.torrerio.data.LicenseStatus

interface FormalLicenseStatus {

    /**
     * 申请正式许可状态
     */
    // Both callbacks take null status and info (the callers pass null, the implementers take nullable).
    fun formalLicenseStatus(
        success: Boolean,
        licenseStatus: LicenseStatus?,
        info: String?
    )

    /**
     * 回收正式许可状态
     */
    fun formalRecycleLicense(
        success: Boolean,
        licenseStatus: LicenseStatus?,
        info: String?
    )


}
