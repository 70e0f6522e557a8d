package com.tencent.qqpimsecure.plugin.permissionguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.PermissionGuideService;
import com.telsalia.service.ServiceManager;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.page.OperationGuidePage;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionDialogPage;
import com.tencent.qqpimsecure.plugin.permissionguide.fg.page.PermissionRequestPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import meri.service.permissionguide.PermissionRequestConfig;

import unnamed.PermissionRequester;
import unnamed.PermissionStateService;

/**
 * Nothing in the app calls the permission guide; it runs from its own entry, the
 * PermissionGuideService that ServiceManager finds, with the app started.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideServiceImplTest {

    @Test
    public void aRequestAsksTheSystemAndWhenRefusedGuidesToTheSettingsThenReportsToTheCaller() throws Exception {
        Activity splash = AppHost.agreed();
        Application app = splash.getApplication();
        PermissionGuideService guide = ServiceManager.findService(PermissionGuideService.class);

        // granted in the system dialog: the caller hears 0
        PermissionRequestPage page = request(guide, splash, 7L);
        PermissionDialogPage dialog = AppHost.follow(page, PermissionDialogPage.class);
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        dialog.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked, new int[]{0});
        assertTrue(AppHost.waitFor(dialog::isFinishing, 3000));
        AppHost.comeBack(page);
        assertTrue(page.isFinishing());
        assertArrayEquals(new int[]{0}, result(app, 7L).getIntArrayExtra("states"));

        // refused: the manual guide leads to the app's settings, and on return the caller hears -1
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionRequestPage page2 = request(guide, splash, 8L);
        PermissionDialogPage dialog2 = AppHost.follow(page2, PermissionDialogPage.class);
        dialog2.onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked, new int[]{-1});
        assertTrue(AppHost.waitFor(dialog2::isFinishing, 3000));
        AppHost.comeBack(page2);
        OperationGuidePage manual = AppHost.follow(page2, OperationGuidePage.class);
        manual.findViewById(com.telsalia.ilife.R.id.btn_next).performClick();
        Intent settings = shadowOf(manual).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        AppHost.comeBack(page2);
        assertTrue(page2.isFinishing());
        assertArrayEquals(new int[]{-1}, result(app, 8L).getIntArrayExtra("states"));
    }

    private static PermissionRequestPage request(PermissionGuideService guide, Activity from, long uid) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putParcelable("config", PermissionRequestConfig.create(44));
        bundle.putLong("uid", uid);
        guide.openGuidePage(from, bundle);
        return AppHost.follow(from, PermissionRequestPage.class);
    }

    /** The last result the guide sent back to the caller of this uid. */
    static Intent result(Application app, long uid) {
        AppHost.idle(100);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent intent = sent.get(i);
            if (PermissionStateService.ACTION_RESULT.equals(intent.getAction())
                    && intent.getLongExtra("uid", 0) == uid) {
                return intent;
            }
        }
        throw new AssertionError("no result for " + uid);
    }
}
