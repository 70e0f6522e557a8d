package com.tencent.server.fore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.tencent.qqpimsecure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash-restart screen: a crash the crash guard does not swallow, while the app is in front,
 * opens the restart prompt with its count-down, and the process ends; the prompt restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RebootActivityTest {

    @Test
    public void anUnhandledCrashOpensTheRestartPromptWhichRestartsTheApp() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        }, "worker");
        worker.start();
        worker.join(10000);

        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(RebootActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        RebootActivity reboot = Robolectric.buildActivity(RebootActivity.class, prompt).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.dialog_content_text);
        assertEquals(reboot.getString(R.string.crash_then_reboot_tips), message.getText().toString());
        TextView countDown = dialog.findViewById(R.id.dialog_count_down_text);
        assertEquals(reboot.getString(R.string.crash_count_down_tips, "20"), countDown.getText().toString());
        AppHost.idle(3000);
        int left = Integer.parseInt(countDown.getText().toString().replaceAll("\\D", ""));
        assertTrue(countDown.getText().toString(), left < 20 && left >= 17);

        // When the count-down runs out the prompt closes and the app starts again.
        for (int i = 0; i < 30 && !reboot.isFinishing(); i++) {
            AppHost.idle(1000);
        }
        assertTrue(reboot.isFinishing());
        Intent restart = shadowOf(reboot).getNextStartedActivity();
        assertNotNull(restart);
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
