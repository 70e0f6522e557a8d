package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.service.ServiceManager;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings (account/SettingPage): push settings and the safe centre ask for a login first. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    private static String nextPage(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheAccountRowsGoToLoginAndLoggedInToTheirPages() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        // signed out (an earlier test of this process may have signed in)
        if (AccountTools.isLogin()) {
            ServiceManager.findService(AccountService.class).mobileLogout();
        }
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/SettingPage", CRGTRouter.buildParams());
        Activity settings = AppHost.follow(splash);
        assertEquals(SettingPage.class, settings.getClass());
        String login = "com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity";
        settings.findViewById(R.id.message_notification).performClick();
        assertEquals(login, nextPage(settings));
        settings.findViewById(R.id.safe_center).performClick();
        assertEquals(login, nextPage(settings));

        assertTrue(AppHost.login(splash, "13900000008"));
        settings.findViewById(R.id.message_notification).performClick();
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.messagecenter.PushSetActivity", nextPage(settings));
        settings.findViewById(R.id.safe_center).performClick();
        assertEquals(SafeCenterActivity.class.getName(), nextPage(settings));
        settings.findViewById(R.id.about_us).performClick();
        assertEquals("com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity", nextPage(settings));
    }
}
