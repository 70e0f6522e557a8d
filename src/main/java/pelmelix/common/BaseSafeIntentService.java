package pelmelix.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Service whose start and bind handling cannot crash the process: subclasses implement
 * {@link #doOnStart} and {@link #doOnBind}, and anything they throw is logged and dropped.
 */
public abstract class BaseSafeIntentService extends Service {

    private static final String TAG = "BaseSafeIntentService";

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            doOnStart(intent, startId);
        } catch (Throwable t) {
            Log.e(TAG, "doOnStart failed", t);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        try {
            return doOnBind(intent);
        } catch (Throwable t) {
            Log.e(TAG, "doOnBind failed", t);
            return null;
        }
    }

    /** Handles one start request; does nothing by default. */
    public void doOnStart(Intent intent, int startId) {
    }

    /** Returns the binder for a bind request; none by default. */
    public IBinder doOnBind(Intent intent) {
        return null;
    }
}
