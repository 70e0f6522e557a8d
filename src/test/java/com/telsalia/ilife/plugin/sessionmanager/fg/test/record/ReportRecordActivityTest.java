package com.telsalia.ilife.plugin.sessionmanager.fg.test.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.RepairEndpoints;

/** The repair tool's record page uploads the newest log to the log server and shows the result page. */
@RunWith(RobolectricTestRunner.class)
public class ReportRecordActivityTest {

    @Test
    public void theNewestLogIsUploadedAndTheResultPageSaysSo() throws Exception {
        // the page reads the logs where the app writes them (sdcard/crgt/temp, relative to the process)
        File dir = new File("sdcard/crgt/temp");
        File older = new File(dir, "crgt1_20261201.xlog");
        File newest = new File(dir, "crgt1_20261214.xlog");
        try {
            dir.mkdirs();
            Files.write(older.toPath(), "old log".getBytes(StandardCharsets.UTF_8));
            Files.write(newest.toPath(), "ticket page crashed".getBytes(StandardCharsets.UTF_8));
            Activity splash = AppHost.agreed();
            shadowOf(splash).getNextStartedActivity();
            CRGTRouter.to(splash, "crgt://ccrgt.com/account/ReportRecord", CRGTRouter.buildParams());
            Activity record = AppHost.follow(splash);
            assertTrue(AppHost.screenText(record).contains("2026-12-14"));

            record.findViewById(R.id.tv_upload).performClick();
            assertTrue(AppHost.waitFor(record::isFinishing, 10000));
            assertEquals("ticket page crashed", RepairEndpoints.logOf("2026-12-14"));
            Activity result = AppHost.follow(record);
            assertEquals(ReportResultActivity.class, result.getClass());
            assertTrue(AppHost.screenText(result).contains("上传成功"));
        } finally {
            older.delete();
            newest.delete();
            for (File d = dir; d != null && !d.getPath().isEmpty(); d = d.getParentFile()) {
                d.delete();
            }
        }
    }
}
