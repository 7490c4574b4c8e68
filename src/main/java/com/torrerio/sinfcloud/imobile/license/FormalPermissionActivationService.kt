/*
 * Activates and returns a formal license through one shared RecycleLicenseManager, whose callback
 * forwards every outcome to the most recent FormalLicenseStatus listener. initFormalLicense
 * initializes the Environment and reads the license status. If the license is not yet activated,
 * it queries the serial, and queryResult then activates the device with the returned modules, or
 * with Core_Runtime alone. recycleLicense returns an activated license, or reports success at once
 * when none is active. The single shared instance keeps its manager, status, serial and module
 * list across calls.
 */
package com.torrerio.sinfcloud.imobile.license

import android.content.Context

import com.torrerio.data.Environment
import com.torrerio.data.LicenseStatus
import com.torrerio.data.LicenseType
import com.torrerio.data.Module
import com.torrerio.data.RecycleLicenseManager
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.imobile.api.FormalLicenseStatus

import dev.utils.LogPrintUtils
import dev.utils.common.ArrayUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

import org.json.JSONArray

/**
 * 正式许可激活与归还
 * 包 名: com.torrerio.sinfcloud.imobile.license
 */
class FormalPermissionActivationService {

    /**
     * Created on first use by either entry point, and the callback is registered only at that
     * time.
     */
    private var manager: RecycleLicenseManager? = null
    /**
     * Read once and then cached; each success callback replaces it, so later calls see the status
     * last reported by the manager.
     */
    var licenseStatus: LicenseStatus? = null
    /**
     * Overwritten by every public call, so callbacks always reach the latest listener.
     */
    private var formalLicenseStatus: FormalLicenseStatus? = null
    /**
     * Serial used for both the query and the activation.
     */
    private var userSerialID: String? = null

