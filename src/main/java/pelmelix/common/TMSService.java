package pelmelix.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Long-running SDK service. Start requests go to {@link #doOnStartCommand}; by default the service
 * asks to be restarted if the system kills it.
 */
public class TMSService extends Service {

    private static final String TAG = "TMSService";
    private static final String CHANNEL_ID = "tms_service";
    private static final int NOTIFICATION_ID = 0x7e5;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return doOnStartCommand(intent, flags, startId);
        } catch (Throwable t) {
            Log.e(TAG, "doOnStartCommand failed", t);
            return START_NOT_STICKY;
        }
    }

    public int doOnStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Moves the service to the foreground with a silent notification. */
    public void startForeground() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Service", NotificationManager.IMPORTANCE_MIN));
            }
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Throwable t) {
            Log.w(TAG, "startForeground failed", t);
        }
    }
}
