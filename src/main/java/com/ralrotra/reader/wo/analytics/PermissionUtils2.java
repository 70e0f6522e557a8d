/*
 * Answers whether the app's own package holds a given permission; each named check passes one
 * Manifest permission to hasPermission, which asks PackageManager.checkPermission about the
 * context's package name.
 */
package com.ralrotra.reader.wo.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * 检查权限
 *
 */
public class PermissionUtils2 {
    public static boolean hasInternetPermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean hasWifiStatePermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean hasPhoneStatePermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasCoarseLocationPermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasBluetoothPermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.BLUETOOTH);
    }

    public static boolean hasNetworkStatePermission(@NonNull Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static boolean hasPermission(@NonNull Context context, String permissionName) {
        // Starts false, so any exception from the package manager makes the answer "not granted"
        // instead of propagating to the caller.
        boolean result = false;

        try {
            PackageManager pac = context.getPackageManager();
            String packageName = context.getPackageName();
            // Only PERMISSION_GRANTED counts as true; PERMISSION_DENIED and any other result give
            // false.
            result = pac.checkPermission(permissionName, packageName)
                == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
        }

        return result;
    }
}
