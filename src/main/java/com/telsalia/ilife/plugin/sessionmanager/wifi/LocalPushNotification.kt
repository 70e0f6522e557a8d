package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

private const val WIFI_CHANNEL_ID = "crgt_wifi_notice"
private const val WIFI_CHANNEL_NAME = "高铁WiFi提醒"
private const val WIFI_NOTIFICATION_ID = 0x5717

/**
 * Posts a local notification about the train Wi-Fi that opens [pendingIntent] when tapped. A newer
 * notice replaces an older one. When the system refuses (notifications off, no permission) it is
 * only logged.
 */
fun showLocalPushNotification(title: String?, content: String?, pendingIntent: PendingIntent?) {
    val context = AppHolder.getContext() ?: return
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
    try {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(WIFI_CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(WIFI_CHANNEL_ID, WIFI_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            android.app.Notification.Builder(context, WIFI_CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            android.app.Notification.Builder(context)
        }
        builder.setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        manager.notify(WIFI_NOTIFICATION_ID, builder.build())
    } catch (e: SecurityException) {
        CRGTLog.e("LocalPushNotification", e)
    }
}
