/*
 * Static helpers that fetch typed Android system services and this app's package records from a
 * Context. getSystemService is the shared path for the service getters, and the package lookups
 * log a NameNotFoundException in debug mode and return null instead of throwing.
 */
package com.ralrotra.reader.wo.analytics;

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

/**
 * 获取系统Service
 *
 */
public class SystemServices {
    @Nullable
    public static <V> V getSystemService(@NonNull Context context, String serviceName) {
        // Unchecked cast: V is inferred from the caller's assignment, so requesting a service into
        // the wrong type fails with ClassCastException at the call site.
        return (V) context.getSystemService(serviceName);
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(@NonNull Context context) {
        ApplicationInfo applicationInfo = null;

        PackageManager packageManager = context.getPackageManager();

        try {
            // GET_META_DATA makes the returned info carry the manifest meta-data bundle.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logThrowable(e);
        }

        return applicationInfo;
    }

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();

        if (null == packageManager) {
            return null;
        }

        PackageInfo packageInfo = null;

        try {
            // Flags 0 request only the basic package fields, such as versionName.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logThrowable(e);
        }

        return packageInfo;
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager(@NonNull Context context) {
        return getSystemService(context, Context.CONNECTIVITY_SERVICE);
    }

    @Nullable
    public static WifiManager getWifiManager(@NonNull Context context) {
        // Looked up through the application context, as Android lint requires for WifiManager, so
        // that no Activity context is held by the service.
        return getSystemService(context.getApplicationContext(), Context.WIFI_SERVICE);
    }

    @Nullable
    public static TelephonyManager getTelephonyManager(@NonNull Context context) {
        return getSystemService(context, Context.TELEPHONY_SERVICE);
    }

    @Nullable
    public static WindowManager getWindowManager(@NonNull Context context) {
        return getSystemService(context, Context.WINDOW_SERVICE);
    }
}
