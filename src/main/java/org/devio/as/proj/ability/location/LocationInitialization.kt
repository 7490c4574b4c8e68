/*
 * Starts continuous high-accuracy location updates through the HMS fused location client and runs
 * them as background location tied to a notification. init resolves an activity from the context,
 * creates the client and stores it in a field of the object. It then builds a notification,
 * through a low-importance channel on Android 8.0 and later, and enables background location with
 * it. Last, it registers a callback that logs each location result as JSON on the main thread; a
 * later init first removes the callback that the earlier one registered.
 */
package org.devio.`as`.proj.ability.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.sinfcloud.baselibrary.utils.HiViewUtil
import dev.utils.LogPrintUtils

/**
 * @description: 位置更新初始化
 */
object LocationInitialization {

    /**
     * Set by init; because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    private var currentLocationCallback: LocationCallback? = null

    fun init(context: Context) {

        val activity = HiViewUtil.findActivity(context)
        currentLocationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
        currentLocationCallback = null
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)

        // Notification id passed together with the notification to enableBackgroundLocation.
        val id = 1
        val builder: Notification.Builder
        val mNotification: Notification
        // 实例化通知消息的构造器
        if (Build.VERSION.SDK_INT >= 26) {
            // 创建通知渠道(针对Android 8.0及以上)
            val manager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The package name serves as the channel id, so the app has one channel; creating it
            // again on a later init updates the existing channel instead of adding a new one.
            val channelId = context.packageName
            val notificationChannel =
                NotificationChannel(channelId, "LOCATION", NotificationManager.IMPORTANCE_LOW)
            manager.createNotificationChannel(notificationChannel)
            builder = Notification.Builder(context, channelId)
        } else {
            builder = Notification.Builder(context)
        }
        // 填充通知信息
        // The app's icon when the manifest gives one, else the platform's location icon.
        builder.setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_menu_mylocation)
        mNotification = if (Build.VERSION.SDK_INT >= 16) {
            builder.build()
        } else {
            builder.notification
        }
        // mNotification即刻显示
        fusedLocationProviderClient.enableBackgroundLocation(id, mNotification)

        // If you need continuous location information, use requestLocationUpdates.
        val locationRequest = LocationRequest()
        // Asks for an update every 10000 ms, which is every 10 seconds, at the highest-accuracy
        // priority.
        locationRequest.interval = 10000L
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Create the location callback for the new location data.
        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                LogPrintUtils.jsonTag("处理结果回调", GsonUtils.beanToString(locationResult))
            }
        }
        currentLocationCallback = locationCallback
        // Request location updates with the callback on the main thread.
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
            .addOnSuccessListener {
                LogUtil.i("-----位置更新成功------")
            }.addOnFailureListener {
                LogUtil.i("------位置更新失败------->>${it.message}")
            }
    }
}
