package com.telsalia.ilife.plugin.trip.carservice.keyguard.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.keyguard.receiver.LockScreenReceiver;

/**
 * Registers a {@link LockScreenReceiver} for screen-off and user-present broadcasts
 * and passes it the order id it is started with.
 * <pre>
 *     On Android 8.0 or higher the service is moved to the foreground with a notification,
 *     which must be bound to a {@link NotificationChannel}.
 * </pre>
 */
public class LockScreenService extends Service {

    private LockScreenReceiver receiver;
    private String orderId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            if (!TextUtils.isEmpty(orderId)) {
                // The receiver is created in onCreate, which runs before onStartCommand, so it is
                // set here. A missing or empty order id leaves the receiver's earlier id in place.
                receiver.setOrderId(orderId);
            }
            // With a null intent, neither the order id nor the foreground notification is set on
            // this start.
            createChannelAndStartForeground();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        receiver = new LockScreenReceiver();

        // listen to screen changes.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, intentFilter);
    }

    private void createChannelAndStartForeground() {
        // On Android 8.0 or higher, create a notification channel and run in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "LockScreenService_01";
            String name = "lockscreen_service";
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            // The channel must exist before a notification bound to its id is posted. Creating it
            // again on every start is harmless. The notification id passed to startForeground must
            // be non-zero.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }
}
