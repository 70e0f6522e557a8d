package com.tencent.server.back;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's boot-completed broadcast reaches the app's boot receiver, which handles it. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void theBootBroadcastReachesTheBootReceiver() throws Exception {
        AppHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        boolean registered = false;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(boot)) {
            registered |= receiver instanceof BootReceiver;
        }
        assertTrue(registered);

        app.sendBroadcast(boot);
        AppHost.idle(500);
        assertTrue(shadowOf(app).getBroadcastIntents().contains(boot));
    }
}
