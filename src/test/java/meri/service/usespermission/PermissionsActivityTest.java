package meri.service.usespermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.GuideStatePrefs;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /** A permission already held is answered 1 without asking. Two missing permissions: the screen asks for both, the user allows one; the answer is 0 (partly denied) and both groups count as asked. */
    @Test
    public void answersOneForHeldPermissionsAndAsksForMissingOnes() throws Exception {
        Activity main = AppHost.start();
        // a permission the app already holds: answered 1 at once, nothing asked
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionsActivity.startForResult(main, 8, Manifest.permission.RECORD_AUDIO);
        PermissionsActivity held = AppHost.follow(main, PermissionsActivity.class);
        assertNull(shadowOf(held).getLastRequestedPermission());
        assertTrue(held.isFinishing());
        assertEquals(1, shadowOf(held).getResultCode());

        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        PermissionsActivity.startForResult(main, 7, wanted);
        PermissionsActivity screen = AppHost.follow(main, PermissionsActivity.class);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(wanted, asked.requestedPermissions);

        int[] answers = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        screen.onRequestPermissionsResult(100, asked.requestedPermissions, answers);
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultCode());
        assertArrayEquals(answers, shadowOf(screen).getResultIntent().getIntArrayExtra("grants_rsts"));
        // the groups asked are remembered (on a worker thread)
        GuideStatePrefs prefs = GuideStatePrefs.getInstance();
        assertTrue(AppHost.waitFor(() -> !prefs.shouldMark("android.permission-group.CAMERA")
                && !prefs.shouldMark("android.permission-group.CONTACTS"), 5000));
    }
}
