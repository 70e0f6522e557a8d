package com.telsalia.ilife.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrgtPermissionHelperTest {

    /**
     * A permanently denied permission: the user goes to the app's settings from the reminder, and
     * the screen is opened for the caller's request code in the caller's own task (a new task would
     * make the system hand back a cancelled result at once, before the user has chosen).
     */
    @Test
    public void goingToSettingsOpensTheAppDetailsForTheCallersResult() throws Exception {
        Activity activity = AppHost.start();
        // the phone's settings app, which shows an app's details
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.applications.InstalledAppDetails";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), settings);
        CrgtPermissionHelper.showDialog(activity, Manifest.permission.CALL_PHONE, 7);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.clickText(reminder.getWindow().getDecorView(), "去设置"));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(7, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
