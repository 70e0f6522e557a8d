// Stand-in for the legacy support LocalBroadcastManager (not served here): forwards to the AndroidX one, so both share receivers.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager mImpl;

    private LocalBroadcastManager(androidx.localbroadcastmanager.content.LocalBroadcastManager impl) {
        mImpl = impl;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context));
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mImpl.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mImpl.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return mImpl.sendBroadcast(intent);
    }

    public void sendBroadcastSync(Intent intent) {
        mImpl.sendBroadcastSync(intent);
    }
}
