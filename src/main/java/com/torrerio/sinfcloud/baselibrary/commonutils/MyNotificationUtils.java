/*
 * Download notifications: a builder on the app's channel (created on Android 8+), progress
 * updates of a builder's notification, and cancelling by id.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class MyNotificationUtils {

    /**
     * Default channel id, used by showNotificationProgressApkDown.
     */
    public static final String channelId = "download";
    /**
     * Every progress update is posted under this id, so each one replaces the previous
     * notification; cancleNotification with this id removes it.
     */
    public static final int notificationId = 1;

    /**
     * The channelId parameter shadows the field; the channel is named after the title.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String title, String content, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows without sound; creating a channel that already exists does not
            // change its importance, so later calls leave it as it is.
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW);
            manager(context).createNotificationChannel(channel);
        }
        // setOnlyAlertOnce keeps repeated notify calls under the same id from alerting each time.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true);
    }

    /**
     * 更新builder的通知进度(notificationId)
     */
    public static void showNotificationProgressDown(Context context, int progress, NotificationCompat.Builder builder) {
        // Maximum 100 makes progress a percentage: 42 fills the bar to 42 and replaces the content
        // text with "42%".
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager(context).notify(notificationId, builder.build());
    }

    /**
     * 安装包下载进度
     */
    public static void showNotificationProgressApkDown(Context context, int progress) {
        // Each call builds a fresh builder, and on Android 8+ creates the channel again, so no
        // builder state carries over between updates.
        showNotificationProgressDown(context, progress, getNotificationBuilder(context, "下载", "", channelId));
    }

    public static void cancleNotification(Context context, int id) {
        manager(context).cancel(id);
    }

    private static NotificationManager manager(Context context) {
        // Looked up anew on each call rather than cached.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
