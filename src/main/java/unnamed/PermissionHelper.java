package unnamed;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Permission codes used by the permission pages, and the callback of the request in progress.
 * Codes: 1 phone state, 2 storage, 10 call phone, 24 location, 30 record audio, 44 camera,
 * 50 install packages, 10001 notifications.
 */
public final class PermissionHelper {

    /** Told of the outcome of the request shown by the permission page. */
    public static PermissionCallback permissionCallback;

    private PermissionHelper() {
    }

    /** The runtime permission behind a code, or null for codes that are not runtime permissions. */
    public static String toPermission(int code) {
        switch (code) {
            case 1:
                return Manifest.permission.READ_PHONE_STATE;
            case 2:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case 10:
                return Manifest.permission.CALL_PHONE;
            case 24:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case 30:
                return Manifest.permission.RECORD_AUDIO;
            case 44:
                return Manifest.permission.CAMERA;
            default:
                return null;
        }
    }

    /**
     * Asks for the permission of a code: the callback hears success at once when it is granted,
     * otherwise the permission page asks and reports through {@link #permissionCallback}.
     */
    public static void requestPermission(Context context, int code, PermissionCallback callback) {
        if (isPermissionGranted(context, code)) {
            if (callback != null) {
                callback.success();
            }
            return;
        }
        permissionCallback = callback;
        Intent intent = new Intent(context, com.tencent.tcuser.util.permissionutil.PermissionActivity.class);
        intent.putExtra("permission", toPermission(code));
        intent.putExtra("permissionCode", code);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isPermissionGranted(Context context, int code) {
        if (context == null) {
            return false;
        }
        if (code == 50) {
            return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
        }
        if (code == 10001) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            return nm != null && nm.areNotificationsEnabled();
        }
        String permission = toPermission(code);
        return permission != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
