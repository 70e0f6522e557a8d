// Stand-in for AndroidX NotificationManagerCompat (not served here): forwards to the framework NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationManagerCompat {
    public static final int IMPORTANCE_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT;
    public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;

    private final Context mContext;
    private final NotificationManager mManager;

    private NotificationManagerCompat(Context context) {
        mContext = context;
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return mManager != null && mManager.areNotificationsEnabled();
    }

    public int getImportance() {
        return mManager == null ? NotificationManager.IMPORTANCE_UNSPECIFIED : mManager.getImportance();
    }

    public void notify(int id, Notification notification) {
        notify(null, id, notification);
    }

    public void notify(String tag, int id, Notification notification) {
        if (mManager != null) mManager.notify(tag, id, notification);
    }

    public void cancel(int id) {
        cancel(null, id);
    }

    public void cancel(String tag, int id) {
        if (mManager != null) mManager.cancel(tag, id);
    }

    public void cancelAll() {
        if (mManager != null) mManager.cancelAll();
    }

    public void createNotificationChannel(NotificationChannel channel) {
        if (mManager != null && android.os.Build.VERSION.SDK_INT >= 26) mManager.createNotificationChannel(channel);
    }

    public NotificationChannel getNotificationChannel(String channelId) {
        if (mManager != null && android.os.Build.VERSION.SDK_INT >= 26) return mManager.getNotificationChannel(channelId);
        return null;
    }
}
