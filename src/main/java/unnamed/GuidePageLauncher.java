package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqpimsecure.plugin.permissionguide.R;

/**
 * Opens the manual guide for permissions: the operation guide page (text style) whose Next
 * button leads to the system screen where the first of them is granted.
 */
public final class GuidePageLauncher {

    private GuidePageLauncher() {
    }

    public static void launch(Activity activity, int piId, int[] permissions) {
        int first = permissions != null && permissions.length > 0 ? permissions[0] : 0;
        RouteParams params = new RouteParams();
        params.putInt("pi_id", piId);
        params.putIntArray("permissions", permissions);
        params.putInt("adapter_id", ActionIdMapper.toSolutionId(first));
        params.putInt("style", 2);
        params.putString("text_info", activity.getString(R.string.permission_guide_to_grant));
        params.putParcelable("intent_next", settingsIntent(activity, first));
        params.navigate(activity, "permission/OperationGuidePage");
    }

    /** The system screen where the permission of a code is turned on. */
    private static Intent settingsIntent(Activity activity, int permission) {
        String pkg = activity.getPackageName();
        if (permission == 10001) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
        }
        if (permission == 50 && Build.VERSION.SDK_INT >= 26) {
            return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + pkg));
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
    }
}
