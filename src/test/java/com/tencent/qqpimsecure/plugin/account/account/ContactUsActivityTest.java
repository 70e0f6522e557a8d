package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        assertTrue(AppHost.screenText(page), AppHost.screenText(page).contains("08:30-21:00"));

        page.findViewById(R.id.contact_us).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null, 10000));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95105105", dial.getDataString());
    }
}
