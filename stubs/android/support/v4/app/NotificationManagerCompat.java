// Stand-in for the legacy support NotificationManagerCompat (not served here): forwards to the AndroidX one.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public final class NotificationManagerCompat {
    private final androidx.core.app.NotificationManagerCompat mImpl;

    private NotificationManagerCompat(Context context) {
        mImpl = androidx.core.app.NotificationManagerCompat.from(context);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return mImpl.areNotificationsEnabled();
    }

    public void notify(int id, Notification notification) {
        mImpl.notify(id, notification);
    }

    public void cancel(int id) {
        mImpl.cancel(id);
    }
}
