package com.telsalia.android.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings screens.
 */
public class SystemSettingUtls {

    /**
     * The location (GPS) settings.
     *
     * @return false when no settings screen could be opened
     */
    public static boolean gotoLocationSetting(Activity activity) {
        if (activity == null) {
            return false;
        }
        return start(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                || start(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * This app's details page (permissions).
     */
    public static boolean gotoAppDetailSetting(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return start(activity, intent) || start(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
