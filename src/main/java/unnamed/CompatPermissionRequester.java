package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * For systems whose own permission manager overrides runtime requests: when something is still
 * missing, the app's settings page is opened instead of the system dialog.
 */
public class CompatPermissionRequester extends PermissionRequester {

    public CompatPermissionRequester(PermissionResultHandler handler, Activity activity) {
        super(handler, activity);
    }

    @Override
    public boolean request(int[] codes) {
        if (codes != null) {
            for (int code : codes) {
                if (!PermissionHelper.isPermissionGranted(activity, code)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    return false;
                }
            }
        }
        return false;
    }
}
