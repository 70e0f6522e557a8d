package wo.game.zhui.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The result arrives through onRequestPermissionsResult, which the
 * activity passes on.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 0x5a1;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onRationale();
    }

    private PermissionCallback pending;

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        for (String p : missing) {
            if (activity.shouldShowRequestPermissionRationale(p)) {
                if (callback != null) {
                    callback.onRationale();
                }
                break;
            }
        }
        pending = callback;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }
}
