package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact us (account/contactus): the service row dials the service phone the server's system parameters name. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void theServiceRowDialsTheServerServicePhone() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/contactus", CRGTRouter.buildParams());
        Activity page = AppHost.follow(splash);
        // the title bar on top, then the titled row with its hours
        assertTrue(AppHost.onScreenText(page), AppHost.onScreenText(page).startsWith("[联系我们] [客服电话] [08:30-21:00]"));

        page.findViewById(R.id.contact_us).performClick();
        java.util.List<Intent> started = new java.util.ArrayList<>();
        boolean dialed = AppHost.waitFor(() -> {
            for (Intent i = shadowOf(page).getNextStartedActivity(); i != null; i = shadowOf(page).getNextStartedActivity()) {
                started.add(i);
            }
            return started.stream().anyMatch(i -> Intent.ACTION_DIAL.equals(i.getAction()));
        }, 10000);
        assertTrue(String.valueOf(started), dialed);
        Intent dial = started.stream().filter(i -> Intent.ACTION_DIAL.equals(i.getAction())).findFirst().get();
        assertEquals("tel:95105105", dial.getDataString());
    }
}