    /**
     * Stores the serial and listener before anything else, because the callback reads them later.
     * Any exception here is printed and swallowed, and the listener is then never called.
     */
    fun initFormalLicense(formalLicense: String, mContext: Context, formalLicenseStatus: FormalLicenseStatus) {
        this.userSerialID = formalLicense
        this.formalLicenseStatus = formalLicenseStatus
        try {
            //初始化 Environment
            Environment.initialization(mContext)
            val deviceID = Environment.getDeviceID()
            LogPrintUtils.i("设备mac地址：$deviceID")

            if (manager == null) {
                manager = RecycleLicenseManager.getInstance(mContext)
                setManagerActivateCallback()
            }


            // A second call reuses the cached status instead of reading the Environment again.
            if (licenseStatus == null) {
                licenseStatus = Environment.getLicenseStatus()
            }
            actionLicense()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 开始激活
     */
    private fun actionLicense() {
        // If the license is already activated, success is reported with no status and no message,
        // and the manager is not contacted.
        if (licenseStatus!!.isActivated) {
            LogPrintUtils.i("----正式许可已激活成功过，不需要再激活---")
            if (formalLicenseStatus != null) {
                formalLicenseStatus!!.formalLicenseStatus(true, null, null)
            }
        } else {
            // License type and debug mode are set before querying; activation then continues in
            // queryResult.
            Environment.setLicenseType(LicenseType.UUID)
            Environment.setDebugMode(true)
            //只查询就可以
            manager!!.query(userSerialID)
        }
    }

    /**
     * 正式许可的监听
     */
    private fun setManagerActivateCallback() {
        if (manager != null) {
            manager!!.setActivateCallback(object : RecycleLicenseManager.RecycleLicenseCallback {
                override fun success(licenseStatus: LicenseStatus?) {
                    // A null status produces no listener call.
                    if (ObjectUtils.isNotEmpty(licenseStatus)) {
                        this@FormalPermissionActivationService.licenseStatus = licenseStatus
                        // One callback serves both activation and recycling: true means the
                        // license was just activated, false means it was just returned.
                        if (licenseStatus!!.isActivated) {
                            LogPrintUtils.i("-----正式许可激活成功----")
                            formalLicenseStatus?.formalLicenseStatus(true, licenseStatus, null)
                        } else {
                            LogPrintUtils.i("-----正式许可归还成功----")
                            formalLicenseStatus?.formalRecycleLicense(true, licenseStatus, null)
                        }
                    }
                }

                override fun activateFailed(message: String) {
                    LogPrintUtils.e("----正式许可认证失败---->>$message")
                    formalLicenseStatus?.formalLicenseStatus(false, null, message)
                }

                override fun recycleLicenseFailed(message: String) {
                    LogPrintUtils.e("-----许可归还失败--->>$message")
                    formalLicenseStatus?.formalRecycleLicense(false, null, message)
                }

                override fun bindPhoneNumberFailed(s: String) {
                    TODO("Not yet implemented")
                }

                override fun upgradeFailed(s: String) {
                    TODO("Not yet implemented")
                }

                override fun queryResult(modules: ArrayList<Module>?) {
                    // Without a serial nothing is activated and the listener is not notified.
                    if (StringUtils.isNotEmpty(userSerialID)) {
                        if (ArrayUtils.isNotEmpty(modules)) {
                            // The shared list is cleared first so that repeated queries do not
                            // pile up modules.
                            this@FormalPermissionActivationService.modules.clear()
                            this@FormalPermissionActivationService.modules.addAll(modules!!)
                            manager!!.activateDevice(userSerialID!!, this@FormalPermissionActivationService.modules)
                        } else {
                            LogPrintUtils.e("---查询到的许可模块为空,则默认激活核心运行模块---")
                            this@FormalPermissionActivationService.modules.clear()
                            // An empty or null query result falls back to activating Core_Runtime
                            // only.
                            this@FormalPermissionActivationService.modules.add(Module.Core_Runtime)
                            manager!!.activateDevice(userSerialID!!, this@FormalPermissionActivationService.modules)
                        }
                    } else {
                        LogPrintUtils.e("------正式许可为空-----")
                    }
                }

                // The license count is only logged.
                override fun queryLicenseCount(jsonArray: JSONArray?) {
                    LogPrintUtils.d("当前正式许可总数情况--->>$jsonArray")
                }

                override fun otherErrors(message: String) {
                    LogPrintUtils.e("----正式许可认证其他错误---->>$message")
                    formalLicenseStatus?.formalRecycleLicense(false, null, message)
                }
            })

        } else {
            LogUtil.i("-------许可管理类为空-------")
        }

    }

    /**
     * 归还正式许可
     */
    fun recycleLicense(mContext: Context, formalLicenseStatus: FormalLicenseStatus) {
        this.formalLicenseStatus = formalLicenseStatus
        // The status is cached here too, so the same value is shared with initFormalLicense.
        if (this.licenseStatus == null) {
            this.licenseStatus = Environment.getLicenseStatus()
        }
        // Only an activated license is sent back. The result arrives through the success callback
        // with isActivated false, or through recycleLicenseFailed.
        if (licenseStatus!!.isActivated) {
            if (manager == null) {
                manager = RecycleLicenseManager.getInstance(mContext)
                setManagerActivateCallback()
            }
            manager!!.recycleLicense(null)
        } else {
            LogPrintUtils.d("------设备上没有已激活的正式许可，不用归还-----")
            // When there is nothing to return, this is reported as success with a null status.
            formalLicenseStatus.formalRecycleLicense(true, null, null)
        }
    }

    /**
     * Always returns the same Holder instance, created the first time Holder is accessed.
     */
    companion object {
        // Its users reach the one instance both as instance and as getInstance(): both are public.
        @JvmField val instance: FormalPermissionActivationService = Holder.holder

        fun getInstance(): FormalPermissionActivationService = instance
    }

    /**
     * 静态内部类的单例模式
     */
    private object Holder {
        val holder = FormalPermissionActivationService()
    }

    /**
     * Reused across queries and passed as-is to activateDevice.
     */
    private val modules = ArrayList<Module>()
}
