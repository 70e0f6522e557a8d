// Stand-in for OkDownload (not served here): a single-connection HTTP download on a worker thread.
package com.liulishuo.okdownload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final int minIntervalMillisCallbackProcess;
    private final int priority;
    private final boolean autoCallbackToUIThread;
    private final boolean passIfAlreadyCompleted;
    private volatile boolean canceled;
    private volatile BreakpointInfo info;

    private DownloadTask(Builder b) {
        this.url = b.url;
        String name = b.filename;
        if (name == null || name.isEmpty()) {
            name = Uri.parse(b.url).getLastPathSegment();
            if (name == null || name.isEmpty()) name = String.valueOf(b.url.hashCode());
        }
        File parent = new File(b.parentUri.getPath());
        this.file = new File(parent, name);
        this.minIntervalMillisCallbackProcess = b.minIntervalMillisCallbackProcess;
        this.priority = b.priority;
        this.autoCallbackToUIThread = b.autoCallbackToUIThread;
        this.passIfAlreadyCompleted = b.passIfAlreadyCompleted;
    }

    public String getUrl() { return url; }
    public File getFile() { return file; }
    public BreakpointInfo getInfo() { return info; }
    public int getPriority() { return priority; }

    public void cancel() {
        canceled = true;
    }

    public void enqueue(DownloadListener listener) {
        canceled = false;
        EXECUTOR.execute(() -> run(listener));
    }

    private void post(Runnable r) {
        if (autoCallbackToUIThread) MAIN.post(r); else r.run();
    }

    private void run(DownloadListener listener) {
        post(() -> listener.taskStart(this));
        if (passIfAlreadyCompleted && file.isFile() && file.length() > 0) {
            // The final file only appears after a complete download (see the rename below).
            BreakpointInfo done = new BreakpointInfo(file.length());
            done.getBlock(0).increaseCurrentOffset(file.length());
            info = done;
            post(() -> listener.taskEnd(this, EndCause.COMPLETED, null));
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            final Map<String, List<String>> requestHeaders = conn.getRequestProperties();
            post(() -> listener.connectStart(this, 0, requestHeaders));
            final int code = conn.getResponseCode();
            final Map<String, List<String>> responseHeaders = conn.getHeaderFields() == null
                    ? Collections.emptyMap() : conn.getHeaderFields();
            post(() -> listener.connectEnd(this, 0, code, responseHeaders));
            if (code < 200 || code >= 300) {
                throw new ServerCanceledException(code, 0);
            }
            final BreakpointInfo newInfo = new BreakpointInfo(conn.getContentLengthLong());
            info = newInfo;
            post(() -> listener.downloadFromBeginning(this, newInfo));
            long pending = 0;
            long lastCallback = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (canceled) break;
                    out.write(buf, 0, n);
                    newInfo.getBlock(0).increaseCurrentOffset(n);
                    pending += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastCallback >= minIntervalMillisCallbackProcess) {
                        final long bytes = pending;
                        pending = 0;
                        lastCallback = now;
                        post(() -> listener.fetchProgress(this, 0, bytes));
                    }
                }
            }
            if (canceled) {
                temp.delete();
                post(() -> listener.taskEnd(this, EndCause.CANCELED, null));
                return;
            }
            if (pending > 0) {
                final long bytes = pending;
                post(() -> listener.fetchProgress(this, 0, bytes));
            }
            if (file.exists()) file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move download to " + file);
            }
            final long length = newInfo.getTotalOffset();
            post(() -> listener.fetchEnd(this, 0, length));
            post(() -> listener.taskEnd(this, EndCause.COMPLETED, null));
        } catch (final Exception e) {
            temp.delete();
            post(() -> listener.taskEnd(this, canceled ? EndCause.CANCELED : EndCause.ERROR, e));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public static class Builder {
        private final String url;
        private final Uri parentUri;
        private String filename;
        private int minIntervalMillisCallbackProcess = 3000;
        private int priority;
        private boolean autoCallbackToUIThread = true;
        private boolean passIfAlreadyCompleted = true;

        /** parentUri is a file:// uri of the folder the file goes to. */
        public Builder(String url, Uri parentUri) {
            this.url = url;
            this.parentUri = parentUri;
        }

        public Builder(String url, File parentFile) {
            this(url, Uri.fromFile(parentFile));
        }

        public Builder setFilename(String filename) { this.filename = filename; return this; }
        public Builder setMinIntervalMillisCallbackProcess(int ms) { this.minIntervalMillisCallbackProcess = ms; return this; }
        public Builder setPriority(int priority) { this.priority = priority; return this; }
        /** Network type is not checked by this stand-in. */
        public Builder setWifiRequired(boolean wifiRequired) { return this; }
        public Builder setAutoCallbackToUIThread(boolean auto) { this.autoCallbackToUIThread = auto; return this; }
        public Builder setPassIfAlreadyCompleted(boolean pass) { this.passIfAlreadyCompleted = pass; return this; }
        /** Always one connection in this stand-in. */
        public Builder setConnectionCount(int connectionCount) { return this; }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
