package com.telsalia.ilife.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.ui.main.MainPageView;
import com.tencent.qqpimsecure.service.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import backend.VersionEndpoints;

/**
 * Checking for an update from About and at each start of the main tabs: the server's newer release is offered
 * (an optional one by the automatic check at most once a day), downloaded, checked and installed, or a forced one declined.
 */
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

    /**
     * Release {@code current + 3} published, forced or not, and the app started (by a user signed in before): the update
     * page its main tabs open.
     */
    private static Activity startWith(boolean forced) throws Exception {
        int current = ConfigManager.getConfigManager().getVersionCode();
        VersionEndpoints.publish(current + 3, "9.9.11", "新的车次提醒", forced, new byte[]{1});
        // each start is a new process's: no main page open yet
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        Activity tabs = AppHost.follow(AppHost.agreedOnce(), MainPageView.class);
        Activity[] check = new Activity[1];
        assertTrue(AppHost.waitFor(() -> {
            try {
                return (check[0] = AppHost.follow(tabs, VersionCheckActivity.class)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000));
        return check[0];
    }

    private static boolean offered(String text) throws InterruptedException {
        return AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 5000);
    }

    @Test
    public void anOptionalUpdateAsksOnceADayWhileAboutsCheckAlwaysAnswers() throws Exception {
        assertTrue(AppHost.login(AppHost.consented(), "13900000011"));
        startWith(false);
        assertTrue(offered("发现新版本～"));
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));

        Activity again = startWith(false);
        assertTrue(again.isFinishing());

        CRGTRouter.to(again, "crgt://ccrgt.com/setting/AboutActivity", CRGTRouter.buildParams());
        Activity about = AppHost.follow(again);
        assertTrue(AppHost.clickText(about, about.getString(R.string.setting_checkupdate)));
        AppHost.follow(about);
        assertTrue(offered("发现新版本～"));
    }

    @Test
    public void decliningAForcedUpdateEndsTheApp() throws Exception {
        assertTrue(AppHost.login(AppHost.consented(), "13900000012"));
        Activity check = startWith(true);
        assertTrue(offered("退出"));
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));

        assertTrue(check.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // the operator withdraws it: later starts are offered nothing
        VersionEndpoints.publish(ConfigManager.getConfigManager().getVersionCode(), "9.9.0", "", false, new byte[]{1});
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
