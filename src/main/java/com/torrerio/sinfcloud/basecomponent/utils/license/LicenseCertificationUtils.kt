/*
 * Runs the mobile GIS license check, trying the formal license first and a trial license second,
 * and reports one boolean through LicenseCertificationResultCallBack. The formal license string
 * comes from a JSON raw resource, and its outcome arrives in a FormalLicenseStatus listener. Only
 * when the formal license fails does the trial path read the local resource version table to find
 * a license folder. Every branch inside that listener ends in exactly one callback call, with true
 * only when the formal or the trial activation succeeded.
 */
package com.torrerio.sinfcloud.basecomponent.utils.license

import android.content.Context

import com.alibaba.fastjson.JSON
import com.torrerio.data.LicenseStatus
import com.torrerio.databaselibrary.dao.ResourceVersionTableDao
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.api.FormalLicenseStatus
import com.torrerio.sinfcloud.imobile.license.FormalPermissionActivationService
import com.torrerio.sinfcloud.imobile.license.FreeLicenseIdentification

import dev.utils.app.ResourceUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import java.io.File

/**
 * @description 重新进行许可判断以及初始化工作
 */
object LicenseCertificationUtils {
    /**
     * The callback is reached only through the listener. When the raw resource is empty or its
     * auth field is not 1, the method returns without calling it, and the caller gets no result in
     * those cases.
     */
    fun licenseCertification(
        mContext: Context,
        licenseCertificationResultCallBack: LicenseCertificationResultCallBack
    ) {
        LogUtil.e("===在此处需要重新判断进行imobile初始化工作===")
        val rawString = ResourceUtils.readStringFromRaw(R.raw.imobile_license)
        if (StringUtils.isNotEmpty(rawString)) {
            val licenseJsonObject = JSON.parseObject(rawString)
            // getIntValue yields 0 when auth is missing, so a resource without the field takes the
            // same no-result path as auth 0.
            if (licenseJsonObject.getIntValue("auth") == 1) {
                val formalLicense = licenseJsonObject.getString("formalLicense")
                FormalPermissionActivationService.getInstance().initFormalLicense(
                    formalLicense, mContext,
                    object : FormalLicenseStatus {
                        override fun formalLicenseStatus(
                            isSuccess: Boolean,
                            status: LicenseStatus?,
                            statusMessage: String?
                        ) {
                            if (isSuccess) {
                                LogUtil.i("======正式许可认证成功=====")
                                licenseCertificationResultCallBack.getLicenseCertificationResult(true)
                            } else {
                                LogUtil.e("======正式许可认证失败，进行试用许可认证======")
                                // The DAO is built lazily, on its first use in the count check
                                // below, and only on the path where the formal license failed.
                                val resourceVersionTableDao by lazy {
                                    ResourceVersionTableDao(
                                        mContext
                                    )
                                }
                                // An empty table, or no record of type "3", ends in false without
                                // any trial activation being tried.
                                if (resourceVersionTableDao.count > 0) {
                                    val resourceVersionTable =
                                        resourceVersionTableDao.getResourceVersionTableByType("3")
                                    if (ObjectUtils.isNotEmpty(resourceVersionTable)) {
                                        // Trial activation is given the folder that holds the
                                        // recorded file, not the file itself: a localPath of
                                        // /x/lic/data.zip gives /x/lic.
                                        val file1 = File(resourceVersionTable.localPath)
                                        val parentFilePath = file1.parent
                                        LogUtil.i("许可文件父级路径：${parentFilePath}")

                                        if (FreeLicenseIdentification.activeLicense(
                                                parentFilePath,
                                                mContext
                                            )
                                        ) {
                                            LogUtil.i("=======试用许可认证成功======")
                                            licenseCertificationResultCallBack.getLicenseCertificationResult(
                                                true
                                            )
                                        } else {
                                            LogUtil.e("=======试用许可认证失败======")
                                            licenseCertificationResultCallBack.getLicenseCertificationResult(
                                                false
                                            )
                                        }
                                    } else {
                                        licenseCertificationResultCallBack.getLicenseCertificationResult(
                                            false
                                        )
                                    }
                                } else {
                                    licenseCertificationResultCallBack.getLicenseCertificationResult(false)
                                }
                            }

                        }

                        override fun formalRecycleLicense(
                            state: Boolean,
                            status: LicenseStatus?,
                            statusMessage: String?
                        ) {
                        }
                    })
            }
        }
    }
}
