/*
 * Checks whether this app's own package holds a given manifest permission, with named shortcuts
 * for the permissions the analytics code asks about. Each shortcut delegates to hasPermission,
 * which asks the PackageManager and maps any exception to false.
 */
package wo.game.zhui.analytics.event;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class PermissionChecker2 {

    public static boolean hasBluetoothPermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.BLUETOOTH");
    }

    public static boolean hasCoarseLocationPermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean hasInternetPermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.INTERNET");
    }

    public static boolean hasNetworkStatePermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
    }

    public static boolean hasReadPhoneStatePermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.READ_PHONE_STATE");
    }

    public static boolean hasWifiStatePermission(@NonNull Context context) {
        return hasPermission(context, "android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * Any exception, including one from a null PackageManager, is swallowed and reported as false,
     * so false means either not granted or not determinable; only an explicit PERMISSION_GRANTED
     * result gives true.
     */
    public static boolean hasPermission(@NonNull Context context, String permission) {
        boolean hasPermission = false;
        try {
            PackageManager manager = context.getPackageManager();
            int permissionCode = manager.checkPermission(permission, context.getPackageName());
            if (permissionCode == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception ignore) {

        }
        return hasPermission;
    }

}
