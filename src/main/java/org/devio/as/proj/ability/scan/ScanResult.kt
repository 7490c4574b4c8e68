/*
 * Reduces an HMS scan to one string and passes it to HiAbility.onScanResult: the destination phone
 * number for an SMS code, the SSID for a Wi-Fi code, and the raw original value for every other
 * form.
 */
package org.devio.`as`.proj.ability.scan

import com.huawei.hms.ml.scan.HmsScan
import org.devio.`as`.proj.ability.HiAbility

/**
 * @description: 扫描结果
 */
object ScanResult {
    /**
     * 扫描结果处理
     * @param hmsScan HmsScan
     */
    internal fun onScanResult(hmsScan: HmsScan) {
        val scanResult = if (hmsScan.scanTypeForm == HmsScan.SMS_FORM) {
            val smsContent = hmsScan.smsContent
            smsContent.destPhoneNumber
        } else if (hmsScan.scanTypeForm == HmsScan.WIFI_CONNECT_INFO_FORM) {
            val wiFiConnectionInfo = hmsScan.wiFiConnectionInfo
            wiFiConnectionInfo.ssidNumber
        } else {
            hmsScan.originalValue
        }
        // A null value is dropped, so nothing is passed on for that scan.
        if (scanResult != null) {
            HiAbility.onScanResult(scanResult)
        }
    }
}
