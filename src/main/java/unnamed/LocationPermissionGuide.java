package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for the location permission, or explains how to grant it in the system settings.
 */
public class LocationPermissionGuide {

    public static final LocationPermissionGuide INSTANCE = new LocationPermissionGuide();

    /** Request code of the permission request. */
    public static final int REQUEST_CODE = 0x10C;

    /** Shows the guide dialog that leads to the app's settings page. */
    public void showGuide(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要定位权限")
                .setMessage("请在系统设置中为应用开启定位权限，以便为您提供附近车站和位置服务。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .show();
    }

    public static void show(Activity activity) {
        INSTANCE.showGuide(activity);
    }

    public static void showPermissionGuide(Activity activity) {
        INSTANCE.showGuide(activity);
    }

    /** Asks the system for the location permission; before Android 6 it is granted at install. */
    public static void requestPermission(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        activity.requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }

    static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
