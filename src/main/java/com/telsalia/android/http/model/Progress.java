package com.telsalia.android.http.model;

import java.io.Serializable;

/**
 * Upload or download progress of one request.
 */
public class Progress implements Serializable {
    public static final long serialVersionUID = 6353658567594109891L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    /** 0..1 */
    public float fraction;
    /** total bytes, -1 when unknown */
    public long totalSize = -1;
    /** bytes done so far */
    public long currentSize;
    /** bytes per second */
    public long speed;
    public int status = NONE;
    public Throwable exception;

    private transient long lastRefreshTime = System.currentTimeMillis();
    private transient long bytesSinceRefresh;

    /**
     * Records that {@code writeSize} more bytes are done and updates fraction and speed.
     */
    public void changeProgress(long writeSize) {
        currentSize += writeSize;
        bytesSinceRefresh += writeSize;
        if (totalSize > 0) {
            fraction = currentSize * 1.0f / totalSize;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastRefreshTime;
        if (elapsed >= 300 || (totalSize > 0 && currentSize >= totalSize)) {
            speed = elapsed > 0 ? bytesSinceRefresh * 1000 / elapsed : 0;
            lastRefreshTime = now;
            bytesSinceRefresh = 0;
        }
        status = (totalSize > 0 && currentSize >= totalSize) ? FINISH : LOADING;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize="
                + currentSize + ", speed=" + speed + ", status=" + status + ", url=" + url + '}';
    }
}
