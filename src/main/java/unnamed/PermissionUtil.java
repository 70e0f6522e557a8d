package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Checks which of a set of permissions the app still lacks.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Returns 1 when every permission is granted, 0 otherwise; the missing ones are added to
     * {@code missing} (when given). A null or empty list counts as all granted.
     */
    public static int checkPermissions(Context context, String[] permissions, List<String> missing) {
        int result = 1;
        if (permissions == null) {
            return result;
        }
        for (String permission : permissions) {
            if (permission == null) {
                continue;
            }
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                result = 0;
                if (missing != null) {
                    missing.add(permission);
                }
            }
        }
        return result;
    }
}
