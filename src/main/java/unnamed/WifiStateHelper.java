package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Wi-Fi state of the device and the hand-over to the partner video app.
 */
public final class WifiStateHelper {

    public static final String TARGET_PACKAGE = "com.tencent.qqlive";

    private WifiStateHelper() {
    }

    /** True when the active network is Wi-Fi. */
    public static boolean checkWifiState() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Starts the partner app; returns false when it is not installed. */
    public static boolean openTargetApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TARGET_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }
}
