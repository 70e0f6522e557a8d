package meri.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver base that ignores empty deliveries and keeps a failing handler from crashing the
 * process.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            doOnRecv(context, intent);
        } catch (RuntimeException e) {
            android.util.Log.e(getClass().getSimpleName(), "doOnRecv failed", e);
        }
    }

    /** Handles one broadcast; called on the main thread with a non-null context and intent. */
    public abstract void doOnRecv(Context context, Intent intent);
}
