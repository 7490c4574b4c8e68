/*
 * Entry to the device abilities the feature screens use: openScanActivity starts the code scanner of the scan kit,
 * and a scan's result, reduced to one string by ScanResult, reaches the screens as a ScanResultDataEvent on EventBus.
 */
package org.devio.`as`.proj.ability

import android.app.Activity
import com.huawei.hms.hmsscankit.ScanUtil
import org.devio.`as`.proj.ability.scan.ScanResultDataEvent
import org.greenrobot.eventbus.EventBus

object HiAbility {

    /** Request code the scanning screen answers to. */
    const val REQUEST_CODE_SCAN = 0x1001

    fun openScanActivity(activity: Activity?) {
        if (activity != null) {
            ScanUtil.startScan(activity, REQUEST_CODE_SCAN)
        }
    }

    internal fun onScanResult(scanResult: String) {
        EventBus.getDefault().post(ScanResultDataEvent(scanResult))
    }
}
