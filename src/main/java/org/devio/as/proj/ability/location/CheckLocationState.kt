/*
 * Asks the HMS location settings client whether the device settings meet a default location
 * request, and logs the reported usability flags when the check succeeds. When a failure carries
 * the resolution-required status, it starts the system resolution dialog on the activity found
 * from the given context; every other status is ignored. The success and failure listeners both
 * write their outcome to a local flag.
 */
package org.devio.`as`.proj.ability.location

import android.content.Context
import android.content.IntentSender
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsStatusCodes
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiViewUtil

/**
 * @description: 检查位置状态
 */
object CheckLocationState {

    fun isCheckLocation(context: Context): Boolean {

        // Both the settings client and the resolution dialog below are tied to this activity.
        val activity = HiViewUtil.findActivity(context)

        val settingsClient = LocationServices.getSettingsClient(activity)

        val builder = LocationSettingsRequest.Builder()
        // No fields of this LocationRequest are set, so the settings check is made against its
        // default values.
        val locationRequest = LocationRequest()

        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        // check devices settings before request location updates.

        var resultState = false

        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { locationSettingsResponse ->
                val locationSettingsStates = locationSettingsResponse.locationSettingsStates
                val stringBuilder = StringBuilder()
                stringBuilder.append("isLocationUsable=")
                    .append(locationSettingsStates.isLocationUsable)
                    .append(",\nisHMSLocationUsable=")
                    .append(locationSettingsStates.isHMSLocationUsable)

                LogUtil.i("checkLocationSetting onComplete:$stringBuilder")
                resultState = true
            }.addOnFailureListener { e ->
                val apiException: ApiException = e as ApiException
                when (apiException.statusCode) {
                    // Only this status leads to the cast to ResolvableApiException and to
                    // launching the dialog with request code 0.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            val rae: ResolvableApiException = e as ResolvableApiException
                            rae.startResolutionForResult(activity, 0)
                        } catch (sie: IntentSender.SendIntentException) {
                            print(sie.message)
                        }
                    else -> {}
                }
                resultState = false
            }

        return resultState
    }
}
