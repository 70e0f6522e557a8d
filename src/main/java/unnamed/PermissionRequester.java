package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for runtime permissions. The static helpers work on permission names; an
 * instance asks for permission codes (see {@link PermissionHelper}) on behalf of a page.
 */
public class PermissionRequester {

    public static final int REQUEST_CODE = 0x5e1;

    protected final PermissionResultHandler handler;
    protected final Activity activity;

    public PermissionRequester(PermissionResultHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Requests the codes that are not granted yet. Returns true when a system dialog was shown
     * (the result comes to the activity's onRequestPermissionsResult), false when there was
     * nothing to ask.
     */
    public boolean request(int[] codes) {
        List<String> missing = new ArrayList<>();
        if (codes != null) {
            for (int code : codes) {
                String permission = PermissionHelper.toPermission(code);
                if (permission != null && !PermissionHelper.isPermissionGranted(activity, code)) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return true;
    }

    public static void requestPermission(Activity activity, String permission) {
        if (permission != null) {
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    /** Requests several permissions; the callback, when given, becomes the pending callback. */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (callback != null) {
            PermissionHelper.permissionCallback = callback;
        }
        if (permissions != null && permissions.length > 0) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /** True when the system will still show its dialog for this permission (not denied for good). */
    public static boolean shouldRequestAgain(Activity activity, String permission) {
        return permission != null
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
