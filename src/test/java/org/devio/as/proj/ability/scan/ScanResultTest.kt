/*
 * A scan reaches the screens as one string on EventBus: the destination number of an SMS code, the SSID of a Wi-Fi
 * code, the raw value of any other code.
 */
package org.devio.`as`.proj.ability.scan

import com.huawei.hms.ml.scan.HmsScan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanResultTest {

    private val received = mutableListOf<String>()

    @Subscribe
    fun onScan(event: ScanResultDataEvent) {
        received.add(event.scanResult)
    }

    @Test
    fun eachFormOfCodeGivesItsOwnValue() {
        EventBus.getDefault().register(this)
        try {
            ScanResult.onScanResult(HmsScan("SMSTO:10086:hi", HmsScan.SMS_FORM, HmsScan.SmsContent("hi", "10086"), null))
            ScanResult.onScanResult(HmsScan("WIFI:S:home;T:WPA;P:pw;;", HmsScan.WIFI_CONNECT_INFO_FORM, null,
                HmsScan.WiFiConnectionInfo("home", "pw", 1)))
            ScanResult.onScanResult(HmsScan("http://example.org/page?id=1", 0, null, null))
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf("10086", "home", "http://example.org/page?id=1"), received)
    }
}
