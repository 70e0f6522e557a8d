/*
 * Posts the single geek notification for a chosen adapter. It first reports the show event with
 * the station, then makes sure the channel exists on Android 8 and later. It builds a view intent
 * aimed at the router activity, with the adapter's url as data and a "source" extra, and wraps it
 * in a PendingIntent. The result is posted under the fixed id 985, so each new notification
 * replaces the previous one instead of stacking. Title and text come from the adapter, and the
 * text is also used for the expanded big-text style.
 */
package com.telsalia.ilife.geek

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.telsalia.ilife.R
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import java.util.HashMap

class GeekNotification {

    companion object {
        const val CHANNEL_ID = "com.telsalia.ilife"
        const val NOTIFICATION_ID = 985
        const val CHANNEL_NAME = "国铁吉讯"
        const val CHANNEL_DESCRIPTION = "行程服务"
    }

    /**
     * Channels only exist from API 26, so older versions skip this. Calling it again with the same
     * id only refreshes the name and description, so it can run on every send.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            channel.description = CHANNEL_DESCRIPTION
            val notificationManager = AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun reportEvent(station: String) {
        val map: MutableMap<String, String> = HashMap()
        map["STATUS"] = station
        ReportStartService.reportEvent(Consts.C_SHOW_SERVICE_57, map)
    }

    fun sendNotify(notificationDataAdapter: NotificationDataAdapter) {

        val station = notificationDataAdapter.station
        // A null station is reported as an empty string. The report is sent before anything is
        // posted, so it is recorded even if posting later fails.
        reportEvent(station ?: "")

        createNotificationChannel()
        // Create an Intent for the activity you want to start
        val resultIntent = Intent(Intent.ACTION_VIEW)
        resultIntent.setClassName("com.telsalia.ilife", "com.telsalia.ilife.common.router.CRGTRouterActivity")
        resultIntent.data = Uri.parse(notificationDataAdapter.url())
        resultIntent.putExtra("source", "Geek")

        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK clears
        // the existing task before the router activity opens.
        resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE is added only on API 23 and later, where it exists; below that, no flags
        // are passed.
        val pendingIntent = PendingIntent.getActivity(AppHolder.getContext(), 0, resultIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        val builder = NotificationCompat.Builder(AppHolder.getContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.efence_notify_icon)
                .setContentTitle(notificationDataAdapter.title())
                .setContentText(notificationDataAdapter.content())
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationDataAdapter.content()))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)  // Automatically dismiss the notification when clicked
                .setTimeoutAfter(-1)
        val notificationManager = NotificationManagerCompat.from(AppHolder.getContext())
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }
}
