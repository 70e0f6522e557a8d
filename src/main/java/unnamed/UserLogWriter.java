package unnamed;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.userlog.UserLog;

/**
 * Writes the user log: one encrypted file per hour under {@link UserLog#path}, named
 * "ul_" + the hour in {@link UserLog#TimeFormat} + ".log" (the form UserLog reads the hour back
 * from). Only tags that were opened are written. Writing runs on a worker thread.
 */
public class UserLogWriter {

    /** Context whose key encrypts the log files. */
    public static Context appContext;

    private static final int MAX_FILES = 72;

    private final Set<Integer> openTags = new HashSet<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean released;

    public UserLogWriter() {
        appContext = UserLog.userLogContext != null ? UserLog.userLogContext : AppContextHolder.getContext();
    }

    public void v(int tag, Object... args) {
        write("V", tag, args);
    }

    public void d(int tag, Object... args) {
        write("D", tag, args);
    }

    public void i(int tag, Object... args) {
        write("I", tag, args);
    }

    public void w(int tag, Object... args) {
        write("W", tag, args);
    }

    public void e(int tag, Object... args) {
        write("E", tag, args);
    }

    public synchronized void openTag(int tag) {
        openTags.add(tag);
    }

    public synchronized void closeTag(int tag) {
        openTags.remove(tag);
    }

    public synchronized boolean isTagOpen(int tag) {
        return openTags.contains(tag);
    }

    /** Writes a line under every open tag, to check that logging works. */
    public void test() {
        Integer[] tags;
        synchronized (this) {
            tags = openTags.toArray(new Integer[0]);
        }
        for (Integer tag : tags) {
            write("I", tag, "userlog test", UserLog.UserLogVersion);
        }
    }

    /** Deletes the oldest log files beyond the kept number. */
    public void deleteExtraFileTask() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File[] files = new File(UserLog.path).listFiles();
                if (files == null || files.length <= MAX_FILES) {
                    return;
                }
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(a.lastModified(), b.lastModified());
                    }
                });
                for (int i = 0; i < files.length - MAX_FILES; i++) {
                    files[i].delete();
                }
            }
        });
    }

    public void release() {
        released = true;
        worker.shutdown();
    }

    private void write(String level, int tag, Object... args) {
        if (released || !isTagOpen(tag)) {
            return;
        }
        final Date now = new Date();
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(now))
                .append(' ').append(level).append('/').append(tag).append(':');
        if (args != null) {
            for (Object arg : args) {
                line.append(' ').append(arg);
            }
        }
        line.append('\n');
        final byte[] bytes = line.toString().getBytes(StandardCharsets.UTF_8);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(UserLog.path);
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                String name = "ul_" + new SimpleDateFormat(UserLog.TimeFormat, Locale.US).format(now) + ".log";
                FileUtil.writeFileWithEncrypt(appContext, new File(dir, name), bytes, true);
            }
        });
    }
}
