// Stand-in for the Ximalaya OpenSDK (not served here): builds the player notification and keeps its button intents.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class XmNotificationCreater {
    private static final String CHANNEL_ID = "xm_player";
    private static XmNotificationCreater sInstance;

    private final Context context;
    private PendingIntent startOrPausePendingIntent;
    private PendingIntent nextPendingIntent;
    private PendingIntent prePendingIntent;
    private PendingIntent closePendingIntent;

    private XmNotificationCreater(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (sInstance == null) {
            sInstance = new XmNotificationCreater(context);
        }
        return sInstance;
    }

    public void setStartOrPausePendingIntent(PendingIntent intent) { startOrPausePendingIntent = intent; }
    public void setNextPendingIntent(PendingIntent intent) { nextPendingIntent = intent; }
    public void setPrePendingIntent(PendingIntent intent) { prePendingIntent = intent; }
    public void setClosePendingIntent(PendingIntent intent) { closePendingIntent = intent; }

    /** A plain ongoing notification whose tap opens the given activity. */
    public Notification initNotification(Context ctx, Class<?> target) {
        Context c = ctx != null ? ctx : context;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(c, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(c);
        }
        builder.setSmallIcon(android.R.drawable.ic_media_play).setOngoing(true);
        if (target != null) {
            Intent intent = new Intent(c, target);
            builder.setContentIntent(PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        if (prePendingIntent != null) builder.addAction(android.R.drawable.ic_media_previous, "", prePendingIntent);
        if (startOrPausePendingIntent != null) builder.addAction(android.R.drawable.ic_media_pause, "", startOrPausePendingIntent);
        if (nextPendingIntent != null) builder.addAction(android.R.drawable.ic_media_next, "", nextPendingIntent);
        if (closePendingIntent != null) builder.setDeleteIntent(closePendingIntent);
        return builder.build();
    }
}
