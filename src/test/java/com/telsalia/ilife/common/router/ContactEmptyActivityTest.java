package com.telsalia.ilife.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The contact picker route (common/contact) hands over to the device's contacts picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactEmptyActivityTest {

    @Test
    public void theDevicesContactPickerIsOpenedForAResult() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        // the device has a contacts app, and the user has allowed reading contacts
        android.content.pm.ResolveInfo picker = new android.content.pm.ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "com.android.contacts";
        picker.activityInfo.name = "com.android.contacts.Picker";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), picker);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        CRGTRouter.to(splash, "crgt://ccrgt.com/common/contact", CRGTRouter.buildParams());
        Activity page = AppHost.follow(splash);
        assertEquals(ContactEmptyActivity.class, page.getClass());
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        while (started != null && !Intent.ACTION_PICK.equals(started.intent.getAction())) {
            started = shadowOf(page).getNextStartedActivityForResult();
        }
        assertNotNull(started);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.intent.getData());
        assertEquals(ContactEmptyActivity.CODE, started.requestCode);
    }
}
