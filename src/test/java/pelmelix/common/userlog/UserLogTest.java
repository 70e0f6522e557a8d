package pelmelix.common.userlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.tools.FileUploadReporter;

/** The user log (nothing in the app starts its only caller, BackEngine, so it is driven through its own entry). */
@RunWith(RobolectricTestRunner.class)
public class UserLogTest {

    static File hourFile(long time) {
        return new File(UserLog.path, "ul_" + new SimpleDateFormat(UserLog.TimeFormat, Locale.US).format(new Date(time)) + ".log");
    }

    /** Open tags are written to this hour's file; after a clock change the files of later hours go; upload sends the files and drops those sent. */
    @Test
    public void writesOpenTagsHourlyDropsLaterHoursAndUploads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserLog.init(app, false);
        UserLog.openTag(7);
        long before = System.currentTimeMillis();
        UserLog.i(7, "ticket", "G1");
        UserLog.i(8, "not logged");
        long after = System.currentTimeMillis();
        File inHour = hourFile(before);
        File now = inHour.isFile() || AppHost.waitFor(inHour::isFile, 5000) ? inHour : hourFile(after);
        assertTrue(AppHost.waitFor(() -> String.valueOf(UserLog.decrypt(now.getPath())).contains("G1"), 5000));
        String text = UserLog.decrypt(now.getPath());
        assertTrue(text, text.contains("I/7: ticket G1"));
        assertFalse(text, text.contains("not logged"));

        // A file written while the clock was two hours ahead; the clock is then set back.
        File later = hourFile(System.currentTimeMillis() + 2 * UserLog.OneHour);
        FileUtil.writeFileWithEncrypt(app, later, "x\n".getBytes(), false);
        UserLog.respondSystemTimeChange();
        assertFalse(later.exists());
        assertTrue(now.exists());
        // the log starts afresh: tags are closed again
        assertFalse(UserLog.isTagOpen(7));

        Date from = new Date(0);
        Date to = new Date(System.currentTimeMillis() + UserLog.OneHour);
        FileUploadReporter.setUploader((account, paths) -> 500);
        assertEquals(UserLog.UPLOAD_ERR_UPLOAD_FAILURE, UserLog.uploadFilesByTime(from, to));
        assertTrue(now.exists());

        List<String> sent = new ArrayList<>();
        FileUploadReporter.setUploader((account, paths) -> {
            if (account == FileUploadReporter.EAccount.USERLOG) {
                sent.addAll(paths);
            }
            return 0;
        });
        assertEquals(UserLog.UPLOAD_ERR_NONE, UserLog.uploadFilesByTime(from, to));
        assertEquals(1, sent.size());
        assertEquals(now.getAbsolutePath(), sent.get(0));
        assertFalse(now.exists());
    }
}
