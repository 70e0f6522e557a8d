package com.telsalia.ilife.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens system settings screens; each falls back to the general settings when its screen is
 * missing. Returns whether some screen was opened.
 */
public class SystemUtil {

    public static boolean gotoWifiSetting(Context context) {
        return open(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static boolean gotoLocationSetting(Context context) {
        return open(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Location settings, or this app's details page on devices without a location screen.
     */
    public static boolean gotoLocationSettingFix(Context context) {
        if (context == null) {
            return false;
        }
        if (start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))) {
            return true;
        }
        return open(context, appDetails(context));
    }

    /**
     * The "install unknown apps" permission page for this app (Android 8+).
     */
    public static boolean gotoUnknownApp(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + context.getPackageName()));
            if (start(context, intent)) {
                return true;
            }
        }
        return open(context, new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }

    /**
     * This app's notification settings.
     */
    public static boolean goToNotificationSetting(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        if (start(context, intent)) {
            return true;
        }
        return open(context, appDetails(context));
    }

    private static Intent appDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    private static boolean open(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        return start(context, intent) || start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
