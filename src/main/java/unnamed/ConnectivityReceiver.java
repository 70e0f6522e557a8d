package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import net.peldavia.open.android.lib.net.MapoutNetService;

/**
 * Keeps a {@link MapoutNetService}'s view of the network up to date on each connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "MapoutNetService";
    private final MapoutNetService service;

    public ConnectivityReceiver(MapoutNetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        MapoutNetService.setConnectivityManager(service, cm);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        MapoutNetService.setNetworkInfo(service, info);
        if (info != null && info.isAvailable()) {
            Log.d(TAG, "network available: " + info.getTypeName());
        } else {
            Log.d(TAG, "no network");
        }
    }
}
