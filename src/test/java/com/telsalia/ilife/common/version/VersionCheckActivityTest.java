package com.telsalia.ilife.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.tencent.qqpimsecure.service.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import backend.VersionEndpoints;

/** Checking for an update from About: the server's newer release is offered, downloaded, checked and installed. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckActivityTest {

    /**
     * Signed in as {@code mobile}, release {@code current + ahead} published (its package damaged if asked), storage and
     * installs allowed: About's check-update opens the check page and its offer is taken; returns the check page.
     */
    private static Activity acceptUpdate(String mobile, int ahead, String name, boolean damaged) throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        // the version service answers signed-in users
        assertTrue(AppHost.login(splash, mobile));
        int current = ConfigManager.getConfigManager().getVersionCode();
        byte[] apk = ("release " + (current + ahead)).getBytes(StandardCharsets.UTF_8);
        VersionEndpoints.publish(current + ahead, name, "修复了一些问题", false, apk);
        if (damaged) {
            VersionEndpoints.damagePackage(current + ahead);
        }
        // the user allows storage and installing apps from this app
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(splash.getPackageManager()).setCanRequestPackageInstalls(true);

        CRGTRouter.to(splash, "crgt://ccrgt.com/setting/AboutActivity", CRGTRouter.buildParams());
        Activity about = AppHost.follow(splash);
        assertTrue(AppHost.clickText(about, about.getString(R.string.setting_checkupdate)));
        Activity check = AppHost.follow(about);
        assertEquals(VersionCheckActivity.class, check.getClass());
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复了一些问题") != null, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.clickText(dialog.getWindow().getDecorView(), "立即更新"));
        return check;
    }

    @Test
    public void aNewerReleaseIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        Activity check = acceptUpdate("13900000003", 1, "9.9.9", false);

        Intent[] install = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            Intent started = shadowOf(check).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        }, 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aDamagedDownloadFailsTheMd5CheckAndIsNotInstalled() throws Exception {
        Activity check = acceptUpdate("13900000009", 2, "9.9.10", true);

        assertTrue(AppHost.waitFor(() -> ShadowToast.getLatestToast() != null
                && AppHost.findText(ShadowToast.getLatestToast().getView(), "安装校验失败") != null, 10000));
        for (Intent started = shadowOf(check).getNextStartedActivity(); started != null;
                started = shadowOf(check).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }
}
