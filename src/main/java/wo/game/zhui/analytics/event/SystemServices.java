/*
 * Thin lookups of package metadata and Android system services for a given context, returning null
 * instead of throwing when the package is not found. Each typed service getter passes a service
 * name string to the generic getSystemService, whose unchecked cast lets the caller's declared
 * type pick the result type.
 */
package wo.game.zhui.analytics.event;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SystemServices {

    @Nullable
    public static ApplicationInfo getApplicationInfo(@NonNull final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            StatisticsLog.logThrowable(e);
            return null;
        }
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager(@NonNull Context context) {
        return getSystemService(context, "connectivity");
    }

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull final Context context) {
        final PackageManager manager = context.getPackageManager();
        if (manager != null) {
            try {
                return manager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                StatisticsLog.logThrowable(e);
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static TelephonyManager getTelephonyManager(@NonNull Context context) {
        return getSystemService(context, "phone");
    }

    @Nullable
    public static WifiManager getWifiManager(@NonNull Context context) {
        // Looks the Wi-Fi service up on the application context rather than on the context passed
        // in.
        return getSystemService(context.getApplicationContext(), "wifi");
    }


    @Nullable
    public static WindowManager getWindowManager(@NonNull Context context) {
        return getSystemService(context, "window");
    }

    @Nullable
    public static <V> V getSystemService(@NonNull Context context, String systemServiceName) {
        return (V) context.getSystemService(systemServiceName);
    }

}
