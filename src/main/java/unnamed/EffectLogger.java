/*
 * Appends effect log records to text files in a directory that init sets up once. logEffect runs
 * four checks: logging is enabled on GeekSdkCore, init has stored a context,
 * write-external-storage permission is granted, and external storage is present. Only when all
 * pass does it queue a LogTask on the worker's background thread; otherwise the content is dropped
 * without notice. writeLog builds one timestamped line, encrypts it with AesUtils and appends it
 * to the file for the current day.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EffectLogger {
    public static Context context;
    public static File logDir;
    public static EffectLogWorker worker = new EffectLogWorker();

    /**
     * Double-checked on logDir, so only the first call stores its context and resolves the
     * directory; later calls change nothing, even with another context.
     */
    public static void init(Context c) {
        if (logDir == null) {
            synchronized (EffectLogger.class) {
                if (logDir == null) {
                    context = c;
                    logDir = DeviceUtils2.getDir(PathConstants.EFFECT_LOG_DIR);
                }
            }
        }
    }

    /**
     * Any exception from the checks or from submitting the task is caught and printed, so callers
     * never see a failure.
     */
    public static void logEffect(final String content) {
        try {
            if (GeekSdkCore.getInstance().logEnabled
                    && context != null
                    && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (DeviceUtils2.hasExternalStorage()) {
                    worker.executor.execute(new LogTask("effect_log_", "EffectTag", content));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeLog(String pkg, String tag, String msg) {
        BufferedWriter bufferedWriter = null;
        try {
            if (logDir != null) {
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                // There is one file per prefix and day: the prefix is followed by an eight-digit
                // year-month-day stamp, so records with the same prefix on the same day share a
                // file that is opened in append mode.
                File fileLog =
                        new File(
                                logDir,
                                pkg
                                        + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                                        + ".txt");
                if (!fileLog.exists()) {
                    fileLog.createNewFile();
                }
                FileWriter fileWriter = new FileWriter(fileLog, true);
                String stringBuffer =
                        new SimpleDateFormat("HH:mm:ss", Locale.CHINESE).format(new Date())
                                + " "
                                + tag
                                + ":"
                                + msg;
                // The trimmed line is encrypted, then every whitespace character and asterisk is
                // removed from the result, so each record stays on the single line ended by
                // newLine.
                String logOut = AesUtils.encrypt(stringBuffer.trim()).replaceAll("[\\s*\t\n\r]", "");
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(logOut);
                bufferedWriter.newLine();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            DeviceUtils2.closeQuietly(new Closeable[]{null, bufferedWriter});
        }
    }

    public static class EffectLogWorker {
        public ExecutorService executor;

        private EffectLogWorker() {
            // A single thread takes queued tasks one at a time, so log tasks never run
            // concurrently.
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }
}
