package com.tencent.server.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The system's "package added" broadcast reaches the app's manifest receiver, which tells the app's
 * own receivers (under the inner permission) which package was installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {

    @Test
    public void aPackageAddedBroadcastIsPassedOnAsPackageInstalled() throws Exception {
        AppHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));

        // Robolectric registers manifest receivers by action only (the "package" data scheme of the
        // filter is dropped), so its sendBroadcast skips them for an intent with data: the receiver
        // it registered from the manifest gets the intent as the system delivers it.
        int delivered = 0;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            if (receiver instanceof AppReceiver) {
                receiver.onReceive(app, added);
                delivered++;
            }
        }
        assertEquals(1, delivered);
        AppHost.idle(500);

        Intent installed = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("qqpimsecure.action.msg.package.installed".equals(sent.getAction())) {
                installed = sent;
            }
        }
        assertNotNull(installed);
        assertEquals("com.example.game", installed.getStringExtra("extra_download_packagename"));
    }
}
